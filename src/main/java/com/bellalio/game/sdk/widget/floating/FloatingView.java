/*
 * A draggable overlay whose position lives in the WindowManager.LayoutParams given by its creator.
 * A press records the raw touch point and the current x and y. Each move applies the raw offset
 * from that press to the recorded position and pushes it back through updateViewLayout.
 */
package com.bellalio.game.sdk.widget.floating;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cd.ll.game.common.util.UtilResources;

/**
 * 浮动按钮：拖动时通过 WindowManager 更新所在位置
 */
public class FloatingView extends FrameLayout {

	private WindowManager windowManager;
	private WindowManager.LayoutParams params;

	// 按下时的触点与按钮位置
	private float downX;
	private float downY;
	private int downParamsX;
	private int downParamsY;

	public FloatingView(Activity activity, WindowManager.LayoutParams params) {
		super(activity);
		this.params = params;
		windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(activity).inflate(UtilResources.getLayoutId(activity, "ll_floating_view"), this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			downParamsX = params.x;
			downParamsY = params.y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Offsets are measured from the press, not from the previous move, so truncation does
			// not build up. For example, a press at (10,10) followed by a move to (40,70) shifts x
			// by 30 and y by 60.
			params.x = downParamsX + (int) (event.getRawX() - downX);
			params.y = downParamsY + (int) (event.getRawY() - downY);
			windowManager.updateViewLayout(this, params);
			break;
		default:
			break;
		}
		// Consuming every event, including the press, is what makes the view receive the moves
		// that follow.
		return true;
	}
}
