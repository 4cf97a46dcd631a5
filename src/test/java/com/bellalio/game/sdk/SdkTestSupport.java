/*
 * Base for the SDK tests under Robolectric. One server per test class, on a fixed port, holds
 * player1's account. Before each test, resetSdk clears SdkManager's singleton and the static
 * flags, lists and maps kept by the SDK, the push receiver, the Lua bridge and the channel. It
 * then builds a new GameActivity, whose onCreate inits the SDK again. The helpers play Lua's part
 * (open login, log in, pay) and wait for results from other threads by polling and idling the main
 * looper. Callbacks from every recorder() listener collect in one per-test list.
 */
package com.bellalio.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.bellalio.game.sdk.activity.SDKActivity;
import com.bellalio.game.sdk.util.UtilSharedPreferences;
import com.bellalio.game.sdk.widget.notify.BaiduPushMessageReceiver;
import com.bellalio.game.server.SdkServer;
import com.cd.ll.game.common.util.UtilResources;
import com.cd.ll.game.sdk.SDKCallBackListener;
import com.gamechannel.sdk.ChannelSdk;
import com.norvarel.example.GameActivity;
import com.norvarel.global.Global;
import com.norvarel.sdk.GeneralLogin;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the server stand-in, resets the SDK's static state and creates the example's game Activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestSupport {

	/**
	 * Lua function ids passed to openLogin for login, logout and close; the bridge keys what each
	 * function receives by these ids.
	 */
	protected static final int LUA_LOGIN = 1;
	protected static final int LUA_LOGOUT = 2;
	protected static final int LUA_CLOSE = 3;

	/**
	 * This is created in startServer and stopped in stopServer, so each test class binds port 8081
	 * afresh and its orders start empty.
	 */
	protected static SdkServer server;

	protected ActivityController<GameActivity> controller;
	protected GameActivity game;
	/** What the listener of recorder() heard, as "code msg". */
	protected final List<String> callbacks = new ArrayList<String>();

	@BeforeClass
	public static void startServer() throws Exception {
		// addAccount returns the server itself, so account setup chains onto the constructor.
		server = new SdkServer().addAccount("player1", "secret");
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void resetSdk() throws Exception {
		// Clears the private static sdkManager field by reflection, so no SdkManager instance from
		// an earlier test in the same JVM is kept.
		Field instance = SdkManager.class.getDeclaredField("sdkManager");
		instance.setAccessible(true);
		instance.set(null, null);
		// These statics outlive a test, so each is reset here; otherwise one test's floating view,
		// messages or Lua answers would show up in the next.
		SdkManager.isShowingFloatingView = false;
		SdkManager.isShowingNitifyMsg = false;
		SdkManager.notifyMsgView = null;
		BaiduPushMessageReceiver.msgList.clear();
		Cocos2dxLuaJavaBridge.received.clear();
		ChannelSdk.heard.clear();
		// Both the channel and the server start unpaid; a test that expects a paid answer sets
		// this after resetSdk has run.
		ChannelSdk.setPaid(false);
		server.setPaid(false);
		Global.sid = null;
		// setup() runs create, start and resume. GameActivity is built last so that its onCreate
		// init sees the state cleared above.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
	}

	/**
	 * platform chooses where the SDK sends its calls, and payLock goes to setLockPayCannelStatus.
	 * appid "10001" matches GameActivity's setting.
	 */
	protected static BellalioSdkSetting setting(String platform, int payLock) {
		BellalioSdkSetting setting = new BellalioSdkSetting();
		setting.setDEBUG(true);
		setting.setAppid("10001");
		setting.setAppkey("test-app-key");
		setting.setPrivateKey("test-private-key");
		setting.setChannel("test");
		setting.setPlatform(platform);
		setting.setLockPayCannelStatus(payLock);
		return setting;
	}

	/**
	 * Every listener made here appends to the same callbacks list, in the order the SDK calls
	 * them.
	 */
	protected SDKCallBackListener recorder() {
		return new SDKCallBackListener() {
			@Override
			public void callBack(int code, String msg) {
				callbacks.add(code + " " + msg);
			}
		};
	}

	/** Lets another listener hear each SDK callback before the current listener gets it. */
	protected static void alsoTell(final SDKCallBackListener listener) {
		// This wraps whatever listener is set now. If the SDK assigns callBackListener again
		// later, the wrapper is replaced and listener hears nothing more.
		final SDKCallBackListener current = SdkManager.getCallbackListener();
		SdkManager.callBackListener = new SDKCallBackListener() {
			@Override
			public void callBack(int code, String msg) {
				listener.callBack(code, msg);
				current.callBack(code, msg);
			}
		};
	}

	protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// The deadline is 10 s from now, checked on each poll. fail throws, which ends the loop.
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(10);
			// The sleep gives background threads, such as HTTP calls to the server, time to run.
			// Idling the main looper runs the tasks they posted, so the condition can change.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The next Activity that the game started, waited for. */
	protected Intent nextStarted() throws InterruptedException {
		final Intent[] started = new Intent[1];
		// The one-element array lets the lambda store the Intent. getNextStartedActivity removes
		// the Intent it returns, so each call consumes one start.
		waitFor("an Activity to start", () -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Lua's openLogin: the SDK's login screen that it opens. */
	protected SDKActivity openLoginScreen() throws InterruptedException {
		GeneralLogin.openLogin(LUA_LOGIN, LUA_LOGOUT, LUA_CLOSE);
		Intent intent = nextStarted();
		// KEY_POSITION 1 marks the login screen; if the extra were missing the default 0 would
		// fail this check.
		assertEquals(1, intent.getIntExtra("KEY_POSITION", 0));
		// Robolectric only records the start request, so the screen is built here from the
		// recorded Intent.
		return Robolectric.buildActivity(SDKActivity.class, intent).setup().get();
	}

	protected static void submitLogin(SDKActivity screen, String userName, String password) {
		((EditText) find(screen.getWindow().getDecorView(), "ll_edt_login_user_username")).setText(userName);
		((EditText) find(screen.getWindow().getDecorView(), "ll_edt_login_user_password")).setText(password);
		find(screen.getWindow().getDecorView(), "ll_btn_login_user_submit").performClick();
	}

	/** Logs player1 in through Lua's openLogin and the login screen; returns the sid Lua got. */
	protected String loginAsPlayer() throws InterruptedException {
		submitLogin(openLoginScreen(), "player1", "secret");
		// Login goes over HTTP off the main thread, so the sid reaches Lua only after some
		// polling.
		waitFor("Lua's login function", () -> Cocos2dxLuaJavaBridge.received.containsKey(LUA_LOGIN));
		return Cocos2dxLuaJavaBridge.received.get(LUA_LOGIN);
	}

	/** Stores player1's login as the login screen does, without the screen. */
	protected void storeLogin() {
		UtilSharedPreferences.getInstance(game).saveUserLogin("player1", "sid-1");
	}

	/** The views that the SDK added to the WindowManager. */
	protected List<View> windowViews() {
		WindowManager windowManager = (WindowManager) game.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		// Robolectric's window manager keeps the views added through addView, such as the floating
		// button, until they are removed.
		return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
	}

	protected static View find(View root, String id) {
		// Turns the id's name into its int through UtilResources.getId, then searches below root;
		// the result is null if there is no such view.
		return root.findViewById(UtilResources.getId(root.getContext(), id));
	}
}
