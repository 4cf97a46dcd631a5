/*
 * Drives the game SDK. initSDK stores the settings and listener in static fields, copies the debug
 * flag to SdkUrl, runs PlatformInit and shows a dialog that cannot be cancelled. login and pay
 * then either open SDKActivity with KEY_POSITION 1 or 12, or hand off to PlatformLogin or
 * PlatformPay, depending on the lock statuses and the platform name. A floating button and a
 * notification view are added to the WindowManager only for logged-in users with a pay lock of 1,
 * and static flags record which are attached. The lifecycle hooks hide and restore these overlays
 * and forward each event to a new PlatformActivities. Failures reach the listener as code 103 from
 * init and login, and 222 from pay.
 */
package com.bellalio.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.baidu.android.pushservice.PushManager;
import com.cd.ll.game.common.SdkUrl;
import com.cd.ll.game.common.util.UtilDPI;
import com.cd.ll.game.common.util.UtilResources;
import com.cd.ll.game.sdk.SDKCallBackListener;
import com.cd.ll.game.sdk.SDKCallbackListenerNullException;
import com.bellalio.game.sdk.activity.SDKActivity;
import com.bellalio.game.sdk.platform.PlatformActivities;
import com.bellalio.game.sdk.platform.PlatformInit;
import com.bellalio.game.sdk.platform.PlatformLogin;
import com.bellalio.game.sdk.platform.PlatformPay;
import com.bellalio.game.sdk.util.UtilSharedPreferences;
import com.bellalio.game.sdk.util.Utils;
import com.bellalio.game.sdk.view.InitView;
import com.bellalio.game.sdk.widget.SdkDialog;
import com.bellalio.game.sdk.widget.floating.FloatingView;
import com.bellalio.game.sdk.widget.notify.NotifyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the last Activity passed to any call. The settings and listener are static. initSDK must
 * run first, because login, pay, the overlay methods and the lifecycle hooks all dereference
 * bellalioSdkSetting.
 */
public class SdkManager {

	// #############################################################################################

	public static SDKCallBackListener callBackListener;

	//单例模式
	private static SdkManager sdkManager;

	// 当前上下文
	private Activity activity;

	// #############################################################################################

	// SDK全局配置
	public static BellalioSdkSetting bellalioSdkSetting;

	// #############################################################################################

	// 是否有开启浮动按钮
	public static boolean isShowingFloatingView;

	// 浮动View
	private FloatingView floatingView;
	// 窗口管理者
	private WindowManager windowManager;
	// 界面的参数
	private WindowManager.LayoutParams params;

	// ##############################################################################################

	// 是否开启通知消息
	public static boolean isShowingNitifyMsg;

	// 通知消息
	public static NotifyView notifyMsgView;

	/**
	 * The value 1 doubles as "never set". onResume re-shows the notification only when both
	 * coordinates differ from 1, so a call such as showNotifyMsg(ctx, 10, 1) is not restored after
	 * a pause.
	 */
	private int notifyMsgToX = 1;
	private int notifyMsgToY = 1;


	// #############################################################################################


	//单例加锁
	public synchronized static SdkManager defaultSDK(){

		// The method is synchronized on the class, so concurrent first calls still create a single
		// instance. initSDK's runnable and pay's runnable read activity through this field, not
		// through this.
		if (sdkManager == null){
			sdkManager = new SdkManager();
		}

		return sdkManager;
	}


	/**
	 * Returns the listener from the most recent initSDK, login or pay call, or null before any of
	 * them.
	 */
	public static SDKCallBackListener getCallbackListener(){
		return callBackListener;
	}

