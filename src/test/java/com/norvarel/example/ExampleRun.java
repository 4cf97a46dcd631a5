/*
 * Each step waits through lua() or waitFor for the answer of the step before, because login and
 * pay reach the server from other threads. resetSdk leaves the server unpaid, so the pay step
 * normally ends with Lua's pay function not called, and the run still passes, because it asserts
 * nothing.
 */
package com.norvarel.example;

import android.view.View;
import android.widget.TextView;

import com.bellalio.game.sdk.SdkTestSupport;
import com.bellalio.game.sdk.activity.SDKActivity;
import com.cd.ll.game.sdk.SDKCallBackListener;
import com.norvarel.config.Config;
import com.norvarel.sdk.GeneralLogin;
import com.norvarel.sdk.GeneralPay;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The example: with the server stand-in started and the game created (SdkTestSupport), does what
 * the game's Lua does (open login, type into the SDK's login screen, get the sid, pay, read the
 * config), printing every Lua and SDK callback. Not part of the default test run:
 * mvn test -Dtest=ExampleRun
 */
public class ExampleRun extends SdkTestSupport {

	/**
	 * Ids 4 to 6 follow LUA_LOGIN, LUA_LOGOUT and LUA_CLOSE (1 to 3), so each Lua function's
	 * answer has its own key in the bridge.
	 */
	private static final int LUA_SID = 4;
	private static final int LUA_PAY = 5;
	private static final int LUA_CONFIG = 6;

	@Test
	public void run() throws Exception {
		SDKActivity login = openLoginScreen();
		// This is called once the login screen is open, so it wraps the listener the SDK holds at
		// that point.
		printCallbacks();
		submitLogin(login, "player1", "secret");
		lua(LUA_LOGIN, "login function (sid)");

		GeneralLogin.getSdkSid(LUA_SID);
		lua(LUA_SID, "getSdkSid function");

		GeneralPay.pay("order-1", 6, "Gold", "server-1", "ext", "role-1", "Hero", LUA_PAY);
		// The pay screen is built from the Intent the SDK asked to start, as with the login
		// screen.
		final SDKActivity pay = Robolectric.buildActivity(SDKActivity.class, nextStarted()).setup().get();
		printCallbacks();
		View screen = pay.getWindow().getDecorView();
		System.out.println("Pay screen: " + ((TextView) find(screen, "ll_pay_trade_name_value")).getText()
				+ ", " + ((TextView) find(screen, "ll_pay_trade_price_value")).getText());
		find(screen, "ll_pay").performClick();
		waitFor("the pay screen to finish", () -> pay.isFinishing());
		// The pay function gets a value only when the server answered paid; otherwise its id has
		// no key in received.
		System.out.println("Lua pay function " + (Cocos2dxLuaJavaBridge.received.containsKey(LUA_PAY)
				? "got " + Cocos2dxLuaJavaBridge.received.get(LUA_PAY) : "not called (unpaid)"));

		Config.configTolua(LUA_CONFIG);
		lua(LUA_CONFIG, "config function");
	}

	/** Prints each SDK callback before the listener that Lua's call gave gets it. */
	private static void printCallbacks() {
		alsoTell(new SDKCallBackListener() {
			@Override
			public void callBack(int code, String msg) {
				System.out.println("SDK callback " + code + ": " + msg);
			}
		});
	}

	private static void lua(final int function, String name) throws InterruptedException {
		waitFor("Lua's " + name, () -> Cocos2dxLuaJavaBridge.received.containsKey(function));
		System.out.println("Lua " + name + " got: " + Cocos2dxLuaJavaBridge.received.get(function));
	}
}
