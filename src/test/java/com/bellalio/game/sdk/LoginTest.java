/*
 * Drives the built-in login screen and the login state around it. It covers a successful sign-in
 * that reaches Lua, refusals that keep the screen open, an incomplete setting that stops login
 * with 103, and logout when the game activity is destroyed.
 */
package com.bellalio.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bellalio.game.sdk.activity.SDKActivity;
import com.bellalio.game.sdk.util.Utils;
import com.norvarel.global.Global;
import com.norvarel.sdk.GeneralLogin;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class LoginTest extends SdkTestSupport {

	@Test
	public void openLoginThroughTheLoginScreenGivesLuaTheIssuedSid() throws Exception {
		SDKActivity screen = openLoginScreen();
		submitLogin(screen, "player1", "secret");
		waitFor("Lua's login function", () -> Cocos2dxLuaJavaBridge.received.containsKey(LUA_LOGIN));
		String sid = Cocos2dxLuaJavaBridge.received.get(LUA_LOGIN);
		// The issued sid is 36 characters long, and that same value reaches Lua, Global.sid and
		// the stored login.
		assertEquals(36, sid.length());
		assertEquals(sid, Global.sid);
		assertTrue(screen.isFinishing());
		assertTrue(Utils.getInstance().isLogin(game));

		// getSdkSid answers on Lua handler 4 with a JSON object whose sid matches the login.
		GeneralLogin.getSdkSid(4);
		waitFor("Lua's sid function", () -> Cocos2dxLuaJavaBridge.received.containsKey(4));
		assertEquals(sid, new JSONObject(Cocos2dxLuaJavaBridge.received.get(4)).getString("sid"));
		GeneralLogin.onLogout();
		assertEquals("SUCCESS", Cocos2dxLuaJavaBridge.received.get(LUA_LOGOUT));
	}

	@Test
	public void refusedOrEmptyLoginStaysOnTheScreen() throws Exception {
		SDKActivity screen = openLoginScreen();
		// An empty password triggers the toast at once, with no request sent.
		submitLogin(screen, "player1", "");
		// An empty field is refused at once, without a request.
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());

		submitLogin(screen, "player1", "wrong");
		// The refusal arrives asynchronously, so the test waits for the server's message to appear
		// as a toast.
		waitFor("the server's refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		assertFalse(Utils.getInstance().isLogin(game));
		assertNull(Global.sid);
	}

	@Test
	public void missingSettingGives103() throws Exception {
		BellalioSdkSetting setting = setting("bellalio", 1);
		// An empty appkey counts as an uninitialised SDK: login reports 103 and starts no screen.
		setting.setAppkey("");
		SdkManager.defaultSDK().initSDK(game, setting, recorder());
		SdkManager.defaultSDK().login(game, recorder());
		assertEquals(Collections.singletonList("103 未初始化SDK！"), callbacks);
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void onDestroyLogsOut() throws Exception {
		loginAsPlayer();
		assertTrue(Utils.getInstance().isLogin(game));
		// Running the activity through pause, stop and destroy clears the stored sid and shows a
		// logout toast.
		controller.pause().stop().destroy();
		assertFalse(Utils.getInstance().isLogin(game));
		assertEquals("退出登录", ShadowToast.getTextOfLatestToast());
	}
}
