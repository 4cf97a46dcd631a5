/*
 * Forwards an activity's lifecycle events to ChannelSdk when the setting names a platform other
 * than "bellalio", and does nothing otherwise. The choice is made once in the constructor, so
 * changing the setting later does not affect an existing instance. PlatformInit uses the same
 * isChannel test.
 */
package com.bellalio.game.sdk.platform;

import android.app.Activity;
import android.content.Intent;

import com.bellalio.game.sdk.BellalioSdkSetting;
import com.gamechannel.sdk.ChannelSdk;

/**
 * 把 Activity 生命周期转给第三方平台；平台为 bellalio 时不做任何事
 */
public class PlatformActivities {

	private Activity activity;
	private boolean channel;

	public PlatformActivities(Activity activity, BellalioSdkSetting bellalioSdkSetting) {
		this.activity = activity;
		this.channel = isChannel(bellalioSdkSetting);
	}

	// 平台不是 bellalio 时使用第三方平台
	static boolean isChannel(BellalioSdkSetting bellalioSdkSetting) {
		// Putting the literal first means a null platform counts as a third-party platform instead
		// of throwing.
		return !"bellalio".equals(bellalioSdkSetting.getPlatform());
	}

	public void onPause() {
		if (channel) {
			ChannelSdk.onPause(activity);
		}
	}

	public void onResume() {
		if (channel) {
			ChannelSdk.onResume(activity);
		}
	}

	public void onRestart() {
		if (channel) {
			ChannelSdk.onRestart(activity);
		}
	}

	public void onStop() {
		if (channel) {
			ChannelSdk.onStop(activity);
		}
	}

	public void onDestroy() {
		if (channel) {
			ChannelSdk.onDestroy(activity);
		}
	}

	public void onNewIntent(Intent intent) {
		if (channel) {
			ChannelSdk.onNewIntent(activity, intent);
		}
	}
}
