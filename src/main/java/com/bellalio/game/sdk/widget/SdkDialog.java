/*
 * A plain Dialog whose theme resource id is chosen by the caller; it adds no behaviour of its own.
 */
package com.bellalio.game.sdk.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * SDK界面使用的对话框，主题由调用者给出（如 ll_full_screen_dialog）
 */
public class SdkDialog extends Dialog {

	public SdkDialog(Context context, int theme) {
		super(context, theme);
	}
}
