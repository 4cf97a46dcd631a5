/*
 * Gathers channel and address settings together with device model, OS release and the app's
 * versionCode into one JSON string and hands it to a Lua callback. The static fields are shared
 * state that must be filled in before configTolua runs, because their values are read at the
 * moment the JSON is built. The JSON is built on the UI thread and delivered on the GL thread,
 * where Lua calls are made.
 */
package com.norvarel.config;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.norvarel.global.Global;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机器相关的一些数据
 * 
 */
public class Config {

    public static String qudao_code = "";
    public static String res_url = "";
    public static String base_url = "";
    /**
     * These flags are the strings "true" or "false", not booleans, so Lua receives them as text.
     */
    public static String is_sdk_login = "false";
    public static String is_sdk_exit = "false";
    public static String install_url = "";

    /**
     * finishFunction is a Lua handle that is called once and then released. If Global.activity is
     * null, nothing runs and the handle is neither called nor released.
     */
    public static void configTolua(final int finishFunction) {
    	if(Global.activity != null){
    		Global.activity.runOnUiThread(new Runnable() {

    			@Override
    			public void run() {

    				try {
    					JSONObject configJson = new JSONObject();
    					configJson.put("qudao_code", Config.qudao_code);
    					configJson.put("res_url", Config.res_url);
    					configJson.put("base_url", Config.base_url);
    					configJson.put("model", Build.MODEL);
    					configJson.put("version_release", Build.VERSION.RELEASE);
    					configJson.put("is_sdk_login", Config.is_sdk_login);
    					configJson.put("is_sdk_exit", Config.is_sdk_exit);
    					configJson.put("install_url", Config.install_url);
    			
    					PackageManager manager = Global.activity.getPackageManager();
    					PackageInfo info = manager.getPackageInfo(Global.activity.getPackageName(), 0);
    					// versionCode is put as an int, so it is the only numeric entry in an
    					// otherwise all-string object.
    					configJson.put("versionCode", info.versionCode);

    					Global.activity.runOnGLThread(new Runnable() {

    						@Override
    						public void run() {
    							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(finishFunction, configJson.toString());
    							Cocos2dxLuaJavaBridge.releaseLuaFunction(finishFunction);
    						}
    					});
    				
    				} catch (JSONException e) {
    					e.printStackTrace();
    				} catch (PackageManager.NameNotFoundException e) {
    					e.printStackTrace();
    				}
    			}
    		});
    	}
    	
    }
}
