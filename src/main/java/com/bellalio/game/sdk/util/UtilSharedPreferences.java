/*
 * Keeps the current login as a user name and sid pair in the private preferences file ll_game_sdk.
 * Every getInstance call builds a fresh wrapper, but all wrappers share the same underlying file,
 * so a save from one screen is seen by the next reader.
 */
package com.bellalio.game.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存当前登录的用户（用户名与 sid）
 */
public class UtilSharedPreferences {

	private static final String NAME = "ll_game_sdk";
	private static final String KEY_USER_NAME = "user_name";
	private static final String KEY_SID = "sid";

	private final SharedPreferences preferences;

	private UtilSharedPreferences(Context context) {
		// The application context is used so the wrapper keeps no reference to the calling
		// activity.
		preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	// 每次按当前 Context 取，不缓存 Context
	public static UtilSharedPreferences getInstance(Context context) {
		return new UtilSharedPreferences(context);
	}

	// 登录成功时保存
	public void saveUserLogin(String userName, String sid) {
		// commit writes synchronously, so both values are stored before the caller goes on to its
		// callback.
		preferences.edit().putString(KEY_USER_NAME, userName).putString(KEY_SID, sid).commit();
	}

	public String getSid() {
		return preferences.getString(KEY_SID, null);
	}

	// 退出登录
	public void cleanUserLogin(Context context) {
		preferences.edit().remove(KEY_USER_NAME).remove(KEY_SID).commit();
	}
}
