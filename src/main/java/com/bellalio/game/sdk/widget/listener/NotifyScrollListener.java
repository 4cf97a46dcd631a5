/*
 * Called by AutoScrollTextView each time its text finishes one pass across the view.
 */
package com.bellalio.game.sdk.widget.listener;

/**
 * 跑马灯每滚动完一遍时回调
 */
public interface NotifyScrollListener {

	void endScroll();
}