	public void initSDK(final Activity context, final BellalioSdkSetting bellalioSdkSetting,
						SDKCallBackListener listener)
			throws SDKCallbackListenerNullException {

		// The listener is checked before the context so that it can be used to report a null
		// context.
		if (listener == null){
			throw new SDKCallbackListenerNullException("回调侦听器（listener）为空");
		}

		// 初始化失败
		if (context == null){
			// Nothing has been stored yet, so any earlier settings, activity and listener stay in
			// place.
			listener.callBack(103, "Context 上下文不存在");
			return;
		}

		// 设置全局配置参数
		this.bellalioSdkSetting = bellalioSdkSetting;

		// 设置全局DEBUG调试模式开启
		SdkUrl.DEBUG = bellalioSdkSetting.isDEBUG();

		// Set before PlatformInit runs and before the runnable, which reads the activity through
		// the singleton.
		this.activity = context;

		// 设置回调侦听器
		callBackListener = listener;

		// 初始化数据
		new PlatformInit(this.activity).initPlatform(bellalioSdkSetting);

		// 显示初始化界面
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Built on the UI thread because Dialog creation and show must run there. With
				// cancelable and touch-outside both off, neither back nor a tap outside closes it.
				SdkDialog dialog = new SdkDialog(sdkManager.activity,
						UtilResources.getStyleId(sdkManager.activity, "ll_full_screen_dialog"));

				InitView initView = new InitView(sdkManager.activity, dialog);

				dialog.setContentView(initView.getMainView());
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.show();
			}
		});


	}

	/**
	 * The activity and the listener are stored before the null check, so a null listener replaces
	 * the stored one and then throws.
	 */
	public void login(final Activity context, SDKCallBackListener listener) throws SDKCallbackListenerNullException {

		this.activity = context;
		// 设置回调侦听器
		callBackListener = listener;

		if (listener == null){
			throw new SDKCallbackListenerNullException("登录回调侦听器（listener）为空！");
		}

		// 判定初始化参数是否有为空的
		if (Utils.getInstance().isEmpty(bellalioSdkSetting.getAppid()) ||
				Utils.getInstance().isEmpty(bellalioSdkSetting.getAppkey()) ||
				Utils.getInstance().isEmpty(bellalioSdkSetting.getPrivateKey()) ||
				Utils.getInstance().isEmpty(bellalioSdkSetting.getChannel())){
			// Reading the settings here needs a non-null bellalioSdkSetting, so initSDK must have
			// completed.
			callBackListener.callBack(103, "未初始化SDK！");
			return;
		}

		// 锁定登录渠道或平台为liulian时使用SDK自带登录，否则进入第三方平台登录
		if (bellalioSdkSetting.getLockLoginCannelStatus() == 1 ||
				bellalioSdkSetting.getPlatform().equals("bellalio")){
			// The lock status is tested first, and || short-circuits, so getPlatform is not called
			// when the lock is 1.
			Intent intent = new Intent(this.activity, SDKActivity.class);
			intent.putExtra("KEY_POSITION", 1);
			this.activity.startActivity(intent);
		}else {
			// 进入第三方平台登录
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 第三方平台登录
					new PlatformLogin(context).platformLogin(bellalioSdkSetting);
				}
			});
		}

	}

    /**
     * Checks run in order: listener, context, network, then login state. Each failure after the
     * listener check reports 222 and stops before any screen opens.
     */
    public void pay(Activity context, final float money, final String productName,
					final String serverId, final String roleId, final String roleName, final String extInfo,
					SDKCallBackListener listener)
            throws SDKCallbackListenerNullException {

		callBackListener = listener;

		if (callBackListener == null) {
			throw new SDKCallbackListenerNullException("回调侦听器（listener）为空");
		}

        if (context == null) {
            listener.callBack(222, "Context 上下文不存在");
        } else {
            this.activity = context; // 存上下文

            // 判定用户是否处于联网状态
            if (!Utils.getInstance().checkNet(context)) {
                if(listener != null){
                    listener.callBack(222, "网络不可用");
                }
                return ;
            }

            // 判定是否尚未进行登录操作
            if (!Utils.getInstance().isLogin(context)) {
                Utils.getInstance().toast(context, "您还没有登录...");
                if (listener != null) {
                    listener.callBack(222, "玩家未登录");
                }
                return;
            }

			if (bellalioSdkSetting.getLockPayCannelStatus() == 1 ||
					bellalioSdkSetting.getPlatform().equals("bellalio")){
				// Position 12 with the payment extras. money goes in as a float extra, and
				// SDKActivity must read it with the same keys.
				Intent intent = new Intent(this.activity, SDKActivity.class);
				intent.putExtra("KEY_POSITION", 12);
				intent.putExtra("KEY_MONEY", money);
				intent.putExtra("KEY_PRDUCTNAME", productName);
				intent.putExtra("KEY_EXTINFO", extInfo);
				intent.putExtra("KEY_SERVERID", serverId);
				intent.putExtra("KEY_ROLEID", roleId);
				intent.putExtra("KEY_ROLENAME", roleName);
				this.activity.startActivity(intent);
			}else {
				// The runnable reads activity through the singleton, which was set just above.
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						new PlatformPay(sdkManager.activity).
								platformPay(bellalioSdkSetting, money, productName, serverId, roleId, roleName, extInfo);
					}
				});
			}

            // 关闭浮动按钮显示
            hideFloatingButton();

        }
    }

	/**
	 * 显示浮动按钮
	 */
	public void showFloatingButton(Activity context) {
		// The activity is replaced even when one of the checks below returns early.
		this.activity = context;

		if (isShowingFloatingView) {
			return;
		}

		if (!Utils.getInstance().isLogin(context)) {
			return;
		}

		// Only a pay lock of 1 allows the button. Other values return here silently.
		if (!(bellalioSdkSetting.getLockPayCannelStatus() == 1)){
			return;
		}

		// Fetched once from the application context and reused by showNotifyMsg and both hide
		// methods.
		if (windowManager == null) {
			windowManager = (WindowManager) context.getApplicationContext().getSystemService(Activity.WINDOW_SERVICE);
		}

		params = new WindowManager.LayoutParams();
		// TYPE_PHONE draws above other apps, and Android requires the SYSTEM_ALERT_WINDOW
		// permission for it.
		params.type = WindowManager.LayoutParams.TYPE_PHONE;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		//FLAG_NOT_FOCUSABLE 不能获得按键输入焦点，这个FLAG会忽略包含的所有的View的按键事件
		//FLAG_NOT_TOUCH_MODAL 不阻碍其他Activity从点击事件中受益
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.format = PixelFormat.RGBA_8888;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// With LEFT|TOP gravity, x 0 is the left edge. On a screen 1920 px high, y becomes 960.
		params.x = 0;
		// 设置开始浮动按钮的位置
		// In portrait and landscape alike the start position is halfway down the screen height.
		params.y = UtilDPI.getScreenHeight(activity) / 2;

		// Created once with the first params. Later shows add the same view with a fresh params
		// object.
		if (floatingView == null) {
			floatingView = new FloatingView(activity, params);
		}

		// The view is added and then laid out again with the same params.
		windowManager.addView(floatingView, params);
		windowManager.updateViewLayout(floatingView, params);

		// The flag is set only after addView returns, so hideFloatingButton removes only a view
		// that was actually added.
		isShowingFloatingView = true;

	}

	public void hideFloatingButton() {

		// The flag check keeps removeView from being called on a view that is not attached.
		if (isShowingFloatingView && windowManager != null) {
			windowManager.removeView(floatingView);
			isShowingFloatingView = false;
		}
	}

	/**
	 * 显示通知消息
	 */
	public void showNotifyMsg(Activity context, int toX, int toY) {

		// The coordinates are saved before the early returns, so onResume can later use them even
		// if this call showed nothing.
		this.activity = context;
		this.notifyMsgToX = toX;
		this.notifyMsgToY = toY;

		if (isShowingNitifyMsg) {
			return;
		}

		if (!Utils.getInstance().isLogin(context)) {
			return;
		}

		if (!(bellalioSdkSetting.getLockPayCannelStatus() == 1)){
			return;
		}

		// 登录类型 0：使用API Key
		if (bellalioSdkSetting.isDEBUG()) {
			// 这里填测试的appkey
			PushManager.startWork(this.activity.getApplicationContext(), 0,
					"YOUR_PUSH_API_KEY");
		} else {
			// 这里填自己后台发布的时候填写的appkey
			PushManager.startWork(this.activity.getApplicationContext(), 0,
					"YOUR_PUSH_API_KEY");
		}
        /*
         * 设置标签
         */
		// tags必须是一个tag的列表
		final List<String> tagsList = new ArrayList<String>();
		// The device is tagged with the appid alone.
		tagsList.add(bellalioSdkSetting.getAppid());
		PushManager.setTags(this.activity.getApplicationContext(), tagsList);

		if (windowManager == null){
			windowManager = (WindowManager) context.getApplicationContext().getSystemService(Activity.WINDOW_SERVICE);
		}

		params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_PHONE;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		//FLAG_NOT_FOCUSABLE 不能获得按键输入焦点，这个FLAG会忽略包含的所有的View的按键事件
		//FLAG_NOT_TOUCH_MODAL 不阻碍其他Activity从点击事件中受益
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		params.format = PixelFormat.RGBA_8888;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.x = UtilDPI.getInt(context, toX);
		params.y = UtilDPI.getInt(context, toY);

		// The view is static and created once, then reused across shows and across SdkManager
		// callers.
		if (notifyMsgView == null) {
			notifyMsgView = new NotifyView(this.activity);
		}

		windowManager.addView(notifyMsgView.getMainView(), params);
		windowManager.updateViewLayout(notifyMsgView.getMainView(), params);

		isShowingNitifyMsg = true;
	}

	public void hideNotifyMsg() {

		// stopWork runs before the flag check, so each hide stops push work even when no view is
		// attached. It needs a stored activity.
		PushManager.stopWork(activity.getApplicationContext());
		if (isShowingNitifyMsg && windowManager != null) {
			windowManager.removeView(notifyMsgView.getMainView());
			isShowingNitifyMsg = false;
		}
	}

	/**
	 * Both overlays are removed only under a pay lock of 1, matching the condition under which
	 * they can be shown.
	 */
	public void onPause(Activity context) {

		if (isShowingFloatingView && bellalioSdkSetting.getLockPayCannelStatus() == 1) {
			hideFloatingButton();
		}

		if (isShowingNitifyMsg && bellalioSdkSetting.getLockPayCannelStatus() == 1) {
			hideNotifyMsg();
		}
		new PlatformActivities(context, bellalioSdkSetting).onPause();
	}

	public void onResume(Activity context) {

		// onResume checks login and lock here as well, although showFloatingButton repeats both
		// checks.
		if (!isShowingFloatingView && (bellalioSdkSetting.getLockPayCannelStatus() == 1)
				&& Utils.getInstance().isLogin(context)) {
			showFloatingButton(context);
		}

		if (!isShowingNitifyMsg && (bellalioSdkSetting.getLockPayCannelStatus() == 1)
				&& Utils.getInstance().isLogin(context)) {
			// Skips the re-show until showNotifyMsg has stored two coordinates that are not 1.
			if (notifyMsgToX != 1 && notifyMsgToY != 1) {
				showNotifyMsg(context, notifyMsgToX, notifyMsgToY);
			}
		}

		// Each hook builds a new PlatformActivities, so this class keeps no platform state between
		// lifecycle events.
		new PlatformActivities(context, bellalioSdkSetting).onResume();
	}

	public void onRestart(Activity context) {
		new PlatformActivities(context, bellalioSdkSetting).onRestart();
	}

	public void onStop(Activity context) {
		new PlatformActivities(context, bellalioSdkSetting).onStop();
	}

	public void onDestroy(Activity context) {

		// A logged-in session's stored login is cleared on destroy, before the platform hook runs.
		// The debug toast needs non-null settings.
		if (Utils.getInstance().isLogin(context)) {
			UtilSharedPreferences.getInstance(context).cleanUserLogin(context);
		}
		new PlatformActivities(context, bellalioSdkSetting).onDestroy();
		if (bellalioSdkSetting.isDEBUG()) {
			Utils.getInstance().toast(context, "退出登录");
		}
	}

	/**
	 * The intent is passed unchanged to the platform's onNewIntent.
	 */
	public void onNewIntent(Activity context, Intent intent) {
		new PlatformActivities(context, bellalioSdkSetting).onNewIntent(intent);
	}

}
