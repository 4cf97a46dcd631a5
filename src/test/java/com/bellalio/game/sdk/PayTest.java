/*
 * Tests payment end to end. A player logs in through Lua's openLogin, and Lua's GeneralPay.pay
 * opens the SDK's pay screen. A click sends the order to the local server. The outcome is checked
 * in the server's order list and in what Lua and the game's listener received. resetSdk leaves the
 * server unpaid, so a test that expects a paid answer sets it before paying. The last test checks
 * that pay stops early with code 222 when no one is logged in or there is no network; then no
 * screen starts and no order is sent.
 */
package com.bellalio.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.bellalio.game.sdk.activity.SDKActivity;
import com.norvarel.sdk.GeneralPay;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

public class PayTest extends SdkTestSupport {

	/**
	 * This Lua function id for pay differs from ids 1 to 3 in SdkTestSupport, so the bridge keeps
	 * its value under a key of its own.
	 */
	private static final int LUA_PAY = 5;

	/** Lua's GeneralPay.pay for a logged-in player, paid on the pay screen; the game's callbacks are recorded too. */
	private void payThroughPayScreen() throws Exception {
		String sid = loginAsPlayer();
		// The server lives for the whole class and keeps orders across tests, so the count is
		// taken first; the new order is the one at this index.
		int orders = server.getOrders().size();
		GeneralPay.pay("order-9", 6, "Gold", "server-1", "ext", "role-1", "Hero", LUA_PAY);
		Intent intent = nextStarted();
		// This wraps the listener the SDK holds once pay has started, so callbacks from the pay
		// screen also land in callbacks.
		alsoTell(recorder());
		// The pay screen's Intent carries KEY_POSITION 12, as the login screen's carries 1 in
		// openLoginScreen.
		assertEquals(12, intent.getIntExtra("KEY_POSITION", 0));
		SDKActivity screen = Robolectric.buildActivity(SDKActivity.class, intent).setup().get();
		assertEquals("Gold", ((TextView) find(screen.getWindow().getDecorView(), "ll_pay_trade_name_value")).getText().toString());
		// The int 6 given to pay is shown as a float, "6.0"; the order's money field has the same
		// form.
		assertEquals("6.0", ((TextView) find(screen.getWindow().getDecorView(), "ll_pay_trade_price_value")).getText().toString());
		find(screen.getWindow().getDecorView(), "ll_pay").performClick();
		waitFor("the pay screen to finish", () -> screen.isFinishing());
		assertEquals(orders + 1, server.getOrders().size());
		Map<String, String> order = server.getOrders().get(orders);
		assertEquals(sid, order.get("sid"));
		// appid "10001" and channel "example" come from GameActivity's setting, because in this
		// class only GameActivity's init ran.
		assertEquals(Arrays.asList("10001", "example", "6.0", "Gold", "server-1", "role-1", "Hero", "ext"),
				Arrays.asList(order.get("appid"), order.get("channel"), order.get("money"), order.get("product_name"),
						order.get("server_id"), order.get("role_id"), order.get("role_name"), order.get("ext_info")));
	}

	@Test
	public void paidOrderHandsLuaTheOrderno() throws Exception {
		server.setPaid(true);
		payThroughPayScreen();
		assertEquals("order-9", Cocos2dxLuaJavaBridge.received.get(LUA_PAY));
		assertEquals(1, callbacks.size());
		// A callback is recorded as "code msg": characters 0 to 2 are the code, and the message
		// starts at index 4, after the space.
		assertEquals(223, Integer.parseInt(callbacks.get(0).substring(0, 3)));
		assertEquals(1, new JSONObject(callbacks.get(0).substring(4)).getInt("status"));
		// Pay hides the floating button that login showed.
		assertFalse(SdkManager.isShowingFloatingView);
	}

	@Test
	public void unpaidOrderGives222AndNoLuaCall() throws Exception {
		payThroughPayScreen();
		// An unpaid answer gives exactly one callback, code 222, carrying the server's message.
		assertEquals(Arrays.asList("222 未支付"), callbacks);
		assertFalse(Cocos2dxLuaJavaBridge.received.containsKey(LUA_PAY));
	}

	@Test
	public void payWithoutLoginOrNetworkGives222() throws Exception {
		int orders = server.getOrders().size();
		SdkManager.defaultSDK().pay(game, 6, "Gold", "server-1", "role-1", "Hero", "ext", recorder());
		assertEquals("您还没有登录...", ShadowToast.getTextOfLatestToast());

		ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		SdkManager.defaultSDK().pay(game, 6, "Gold", "server-1", "role-1", "Hero", "ext", recorder());

		assertEquals(Arrays.asList("222 玩家未登录", "222 网络不可用"), callbacks);
		assertNull(shadowOf(game).getNextStartedActivity());
		assertEquals(orders, server.getOrders().size());
	}
}
