/*
 * Holds small helpers behind a lazily created, synchronized singleton: an emptiness test, a
 * network check, a login check and a short toast.
 */
package com.bellalio.game.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class Utils {

	private static Utils utils;

	public synchronized static Utils getInstance() {
		if (utils == null) {
			utils = new Utils();
		}
		return utils;
	}

	// 字符串为 null 或空时返回 true
	public boolean isEmpty(String value) {
		// Nothing is trimmed here, so " " counts as non-empty.
		return value == null || value.length() == 0;
	}

	// 当前网络是否已连接
	public boolean checkNet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// 是否保存有登录信息
	public boolean isLogin(Context context) {
		// A login exists exactly when a non-empty sid is stored; the stored user name plays no
		// part in this check.
		return !isEmpty(UtilSharedPreferences.getInstance(context).getSid());
	}

	public void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
