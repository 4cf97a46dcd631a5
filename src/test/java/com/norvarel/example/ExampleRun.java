package com.norvarel.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bellalio.game.sdk.SdkManager;
import com.bellalio.game.sdk.activity.SDKActivity;
import com.bellalio.game.server.SdkServer;
import com.cd.ll.game.common.util.UtilResources;
import com.cd.ll.game.sdk.SDKCallBackListener;
import com.norvarel.config.Config;
import com.norvarel.sdk.GeneralLogin;
import com.norvarel.sdk.GeneralPay;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * The example: starts the server stand-in and the game, then does what the game's Lua does (open
 * login, type into the SDK's login screen, get the sid, pay, read the config), printing every Lua
 * and SDK callback. Not part of the default test run: mvn test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

	private static final int LUA_LOGIN = 1;
	private static final int LUA_SID = 4;
	private static final int LUA_PAY = 5;
	private static final int LUA_CONFIG = 6;

	private GameActivity game;

	@Test
	public void run() throws Exception {
		SdkServer server = new SdkServer().addAccount("player1", "secret");
		server.start();
		try {
			game = Robolectric.buildActivity(GameActivity.class).setup().get();

			GeneralLogin.openLogin(LUA_LOGIN, 2, 3);
			SDKActivity login = open(nextStarted());
			printCallbacks();
			((EditText) find(login, "ll_edt_login_user_username")).setText("player1");
			((EditText) find(login, "ll_edt_login_user_password")).setText("secret");
			find(login, "ll_btn_login_user_submit").performClick();
			lua(LUA_LOGIN, "login function (sid)");

			GeneralLogin.getSdkSid(LUA_SID);
			lua(LUA_SID, "getSdkSid function");

			GeneralPay.pay("order-1", 6, "Gold", "server-1", "ext", "role-1", "Hero", LUA_PAY);
			SDKActivity pay = open(nextStarted());
			printCallbacks();
			System.out.println("Pay screen: " + ((TextView) find(pay, "ll_pay_trade_name_value")).getText()
					+ ", " + ((TextView) find(pay, "ll_pay_trade_price_value")).getText());
			find(pay, "ll_pay").performClick();
			waitFor(() -> pay.isFinishing());
			System.out.println("Lua pay function " + (Cocos2dxLuaJavaBridge.received.containsKey(LUA_PAY)
					? "got " + Cocos2dxLuaJavaBridge.received.get(LUA_PAY) : "not called (unpaid)"));

			Config.configTolua(LUA_CONFIG);
			lua(LUA_CONFIG, "config function");
		} finally {
			server.stop();
		}
	}

	/** Prints each SDK callback before the game's own listener gets it. */
	private static void printCallbacks() {
		final SDKCallBackListener game = SdkManager.getCallbackListener();
		SdkManager.callBackListener = new SDKCallBackListener() {
			@Override
			public void callBack(int code, String msg) {
				System.out.println("SDK callback " + code + ": " + msg);
				game.callBack(code, msg);
			}
		};
	}

	private static void lua(final int function, String name) throws InterruptedException {
		waitFor(() -> Cocos2dxLuaJavaBridge.received.containsKey(function));
		System.out.println("Lua " + name + " got: " + Cocos2dxLuaJavaBridge.received.get(function));
	}

	private Intent nextStarted() throws InterruptedException {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);
		return started[0];
	}

	private static SDKActivity open(Intent intent) {
		return Robolectric.buildActivity(SDKActivity.class, intent).setup().get();
	}

	private static android.view.View find(SDKActivity screen, String id) {
		return screen.findViewById(UtilResources.getId(screen, id));
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("the example timed out");
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
