package com.gamechannel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for a third-party channel's SDK (a sign-in and billing service, not rebuilt here), with
 * just the members the Platform classes call. Sign-in gives a new session once init has run; pay
 * records the order and answers unpaid unless a test's own call to setPaid(true) says otherwise.
 * What the channel hears (init, lifecycle) is kept in order in heard.
 */
public class ChannelSdk {

	public static final int CODE_SUCCESS = 0;
	public static final int CODE_FAILURE = 1;

	public interface Listener {
		void onResult(int code, String data);
	}

	public static final List<String> heard = new ArrayList<String>();

	private static String appId;
	private static boolean paid;
	private static int orderCount;

	public static void init(Context context, String appId, String appKey) {
		ChannelSdk.appId = appId;
		heard.add("init");
	}

	public static void login(Activity activity, Listener listener) {
		if (appId == null) {
			listener.onResult(CODE_FAILURE, "渠道未初始化");
		} else {
			listener.onResult(CODE_SUCCESS, UUID.randomUUID().toString());
		}
	}

	public static void pay(Activity activity, float money, String productName, String serverId, String roleId,
			String roleName, String extInfo, Listener listener) {
		if (appId == null) {
			listener.onResult(CODE_FAILURE, "渠道未初始化");
			return;
		}
		String orderNo = appId + "-" + (++orderCount);
		if (paid) {
			listener.onResult(CODE_SUCCESS, orderNo);
		} else {
			listener.onResult(CODE_FAILURE, "未支付");
		}
	}

	// Only tests call this.
	public static void setPaid(boolean paid) {
		ChannelSdk.paid = paid;
	}

	public static void onPause(Activity activity) {
		heard.add("onPause");
	}

	public static void onResume(Activity activity) {
		heard.add("onResume");
	}

	public static void onRestart(Activity activity) {
		heard.add("onRestart");
	}

	public static void onStop(Activity activity) {
		heard.add("onStop");
	}

	public static void onDestroy(Activity activity) {
		heard.add("onDestroy");
	}

	public static void onNewIntent(Activity activity, Intent intent) {
		heard.add("onNewIntent");
	}
}
