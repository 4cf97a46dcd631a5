package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Baidu push client (served by no registry here). startWork, setTags and stopWork
 * answer the app's own PushMessageReceiver by broadcast (bind, set tags, unbind); messages reach
 * that receiver only while push work is started.
 */
public class PushManager {

	// Error code of setTags before startWork.
	private static final int ERROR_NOT_WORKING = 10001;

	static boolean working;

	public static void startWork(Context context, int loginType, String apiKey) {
		working = true;
		// Baidu's client gets the user and channel ids from its push service; this stub makes up
		// new random ones on every startWork.
		context.sendBroadcast(answer(context, PushMessageReceiver.METHOD_BIND, 0)
				.putExtra(PushMessageReceiver.EXTRA_USER_ID, UUID.randomUUID().toString())
				.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, UUID.randomUUID().toString()));
	}

	public static void setTags(Context context, List<String> tags) {
		ArrayList<String> tagList = new ArrayList<String>(tags);
		context.sendBroadcast(answer(context, PushMessageReceiver.METHOD_SET_TAGS, working ? 0 : ERROR_NOT_WORKING)
				.putStringArrayListExtra(PushMessageReceiver.EXTRA_TAGS, tagList));
	}

	public static void stopWork(Context context) {
		working = false;
		context.sendBroadcast(answer(context, PushMessageReceiver.METHOD_UNBIND, 0));
	}

	private static Intent answer(Context context, String method, int errorCode) {
		return new Intent(PushMessageReceiver.ACTION_RECEIVE)
				.setPackage(context.getPackageName())
				.putExtra(PushMessageReceiver.EXTRA_METHOD, method)
				.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, errorCode)
				.putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
	}
}
