/*
 * Runs a ChannelSdk login and reports the outcome through SdkManager's callback listener; any code
 * other than CODE_SUCCESS is passed on as 103 with the channel's data unchanged.
 */
package com.bellalio.game.sdk.platform;

import android.app.Activity;

import com.bellalio.game.sdk.BellalioSdkSetting;
import com.bellalio.game.sdk.SdkManager;
import com.bellalio.game.sdk.util.UtilSharedPreferences;
import com.gamechannel.sdk.ChannelSdk;

import org.json.JSONObject;

import java.util.Collections;

/**
 * 第三方平台登录：成功时保存登录，回调 210，sid 为渠道的会话
 */
public class PlatformLogin {

	private Activity activity;

	public PlatformLogin(Activity activity) {
		this.activity = activity;
	}

	public void platformLogin(final BellalioSdkSetting bellalioSdkSetting) {
		ChannelSdk.login(activity, new ChannelSdk.Listener() {
			@Override
			public void onResult(int code, String data) {
				if (code != ChannelSdk.CODE_SUCCESS) {
					// 渠道未初始化
					SdkManager.getCallbackListener().callBack(103, data);
					return;
				}
				// The platform name is saved in the user-name slot and the channel's data as the
				// sid, so Utils.isLogin reports a login afterwards. The 210 payload contains only
				// that sid, as {"sid": data}.
				UtilSharedPreferences.getInstance(activity).saveUserLogin(bellalioSdkSetting.getPlatform(), data);
				SdkManager.getCallbackListener().callBack(210,
						new JSONObject(Collections.singletonMap("sid", data)).toString());
			}
		});
	}
}
