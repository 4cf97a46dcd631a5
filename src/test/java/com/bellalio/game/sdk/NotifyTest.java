/*
 * Checks the scrolling notice: pushed messages are queued, shown one at a time in their own
 * colour, scrolled the requested number of times and then hidden. Each test starts logged in with
 * the notice bound. Its view is attached to the window but stays hidden until a message arrives.
 */
package com.bellalio.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.bellalio.game.sdk.widget.AutoScrollTextView;
import com.bellalio.game.sdk.widget.notify.BaiduPushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class NotifyTest extends SdkTestSupport {

	private View notifyView;
	private AutoScrollTextView text;

	@Before
	public void showNotifyMsg() {
		storeLogin();
		SdkManager.defaultSDK().showNotifyMsg(game, 70, 50);
		// Binding finishes with main-looper work, so idle runs it before the toast and the view
		// are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("跑马灯绑定成功", ShadowToast.getTextOfLatestToast());
		notifyView = SdkManager.notifyMsgView.getMainView();
		text = (AutoScrollTextView) find(notifyView, "ll_txt_notify");
		assertTrue(windowViews().contains(notifyView));
		assertEquals(View.GONE, notifyView.getVisibility());
	}

	private void push(String message) {
		// Each push is a broadcast to this package with the message JSON in the receiver's message
		// extra; idling afterwards lets the receiver queue the message and show it.
		game.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(game.getPackageName())
				.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Steps the scroll until the text changes or the view hides, counting the passes. */
	private int passesOf(String message) {
		assertEquals(View.VISIBLE, notifyView.getVisibility());
		assertEquals(message, text.getText().toString());
		int passes = 0;
		// scrollX is the negated text position. After a pass, run resets textX to the view width,
		// so on the next step scrollX falls from about the text width to about minus the view
		// width.
		int lastScrollX = text.getScrollX();
		// The 10000-step cap turns a marquee that never ends into a failure instead of a hung
		// test.
		for (int step = 0; step < 10000; step++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AutoScrollTextView.STEP_TIME));
			if (notifyView.getVisibility() != View.VISIBLE || !message.equals(text.getText().toString())) {
				// The last pass ends by hiding the view or changing the text rather than by a jump
				// back, so it is counted here.
				return passes + 1;
			}
			// The first step starts from the right; later jumps back start another pass.
			if (step > 0 && text.getScrollX() < lastScrollX) {
				passes++;
			}
			lastScrollX = text.getScrollX();
		}
		throw new AssertionError("the marquee never ended");
	}

	@Test
	public void eachBatchScrollsCountTimesInItsColourThenHides() {
		push("{\"count\":2,\"msg\":\"Hello\",\"color\":\"#FF0000\"}");
		assertEquals(Color.RED, text.getCurrentTextColor());
		assertEquals(2, passesOf("Hello"));
		assertEquals(View.GONE, notifyView.getVisibility());
		// An empty msgList after the last pass shows that a finished message is taken off the
		// queue.
		assertTrue(BaiduPushMessageReceiver.msgList.isEmpty());

		push("{\"count\":3,\"msg\":\"Again\",\"color\":\"#00FF00\"}");
		assertEquals(Color.GREEN, text.getCurrentTextColor());
		assertEquals(3, passesOf("Again"));
		assertEquals(View.GONE, notifyView.getVisibility());
	}

	@Test
	public void queuedMessagesShowInOrder() {
		push("{\"count\":1,\"msg\":\"First\",\"color\":\"#FFFFFF\"}");
		// The second message is pushed while the first is still showing, so it waits its turn and
		// then runs with its own count.
		push("{\"count\":2,\"msg\":\"Second\",\"color\":\"#FFFF00\"}");
		assertEquals(1, passesOf("First"));
		assertEquals(2, passesOf("Second"));
		assertEquals(View.GONE, notifyView.getVisibility());
		assertTrue(BaiduPushMessageReceiver.msgList.isEmpty());
	}

	@Test
	public void hideNotifyMsgRemovesTheViewAndUnbinds() {
		SdkManager.defaultSDK().hideNotifyMsg();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(windowViews().contains(notifyView));
		assertEquals("跑马灯解绑成功", ShadowToast.getTextOfLatestToast());
		// After unbinding, a pushed message is not queued at all.
		push("{\"count\":1,\"msg\":\"Late\",\"color\":\"#FFFFFF\"}");
		assertTrue(BaiduPushMessageReceiver.msgList.isEmpty());
	}
}
