/*
 * Every SdkTestSupport test builds a new GameActivity, so this onCreate init is the SDK state each
 * test starts from; PlatformTest inits again over it. The lifecycle methods give each callback to
 * SdkManager, which PlatformTest checks against ChannelSdk.heard.
 */
package com.norvarel.example;

import android.content.Intent;
import android.os.Bundle;

import com.bellalio.game.sdk.BellalioSdkSetting;
import com.bellalio.game.sdk.SdkManager;
import com.cd.ll.game.sdk.SDKCallBackListener;
import com.cd.ll.game.sdk.SDKCallbackListenerNullException;
import com.norvarel.global.Global;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The host game's part and no more: sets Global.activity, initialises the SDK with a listener that
 * prints each callback, and forwards the lifecycle to SdkManager.
 */
public class GameActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Global.activity = this;
		BellalioSdkSetting setting = new BellalioSdkSetting();
		setting.setDEBUG(true);
		setting.setAppid("10001");
		setting.setAppkey("example-app-key");
		setting.setPrivateKey("example-private-key");
		setting.setChannel("example");
		setting.setPlatform("bellalio");
		setting.setLockPayCannelStatus(1);
		try {
			SdkManager.defaultSDK().initSDK(this, setting, new SDKCallBackListener() {
				@Override
				public void callBack(int code, String msg) {
					System.out.println("SDK callback " + code + ": " + msg);
				}
			});
		} catch (SDKCallbackListenerNullException e) {
			// onCreate cannot declare this checked exception, so it is rethrown unchecked and the
			// Activity's creation fails.
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		SdkManager.defaultSDK().onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SdkManager.defaultSDK().onResume(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SdkManager.defaultSDK().onRestart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		SdkManager.defaultSDK().onStop(this);
	}

	@Override
	protected void onDestroy() {
		// Unlike the other callbacks, the SDK is told before super, so it sees the Activity before
		// the framework destroys it.
		SdkManager.defaultSDK().onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SdkManager.defaultSDK().onNewIntent(this, intent);
	}
}
