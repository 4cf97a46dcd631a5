package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu push client's receiver (served by no registry here). It turns the answers
 * of PushManager (ACTION_RECEIVE) and pushed messages (ACTION_MESSAGE, EXTRA_MESSAGE) into the
 * callbacks that the app's receiver overrides.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

	static final String EXTRA_METHOD = "method";
	static final String EXTRA_ERROR_CODE = "error_code";
	static final String EXTRA_REQUEST_ID = "request_id";
	static final String EXTRA_USER_ID = "user_id";
	static final String EXTRA_CHANNEL_ID = "channel_id";
	static final String EXTRA_TAGS = "tags";

	static final String METHOD_BIND = "bind";
	static final String METHOD_SET_TAGS = "set_tags";
	static final String METHOD_UNBIND = "unbind";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_MESSAGE.equals(intent.getAction())) {
			if (PushManager.working) {
				onMessage(context, intent.getStringExtra(EXTRA_MESSAGE), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
			}
			return;
		}
		// Only bind, set-tags, unbind and message broadcasts reach a callback here. This stub
		// never calls onDelTags, onListTags, onNotificationArrived or onNotificationClicked, which
		// Baidu's client calls for its own events.
		String method = intent.getStringExtra(EXTRA_METHOD);
		int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
		String requestId = intent.getStringExtra(EXTRA_REQUEST_ID);
		if (METHOD_BIND.equals(method)) {
			onBind(context, errorCode, context.getPackageName(), intent.getStringExtra(EXTRA_USER_ID),
					intent.getStringExtra(EXTRA_CHANNEL_ID), requestId);
		} else if (METHOD_SET_TAGS.equals(method)) {
			List<String> tags = intent.getStringArrayListExtra(EXTRA_TAGS);
			List<String> none = Collections.emptyList();
			onSetTags(context, errorCode, errorCode == 0 ? tags : none, errorCode == 0 ? none : tags, requestId);
		} else if (METHOD_UNBIND.equals(method)) {
			onUnbind(context, errorCode, requestId);
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationArrived(Context context, String title, String description,
			String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);
}
