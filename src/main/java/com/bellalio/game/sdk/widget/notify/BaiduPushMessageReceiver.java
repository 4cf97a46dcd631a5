/*
 * Receives Baidu push messages and queues each raw message string in a static list that NotifyView
 * reads from and clears. A display is started only when a message makes the list hold exactly one
 * entry, the view exists and the SDK flag allows it. Bind and unbind results are reported as a
 * toast and console output, but only in debug mode. The tag and notification callbacks do nothing.
 */
package com.bellalio.game.sdk.widget.notify;

import android.content.Context;
import android.widget.Toast;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.bellalio.game.sdk.SdkManager;

import java.util.ArrayList;
import java.util.List;

public class BaiduPushMessageReceiver extends PushMessageReceiver {

	public final static String TAG = BaiduPushMessageReceiver.class
			.getSimpleName();
	/**
	 * Shared queue of undecoded messages. NotifyView reads it by index and clears it after the
	 * last message finishes scrolling.
	 */
	public static List<String> msgList = new ArrayList<String>();

	/**
	 * 百度跑马灯推送消息
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		if (SdkManager.bellalioSdkSetting.isDEBUG()) {
			System.out.println("收到跑马灯消息：" + message);
		}
		// The message is queued whether or not it can be shown now.
		msgList.add(message);
		// Size 1 means the queue was empty, so nothing is scrolling. If three messages arrive
		// while one scrolls, the size goes to 4 and no new call is made, because NotifyView moves
		// on to them itself.
		if (SdkManager.notifyMsgView != null && msgList.size() == 1
				&& SdkManager.isShowingNitifyMsg) {
			SdkManager.notifyMsgView.showNotify();
		}
	}

	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		if (SdkManager.bellalioSdkSetting.isDEBUG()) {
			// An error code of 0 means binding succeeded. Any other value is shown as the failure
			// code.
			if (errorCode == 0) {
				Toast.makeText(context, "跑马灯绑定成功", Toast.LENGTH_LONG).show();
				System.out.println("跑马灯绑定成功");
			} else {
				Toast.makeText(context, "跑马灯绑定失败:" + errorCode,
						Toast.LENGTH_LONG).show();
				System.out.println("跑马灯绑定失败:" + errorCode);
			}
		}
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		if (SdkManager.bellalioSdkSetting.isDEBUG()) {
			if (errorCode == 0) {
				// 解绑定成功
				System.out.println("跑马灯解绑成功");
				Toast.makeText(context, "跑马灯解绑成功", Toast.LENGTH_LONG).show();
			} else {
				System.out.println("跑马灯解绑失败:" + errorCode);
				// 解绑定失败
				Toast.makeText(context, "跑马灯解绑失败:" + errorCode, Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	@Override
	public void onNotificationArrived(Context context, String title, String description,
			String customContentString) {

	}

	@Override
	public void onNotificationClicked(Context context, String title, String description,
			String customContentString) {

	}

	@Override
	public void onSetTags(Context context, int errorCode, List<String> sucessTags,
			List<String> failTags, String requestId) {

	}

	@Override
	public void onDelTags(Context context, int errorCode, List<String> sucessTags,
			List<String> failTags, String requestId) {

	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {

	}

}
