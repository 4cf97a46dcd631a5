package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for Cocos2d-x's Cocos2dxActivity (the game engine is not rebuilt here): a plain
 * Activity. There is no GL thread, so runOnGLThread runs the task at once on the calling thread.
 */
public class Cocos2dxActivity extends Activity {

	public void runOnGLThread(Runnable runnable) {
		// Cocos2d-x itself queues the task for its GL render thread, where it runs later.
		runnable.run();
	}
}
