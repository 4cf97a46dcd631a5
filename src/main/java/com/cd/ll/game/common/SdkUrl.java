/*
 * Holds the server endpoints used by the SDK: three base scripts (ad, pay, user), each in a test
 * and a production form, plus route paths grouped by feature. Every base ends in index.php and
 * every path begins with a slash, so a full request address is a plain concatenation of a base and
 * a path. Nothing here picks between test and production; the class only declares the values.
 */
package com.cd.ll.game.common;

public class SdkUrl {
	/**
	 * Not final, so it can be switched at run time; no code in this class reads it.
	 */
	public static boolean DEBUG = false;

	/**
	 * Test bases use plain HTTP on port 8081, while the production bases below use HTTPS on the
	 * default port.
	 */
	public static final String AD_DOMAIN_TEST = "http://test.adv.sdk-host.example:8081/index.php";
	public static final String PAY_DOMAIN_TEST = "http://test.pay.sdk-host.example:8081/index.php";
	public static final String USER_DOMAIN_TEST = "http://test.user.sdk-host.example:8081/index.php";

	public static final String AD_DOMAIN = "https://adv.sdk-host.example/index.php";
	public static final String PAY_DOMAIN = "https://pay.sdk-host.example/index.php";
	public static final String USER_DOMAIN = "https://user.sdk-host.example/index.php";

	// 广告滚动信息
	public static final String AD_SDK_MESSAGESCROLL = "/sdk/messagescroll";

	// 登陆注册
	public static final String USER_LOGIN = "/sdk/login";
	/**
	 * Everything from here down is a path only; the routes carry no host, so the same path works
	 * against either the test or the production base.
	 */
	public static final String USER_GET_USER_INFO = "/sdk/userinfo";
	public static final String USER_REGIST_ONE = "/sdk/regist2";
	public static final String USER_REGIST_SUCC_UPDATE_PASS = "/sdk/regist2/update";
	public static final String USER_ACTIVATION = "/sdk/activation";
	public static final String USER_CHECK_PASS_TYPE = "/sdk/password/type";
	public static final String USER_UPDATE_PASSWORD = "/sdk/user/update_password";

	// 问题
	public static final String USER_GET_QUESTION = "/sdk/question/all";
	public static final String USER_GET_MY_QUESTION = "/sdk/question/my_question";
	public static final String USER_CHECK_QUESTION = "/sdk/question/check";
	public static final String USER_SET_QUESTION = "/sdk/question/set";

	// 手机相关
	public static final String USER_GET_PHONE_CODE = "/sdk/user/get_phone_code";
	public static final String USER_AUTH_PHONE_CODE = "/sdk/user/auth_phone_code";
	public static final String USER_CHECK_PASSWORD = "/sdk/user/check_password";
	public static final String USER_SET_PAY_PASSWORD = "/sdk/user/set_pay_password";

	// 登陆验证手机
	public static final String USER_LOGIN_GET_PHONE = "/sdk/login/get_phone_code";
	public static final String USER_LOGIN_AUTH_PHONE = "/sdk/login/auth_phone_code";

	// 忘记密码
	public static final String USER_PASS_AUTH_PHONE = "/sdk/phonecode/auth";
	public static final String USER_PASS_GET_PHONE = "/sdk/phonecode/get";
	public static final String USER_PASS_SET_PASS = "/sdk/password/set";

	/**
	 * Kept outside the /sdk/coin group, although PAY_COIN_CHECK_USER below uses a similar route
	 * under /sdk/coin.
	 */
	public static final String PAY_MSG = "/sdk/check/user";

	public static final String USER_GAME_CHANNEL = "/sdk/gamechannel";

	public static final String USER_LOGIN_LOG = "/sdk/login/log";

	// 腾讯渠道
	public static final String TENCENT_MSDK_LOGIN = "/sdk/msdk/login";
	/**
	 * Unlike the other routes, this path does not start with /sdk, so it is the one route here
	 * outside that prefix.
	 */
	public static final String TENCENT_UNIPAY_GET_BALANCE = "/tencen_msdk/mpay/get_balance_m";

	public static final String PAY_MAIN_PLACE_ORDER = "/sdk/order";

	public static final String PAY_INDEX = "/sdk/index";
	public static final String PAY_GAME_CENTER = "/sdk/game/center";

	// 短信支付成功通知
	public static final String PAY_SMS_SUCCESS = "/sms/succ";
	public static final String PAY_SMS_GAME_GET_PAY_CODE = "/sms/paycode";

	public static final String PAY_WECHAT_NOTIFY_GAME = "/wechat/notify/game";


	// 获取用户余额api
	public static final String PAY_GAME_USER_COIN = "/sdk/pay/game/coin";

	// 钱包支付api
	public static final String PAY_COIN_ORDER = "/sdk/coin/placeorder";
	public static final String PAY_COIN_YEEPAY = "/sdk/coin/yeepay";
	public static final String PAY_COIN_TENPAY = "/sdk/coin/tenpay";
	public static final String PAY_COIN_CENTER = "/sdk/coin/center";
	public static final String PAY_COIN_CHECK_USER = "/sdk/coin/check/user";

}
