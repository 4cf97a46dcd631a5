/*
 * Covers SDK initialisation: the init dialog shown from the game activity's onCreate, the debug
 * flag copied from the setting into SdkUrl, and how a null listener and a null context are
 * reported.
 */
package com.bellalio.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.bellalio.game.sdk.view.InitView;
import com.bellalio.game.sdk.widget.SdkDialog;
import com.cd.ll.game.common.SdkHttp;
import com.cd.ll.game.common.SdkUrl;
import com.cd.ll.game.sdk.SDKCallbackListenerNullException;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

public class InitTest extends SdkTestSupport {

	@Test
	public void initShowsTheInitViewThenClosesItself() {
		// GameActivity.onCreate ran initSDK.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof SdkDialog);
		assertTrue(dialog.isShowing());
		assertNotNull(dialog.findViewById(android.R.id.content));
		// The back key must leave the dialog showing, because only the timer may close it.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		// Advancing the main looper by exactly SHOW_TIME runs the dismissal posted by
		// InitView.getMainView.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(InitView.SHOW_TIME));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void debugFollowsTheSetting() throws Exception {
		BellalioSdkSetting setting = setting("bellalio", 1);
		// With debug off, the URL builders must switch to the live domains, which are checked to
		// use https.
		setting.setDEBUG(false);
		SdkManager.defaultSDK().initSDK(game, setting, recorder());
		assertFalse(SdkUrl.DEBUG);
		// Outside debug, login and pay go over https.
		assertTrue(SdkHttp.userUrl(SdkUrl.USER_LOGIN).startsWith("https://"));
		assertTrue(SdkHttp.payUrl(SdkUrl.PAY_MAIN_PLACE_ORDER).startsWith("https://"));
		// SdkUrl.DEBUG is static, so the test re-initialises with the default debug setting to
		// leave it on for later tests.
		SdkManager.defaultSDK().initSDK(game, setting("bellalio", 1), recorder());
		assertTrue(SdkUrl.DEBUG);
	}

	@Test
	public void nullListenerThrowsAndNullContextReports103() throws Exception {
		try {
			SdkManager.defaultSDK().initSDK(game, setting("bellalio", 1), null);
			fail("no exception for a null listener");
		} catch (SDKCallbackListenerNullException expected) {
		}
		// A null listener is thrown as a checked exception, but a null context is reported to the
		// listener as 103 and does not throw.
		SdkManager.defaultSDK().initSDK(null, setting("bellalio", 1), recorder());
		assertEquals(Collections.singletonList("103 Context 上下文不存在"), callbacks);
	}
}
