/*
 * Exercises the floating button that SdkManager adds to the window: when it appears, where it
 * starts, how dragging moves it, and how pause and resume remove it and bring it back. Views are
 * found by scanning every window view for a FloatingView, so the counts also catch duplicates.
 */
package com.bellalio.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.bellalio.game.sdk.widget.floating.FloatingView;
import com.cd.ll.game.common.util.UtilDPI;
import com.norvarel.example.GameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class FloatingTest extends SdkTestSupport {

	private List<View> floatingViews() {
		List<View> views = new ArrayList<View>();
		for (View view : windowViews()) {
			if (view instanceof FloatingView) {
				views.add(view);
			}
		}
		return views;
	}

	@Test
	public void shownOnceOnlyWhenLoggedInWithPayLock1() throws Exception {
		// Before any login nothing is shown. After storeLogin, a setting built with 0 as its
		// second argument still shows nothing, and only a setting built with 1 shows the button.
		SdkManager.defaultSDK().showFloatingButton(game);
		assertEquals(0, floatingViews().size());
		storeLogin();
		SdkManager.defaultSDK().initSDK(game, setting("bellalio", 0), recorder());
		SdkManager.defaultSDK().showFloatingButton(game);
		assertEquals(0, floatingViews().size());

		SdkManager.defaultSDK().initSDK(game, setting("bellalio", 1), recorder());
		SdkManager.defaultSDK().showFloatingButton(game);
		// Calling show twice must still leave exactly one view, so a repeated show adds no second
		// window.
		SdkManager.defaultSDK().showFloatingButton(game);
		assertEquals(1, floatingViews().size());
		SdkManager.defaultSDK().hideFloatingButton();
		assertEquals(0, floatingViews().size());
	}

	@Test
	public void startsHalfwayDownInPortraitAndLandscape() throws Exception {
		storeLogin();
		SdkManager.defaultSDK().showFloatingButton(game);
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatingViews().get(0).getLayoutParams();
		// The button starts at the left edge, halfway down; for example, a screen 1920 px tall
		// gives y = 960.
		assertEquals(0, params.x);
		assertEquals(UtilDPI.getScreenHeight(game) / 2, params.y);
		SdkManager.defaultSDK().hideFloatingButton();

		// The landscape case runs on a new activity, and orientation 2 is
		// Configuration.ORIENTATION_LANDSCAPE. Height differing from width shows the halfway point
		// is still taken from the height in this orientation.
		RuntimeEnvironment.setQualifiers("+land");
		GameActivity landscape = Robolectric.buildActivity(GameActivity.class).setup().get();
		assertEquals(2, landscape.getResources().getConfiguration().orientation);
		DisplayMetrics metrics = new DisplayMetrics();
		landscape.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		assertNotEquals(metrics.widthPixels, UtilDPI.getScreenHeight(landscape));
		SdkManager.defaultSDK().showFloatingButton(landscape);
		params = (WindowManager.LayoutParams) floatingViews().get(0).getLayoutParams();
		assertEquals(UtilDPI.getScreenHeight(landscape) / 2, params.y);
	}

	@Test
	public void dragMovesIt() {
		storeLogin();
		SdkManager.defaultSDK().showFloatingButton(game);
		View floating = floatingViews().get(0);
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) floating.getLayoutParams();
		int startY = params.y;
		long time = SystemClock.uptimeMillis();
		// Raw coordinates (10,10) and then (40,70) move the button 30 right and 60 down from where
		// it started.
		floating.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
		floating.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 40, 70, 0));
		params = (WindowManager.LayoutParams) floating.getLayoutParams();
		assertEquals(30, params.x);
		assertEquals(startY + 60, params.y);
	}

	@Test
	public void pauseRemovesItAndResumeBringsItBack() {
		storeLogin();
		SdkManager.defaultSDK().showFloatingButton(game);
		// Pausing the host activity removes the view, and resuming adds it back while
		// SdkManager.isShowingFloatingView stays true throughout.
		controller.pause();
		assertEquals(0, floatingViews().size());
		controller.resume();
		assertEquals(1, floatingViews().size());
		assertTrue(SdkManager.isShowingFloatingView);
	}
}
