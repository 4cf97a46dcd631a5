/*
 * Checks that with platform "channel" the SDK sends login, pay, init and lifecycle calls to
 * ChannelSdk rather than to its own screens and server. Each test inits again, with payLock 0,
 * over the "bellalio" init that GameActivity already ran in resetSdk.
 */
package com.bellalio.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bellalio.game.sdk.util.Utils;
import com.gamechannel.sdk.ChannelSdk;
import com.norvarel.global.Global;
import com.norvarel.sdk.GeneralLogin;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class PlatformTest extends SdkTestSupport {

	@Test
	public void channelLoginGivesLuaTheChannelSession() throws Exception {
		SdkManager.defaultSDK().initSDK(game, setting("channel", 0), recorder());
		GeneralLogin.openLogin(LUA_LOGIN, LUA_LOGOUT, LUA_CLOSE);
		waitFor("Lua's login function", () -> Cocos2dxLuaJavaBridge.received.containsKey(LUA_LOGIN));
		// 36 is the length of a UUID in its usual text form, which is what the channel's login
		// returns as its session.
		assertEquals(36, Global.sid.length());
		assertEquals(Global.sid, Cocos2dxLuaJavaBridge.received.get(LUA_LOGIN));
		assertTrue(Utils.getInstance().isLogin(game));
	}

	@Test
	public void channelPayIsUnpaidUnlessTheChannelSaysPaid() throws Exception {
		SdkManager.defaultSDK().initSDK(game, setting("channel", 0), recorder());
		SdkManager.defaultSDK().login(game, recorder());
		// callbacks.get(0) is the login callback; substring(4) skips the three-digit code and the
		// space to reach the JSON.
		assertEquals(36, new JSONObject(callbacks.get(0).substring(4)).getString("sid").length());

		SdkManager.defaultSDK().pay(game, 6, "Gold", "server-1", "role-1", "Hero", "ext", recorder());
		ChannelSdk.setPaid(true);
		SdkManager.defaultSDK().pay(game, 6, "Gold", "server-1", "role-1", "Hero", "ext", recorder());
		// subList(1, 3) skips the login callback. The first pay is unpaid. The second gives 223,
		// with order number "10001-2", because the unpaid pay before it already took number 1.
		assertEquals(Arrays.asList("222 未支付", "223 {\"order_no\":\"10001-2\"}"), callbacks.subList(1, 3));
	}

	@Test
	public void initAndLifecycleReachTheChannelOnlyForAnotherPlatform() throws Exception {
		// The game's own init is for "bellalio".
		controller.pause().resume();
		// Before the channel init, pausing and resuming the game reach nothing in the channel.
		assertEquals(Collections.emptyList(), ChannelSdk.heard);

		SdkManager.defaultSDK().initSDK(game, setting("channel", 0), recorder());
		controller.pause().stop().restart().start().resume().newIntent(new Intent());
		controller.pause().stop().destroy();
		// Everything is recorded in call order. The two pause and stop pairs each appear twice,
		// and nothing heard before the init is listed.
		assertEquals(Arrays.asList("init", "onPause", "onStop", "onRestart", "onResume", "onNewIntent", "onPause",
				"onStop", "onDestroy"), ChannelSdk.heard);
	}
}
