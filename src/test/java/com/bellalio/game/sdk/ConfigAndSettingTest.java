/*
 * Checks two pieces of setup data. The first is the JSON config the Lua bridge receives from
 * Config.configTolua. The second is that a BellalioSdkSetting survives a Parcel round trip, field
 * by field.
 */
package com.bellalio.game.sdk;

import static org.junit.Assert.assertEquals;

import android.os.Build;
import android.os.Parcel;

import com.norvarel.config.Config;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Test;

public class ConfigAndSettingTest extends SdkTestSupport {

	@Test
	public void configToluaHandsLuaTheMachineConfig() throws Exception {
		// These are static fields, so the finally block restores the empty values that other tests
		// start from, even when the wait times out.
		Config.qudao_code = "q7";
		Config.base_url = "http://base.example";
		try {
			Config.configTolua(9);
			// configTolua answers asynchronously, so the test waits until the bridge has an entry
			// under the handler id 9 that it passed in.
			waitFor("Lua's config function", () -> Cocos2dxLuaJavaBridge.received.containsKey(9));
		} finally {
			Config.qudao_code = "";
			Config.base_url = "";
		}
		JSONObject config = new JSONObject(Cocos2dxLuaJavaBridge.received.get(9));
		assertEquals("q7", config.getString("qudao_code"));
		assertEquals("http://base.example", config.getString("base_url"));
		assertEquals("", config.getString("res_url"));
		assertEquals("", config.getString("install_url"));
		assertEquals("false", config.getString("is_sdk_login"));
		assertEquals("false", config.getString("is_sdk_exit"));
		assertEquals(Build.MODEL, config.getString("model"));
		assertEquals(Build.VERSION.RELEASE, config.getString("version_release"));
		assertEquals(1, config.getInt("versionCode"));
	}

	@Test
	public void settingComesBackWholeFromParcel() {
		BellalioSdkSetting setting = setting("channel", 1);
		setting.setLockLoginCannelStatus(1);
		// The private key is set to null deliberately, to show that null survives writeToParcel
		// and CREATOR.
		setting.setPrivateKey(null);
		Parcel parcel = Parcel.obtain();
		setting.writeToParcel(parcel, 0);
		// Rewinding to 0 is required because reading starts at the current position, which writing
		// left at the end.
		parcel.setDataPosition(0);
		BellalioSdkSetting back = BellalioSdkSetting.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		assertEquals(true, back.isDEBUG());
		assertEquals("10001", back.getAppid());
		assertEquals("test-app-key", back.getAppkey());
		assertEquals(null, back.getPrivateKey());
		assertEquals("channel", back.getPlatform());
		assertEquals("test", back.getChannel());
		assertEquals(1, back.getLockLoginCannelStatus());
		assertEquals(1, back.getLockPayCannelStatus());
	}
}
