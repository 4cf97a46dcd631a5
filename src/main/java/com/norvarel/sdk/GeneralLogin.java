/*
 * Bridges SDK login to Lua. openLogin stores three Lua handles and, after a 100 ms timer delay,
 * delayOpenLogin starts the SDK login on the UI thread. On result code 210 the "sid" from the JSON
 * message is stored in Global.sid and passed to the login handle on the GL thread. getSdkSid later
 * returns that sid wrapped in JSON, and onLogout reports "SUCCESS" to the logout handle.
 */
package com.norvarel.sdk;

import com.cd.ll.game.sdk.SDKCallBackListener;
import com.cd.ll.game.sdk.SDKCallbackListenerNullException;
import com.norvarel.global.Global;
import com.bellalio.game.sdk.SdkManager;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneralLogin {
	/**
	 * Handles are shared by all calls and are replaced by each openLogin; zero means no handle has
	 * been stored yet.
	 */
	protected static int luaCallbackOnLogin = 0;
	protected static int luaCallbackOnLogout = 0;
	protected static int luaCallbackOnClose = 0;

	public static void openLogin(int luaCallbackFunction,int luaCallbackFunctionLogout, int luaCallbackFunctionClose){
		luaCallbackOnLogin = luaCallbackFunction;
		luaCallbackOnClose = luaCallbackFunctionClose;
		luaCallbackOnLogout = luaCallbackFunctionLogout;

		final Timer timer = new Timer();
		TimerTask task = new TimerTask(){
			@Override
			public void run() {
				delayOpenLogin();
				// Cancelling the timer inside its own task ends its background thread after this
				// single run.
				timer.cancel();
			}
		};

		timer.schedule(task, 100L);
	}

	public static void delayOpenLogin(){
		if (Global.activity == null)
			return;
		Global.activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {

				try {
					SdkManager.defaultSDK().login(Global.activity, 
							new SDKCallBackListener() {
						@Override
						public void callBack(int code, String msg) {
							switch (code) {
							// 登录成功
							case 210: {
								try {
									// msg must be JSON with a "sid" key; otherwise the exception
									// skips the Lua call and the floating button, but the notify
									// message below is still shown.
									JSONObject login = new JSONObject(msg);
									Global.sid = login.getString("sid");

									Global.activity.runOnGLThread(new Runnable() {
										@Override
										public void run() {
											Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
													luaCallbackOnLogin, Global.sid);
											Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackOnLogin);
										}
									});
									SdkManager.defaultSDK().showFloatingButton(Global.activity);
								} catch (JSONException e) {
									e.printStackTrace();
								}

								SdkManager.defaultSDK().showNotifyMsg(Global.activity, 70, 50);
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

	/**
	 * Precondition: Global.activity must be set, since this method does not check it.
	 */
	public static void onLogout() {
		Global.activity.runOnGLThread(new Runnable(){
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackOnLogout, "SUCCESS");
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackOnLogout);
			}
		});
	}
	

	public static void getSdkSid(final int luaCallbackFunction) {
		if(Global.activity != null){
			Global.activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Global.activity.runOnGLThread(new Runnable() {

						@Override
						public void run() {
							try {
								JSONObject loginJson = new JSONObject();
								// Before a successful login Global.sid is null, and org.json
								// removes a key when it is put with a null value, so Lua then
								// receives {}.
								loginJson.put("sid", Global.sid);

								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction, loginJson.toString());
								Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}
			});
		}
	}
}
