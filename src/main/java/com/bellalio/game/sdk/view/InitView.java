/*
 * Builds the logo view for the init dialog and schedules that dialog's dismissal on the main
 * looper SHOW_TIME milliseconds later.
 */
package com.bellalio.game.sdk.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.cd.ll.game.common.util.UtilResources;
import com.bellalio.game.sdk.widget.SdkDialog;

/**
 * 初始化界面：显示Logo，稍后自行关闭对话框（对话框不可取消）
 */
public class InitView {

	// Logo 显示时长（毫秒）
	public static final long SHOW_TIME = 1500;

	private Activity activity;
	private SdkDialog dialog;

	public InitView(Activity activity, SdkDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public View getMainView() {
		View mainView = LayoutInflater.from(activity).inflate(
				UtilResources.getLayoutId(activity, "ll_init_view"), null);
		// The back key leaves the dialog open (see InitTest), so this posted task is what closes
		// it. Every call to getMainView posts another dismissal.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
			}
		}, SHOW_TIME);
		return mainView;
	}
}
