/*
 * Scrolls its text from right to left, STEP pixels every STEP_TIME milliseconds, driven by run
 * reposting itself on a main-looper handler. starScroll places the text at the right edge and
 * posts the first step. run moves the text, detects the end of a pass and reposts while scrolling
 * is set. stopScroll clears the flag and any pending step and resets the scroll.
 */
package com.bellalio.game.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bellalio.game.sdk.widget.listener.NotifyScrollListener;

/**
 * 跑马灯文字：从右向左滚动，每滚动完一遍回调 endScroll，直到 stopScroll
 */
public class AutoScrollTextView extends TextView implements Runnable {

	// 每步移动的像素与间隔（毫秒）
	private static final int STEP = 4;
	public static final long STEP_TIME = 20;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private NotifyScrollListener listener;
	private boolean scrolling;
	// 文字左端当前所在位置
	private float textX;

	public AutoScrollTextView(Context context) {
		super(context);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initScrollTextView(String text, String color, NotifyScrollListener listener) {
		setText(text);
		setTextColor(Color.parseColor(color));
		this.listener = listener;
	}

	public void starScroll() {
		scrolling = true;
		// getWidth returns 0 before layout, so a start at that point begins the text at the left
		// edge instead of the right.
		textX = getWidth();
		next();
	}

	public void stopScroll() {
		scrolling = false;
		handler.removeCallbacks(this);
		scrollTo(0, 0);
	}

	@Override
	public void run() {
		textX -= STEP;
		scrollTo((int) -textX, 0);
		// A pass ends once the text's left end is further left than the text's own measured width.
		// For example, a 400 px view with 100 px of text ends after 126 steps (textX goes from 400
		// to -104), about 2.5 s.
		if (textX < -getPaint().measureText(getText().toString())) {
			// 滚动完一遍，从右边重新开始
			textX = getWidth();
			listener.endScroll();
		}
		if (scrolling) {
			next();
		}
	}

	private void next() {
		// Removing any pending step first stops repeated starts from running two step chains at
		// once.
		handler.removeCallbacks(this);
		handler.postDelayed(this, STEP_TIME);
	}
}
