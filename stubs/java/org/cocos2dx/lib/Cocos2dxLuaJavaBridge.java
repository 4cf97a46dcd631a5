package org.cocos2dx.lib;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Cocos2d-x's Lua bridge (the game engine is not rebuilt here): keeps what each Lua
 * function would receive, by its function id, so that the example prints it and tests read it.
 */
public class Cocos2dxLuaJavaBridge {

	public static final Map<Integer, String> received = new LinkedHashMap<Integer, String>();

	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		// Cocos2d-x calls the Lua function natively; here the value is only stored.
		received.put(luaFunctionId, value);
	}

	public static void releaseLuaFunction(int luaFunctionId) {
		// Lua drops its reference to the function; nothing is held for it here.
	}
}
