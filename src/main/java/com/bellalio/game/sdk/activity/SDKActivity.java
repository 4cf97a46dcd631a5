/*
 * Hosts the SDK's own login and pay screens in one activity, choosing the screen from the
 * KEY_POSITION intent extra. Each screen builds a form from newParams plus its own fields, sends
 * it with SdkHttp.post, and handles the decoded reply on the main thread, where isSucc and failMsg
 * separate success from failure. Results reach the game through SdkManager's callback listener:
 * 210 after a login, and 223 or 222 after a pay attempt. A successful login stores the user name
 * and sid in shared preferences, and the pay screen reads that sid back. An order placed with no
 * stored login therefore carries an empty sid, because SdkHttp sends null values as empty strings.
 */
package com.bellalio.game.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cd.ll.game.common.SdkHttp;
import com.cd.ll.game.common.SdkUrl;
import com.cd.ll.game.common.util.UtilResources;
import com.bellalio.game.sdk.BellalioSdkSetting;
import com.bellalio.game.sdk.SdkManager;
import com.bellalio.game.sdk.util.UtilSharedPreferences;
import com.bellalio.game.sdk.util.Utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK自带界面：KEY_POSITION 1 为登录，12 为支付
 */
public class SDKActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any position other than 1 or 12 sets no content view and leaves the activity blank,
		// including a missing extra, which reads as 0.
		switch (getIntent().getIntExtra("KEY_POSITION", 0)) {
		case 1:
			initLoginView();
			break;
		case 12:
			initPayView();
			break;
		default:
			break;
		}
	}

	private void initLoginView() {
		// Layout and view ids are resolved by name at run time through UtilResources, so these
		// names must match resources in the host app's package.
		setContentView(UtilResources.getLayoutId(this, "ll_login_user"));
		final EditText edtUserName = findViewById(UtilResources.getId(this, "ll_edt_login_user_username"));
		final EditText edtPassword = findViewById(UtilResources.getId(this, "ll_edt_login_user_password"));
		findViewById(UtilResources.getId(this, "ll_btn_login_user_submit")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The user name is trimmed but the password is sent exactly as typed, so a
				// password made only of spaces passes the emptiness check.
				final String userName = edtUserName.getText().toString().trim();
				String password = edtPassword.getText().toString();
				// This check runs before any request, so an empty field only shows a toast and
				// never reaches the server.
				if (Utils.getInstance().isEmpty(userName) || Utils.getInstance().isEmpty(password)) {
					Utils.getInstance().toast(SDKActivity.this, "用户名和密码不能为空");
					return;
				}
				Map<String, String> params = newParams();
				params.put("username", userName);
				params.put("password", password);
				SdkHttp.post(SdkHttp.userUrl(SdkUrl.USER_LOGIN), params, new SdkHttp.HttpCallBack() {
					@Override
					public void onResult(Map<String, Object> reply) {
						if (isSucc(reply)) {
							// Saving comes before the 210 callback, so a listener that asks
							// Utils.isLogin already sees the new sid; the whole reply map is
							// passed on as JSON.
							UtilSharedPreferences.getInstance(SDKActivity.this).saveUserLogin(userName, reply.get("sid").toString());
							SdkManager.getCallbackListener().callBack(210, new JSONObject(reply).toString());
							// Only a successful login closes the screen; a refusal keeps it open
							// for another try.
							finish();
						} else {
							// 登录被拒绝：提示服务器信息，留在登录界面
							Utils.getInstance().toast(SDKActivity.this, failMsg(reply));
						}
					}
				});
			}
		});
	}

	private void initPayView() {
		setContentView(UtilResources.getLayoutId(this, "ll_pay_main"));
		final Intent intent = getIntent();
		// The amount is read once when the screen opens; for example, 6 arrives as 6.0f and is
		// both shown and sent as "6.0".
		final float money = intent.getFloatExtra("KEY_MONEY", 0);
		((TextView) findViewById(UtilResources.getId(this, "ll_pay_trade_name_value")))
				.setText(intent.getStringExtra("KEY_PRDUCTNAME"));
		((TextView) findViewById(UtilResources.getId(this, "ll_pay_trade_price_value")))
				.setText(String.valueOf(money));
		findViewById(UtilResources.getId(this, "ll_pay")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, String> params = newParams();
				// With no stored login getSid returns null, which SdkHttp.request sends as an
				// empty value.
				params.put("sid", UtilSharedPreferences.getInstance(SDKActivity.this).getSid());
				params.put("money", String.valueOf(money));
				params.put("product_name", intent.getStringExtra("KEY_PRDUCTNAME"));
				params.put("server_id", intent.getStringExtra("KEY_SERVERID"));
				params.put("role_id", intent.getStringExtra("KEY_ROLEID"));
				params.put("role_name", intent.getStringExtra("KEY_ROLENAME"));
				params.put("ext_info", intent.getStringExtra("KEY_EXTINFO"));
				SdkHttp.post(SdkHttp.payUrl(SdkUrl.PAY_MAIN_PLACE_ORDER), params, new SdkHttp.HttpCallBack() {
					@Override
					public void onResult(Map<String, Object> reply) {
						if (isSucc(reply)) {
							SdkManager.getCallbackListener().callBack(223, new JSONObject(reply).toString());
						} else {
							// 未支付或被拒绝
							SdkManager.getCallbackListener().callBack(222, failMsg(reply));
						}
						// Unlike login, the pay screen closes after any reply, whether success,
						// refusal or network failure, once the listener has been told.
						finish();
					}
				});
			}
		});
	}

	private Map<String, String> newParams() {
		// Every request carries appid and channel from the setting held statically by SdkManager,
		// read at click time rather than when the screen opened.
		BellalioSdkSetting setting = SdkManager.bellalioSdkSetting;
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", setting.getAppid());
		params.put("channel", setting.getChannel());
		return params;
	}

	// 服务器应答 status 为 1 表示成功
	private static boolean isSucc(Map<String, Object> reply) {
		// Comparing through String.valueOf accepts status as either the string "1" or the number
		// 1. A missing status becomes "null" and a status of 1.0 becomes "1.0", and both count as
		// failure.
		return reply != null && "1".equals(String.valueOf(reply.get("status")));
	}

	private static String failMsg(Map<String, Object> reply) {
		// A null reply means the request or the JSON decoding failed in SdkHttp; otherwise the
		// server's msg is shown, or the text "null" if the reply has no msg.
		return reply == null ? "网络不可用" : String.valueOf(reply.get("msg"));
	}
}
