/*
 * Starts a ChannelSdk payment with the game's order fields and turns the channel's answer into SDK
 * callbacks. CODE_SUCCESS yields 223 with the channel data wrapped as {"order_no": data}. Any
 * other code yields 222 with the data unchanged, so a listener must parse 223 as JSON but take 222
 * as plain text.
 */
package com.bellalio.game.sdk.platform;

import android.app.Activity;

import com.bellalio.game.sdk.BellalioSdkSetting;
import com.bellalio.game.sdk.SdkManager;
import com.gamechannel.sdk.ChannelSdk;

import org.json.JSONObject;

import java.util.Collections;

/**
 * 第三方平台支付：已支付回调 223（订单号），否则 222
 */
public class PlatformPay {

	private Activity activity;

	public PlatformPay(Activity activity) {
		this.activity = activity;
	}

	public void platformPay(BellalioSdkSetting bellalioSdkSetting, float money, String productName,
							String serverId, String roleId, String roleName, String extInfo) {
		ChannelSdk.pay(activity, money, productName, serverId, roleId, roleName, extInfo, new ChannelSdk.Listener() {
			@Override
			public void onResult(int code, String data) {
				if (code == ChannelSdk.CODE_SUCCESS) {
					SdkManager.getCallbackListener().callBack(223,
							new JSONObject(Collections.singletonMap("order_no", data)).toString());
				} else {
					SdkManager.getCallbackListener().callBack(222, data);
				}
			}
		});
	}
}
