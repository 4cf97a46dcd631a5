/*
 * Turns a JSON object string into a map of its top-level keys. Nested objects and arrays stay as
 * JSONObject and JSONArray values, and JSON null stays as JSONObject.NULL.
 */
package com.cd.ll.game.common.code.impl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON 对象解码为 Map
 */
public class JsonObjectCoder {

	/**
	 * @param json  一个 JSON 对象
	 * @param param 未使用，调用者传 null
	 * @return 键值表；json 不是 JSON 对象时返回 null
	 */
	public Map<String, Object> decode(String json, Object param) {
		try {
			JSONObject object = new JSONObject(json);
			Map<String, Object> map = new HashMap<String, Object>();
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, object.get(key));
			}
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
			// Text that is not a JSON object, such as an array or an HTML error page, lands here
			// and returns null.
			return null;
		}
	}
}
