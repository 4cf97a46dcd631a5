/*
 * Starts an SDK payment on the UI thread and, when the result code is 223, returns the caller's
 * order number to a Lua handle on the GL thread.
 */
package com.norvarel.sdk;

import android.util.Log;

import com.cd.ll.game.sdk.SDKCallBackListener;
import com.cd.ll.game.sdk.SDKCallbackListenerNullException;
import com.norvarel.global.Global;
import com.bellalio.game.sdk.SdkManager;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class GeneralPay {

	/**
	 * orderno is not sent to the SDK; it is only echoed back to Lua. extInfo is passed after
	 * roleName, not in its place among this method's parameters.
	 */
	public static void pay(final String orderno, final int money, final String productName, final String serverId, final String extInfo,
			final String roleId, final String roleName, final int luaCallbackFunction) {

		if (Global.activity == null)
			return;

		Global.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					SdkManager.defaultSDK().pay(Global.activity, money, productName, serverId, roleId, roleName, extInfo,
							new SDKCallBackListener() {
								@Override
								public void callBack(int code, String msg) {
									switch (code) {
									// 支付成功
									case 223:{
										Global.activity.runOnGLThread(new Runnable() {
										@Override
										public void run() {
											// The order number is logged at error level on every
											// successful payment.
											Log.e("--orderno--",orderno);

											Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
													luaCallbackFunction, orderno);

											Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
										}});
										break;
									}
									
									default:
										break;
									}
								}
							});

				} catch (SDKCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
