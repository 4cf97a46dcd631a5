/*
 * Initialises ChannelSdk with the setting's appid and appkey, and skips this for the "bellalio"
 * platform using the same isChannel test as lifecycle forwarding.
 */
package com.bellalio.game.sdk.platform;

import android.app.Activity;

import com.bellalio.game.sdk.BellalioSdkSetting;
import com.gamechannel.sdk.ChannelSdk;

/**
 * 第三方平台初始化；平台为 bellalio 时无需初始化
 */
public class PlatformInit {

	private Activity activity;

	public PlatformInit(Activity activity) {
		this.activity = activity;
	}

	public void initPlatform(BellalioSdkSetting bellalioSdkSetting) {
		if (PlatformActivities.isChannel(bellalioSdkSetting)) {
			ChannelSdk.init(activity, bellalioSdkSetting.getAppid(), bellalioSdkSetting.getAppkey());
		}
	}
}
