/*
 * Sends URL-encoded form POSTs to the user or pay server and hands the decoded JSON reply back on
 * the main thread. userUrl and payUrl pick the test or live domain from SdkUrl.DEBUG. post runs
 * request on a new thread, decodes the body with JsonObjectCoder and delivers the result through a
 * main-looper Handler. Callers see a null reply for any failure, network or parse, and never an
 * exception.
 */
package com.cd.ll.game.common;

import android.os.Handler;
import android.os.Looper;

import com.cd.ll.game.common.code.impl.JsonObjectCoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 向用户服、支付服 POST 表单：在后台线程请求，在主线程交回解码后的 JSON 应答
 */
public class SdkHttp {

	public interface HttpCallBack {
		// reply 为 null 表示网络请求失败
		void onResult(Map<String, Object> reply);
	}

	public static String userUrl(String path) {
		return (SdkUrl.DEBUG ? SdkUrl.USER_DOMAIN_TEST : SdkUrl.USER_DOMAIN) + path;
	}

	public static String payUrl(String path) {
		return (SdkUrl.DEBUG ? SdkUrl.PAY_DOMAIN_TEST : SdkUrl.PAY_DOMAIN) + path;
	}

	public static void post(final String url, final Map<String, String> params, final HttpCallBack callBack) {
		// The handler is bound to the main looper explicitly, so post can be called from any
		// thread and the callback still runs where views may be touched.
		final Handler handler = new Handler(Looper.getMainLooper());
		// Each call starts its own thread, so concurrent posts run in parallel and their callbacks
		// arrive in the order they complete.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> reply = null;
				try {
					// An IOException leaves reply null, and a body that is not a JSON object also
					// makes decode return null, so the caller cannot tell the two apart.
					reply = new JsonObjectCoder().decode(request(url, params), null);
				} catch (IOException e) {
					e.printStackTrace();
				}
				final Map<String, Object> result = reply;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.onResult(result);
					}
				});
			}
		}).start();
	}

	private static String request(String url, Map<String, String> params) throws IOException {
		StringBuilder form = new StringBuilder();
		// Fields follow the map's iteration order, which is unspecified for the HashMap built by
		// newParams.
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			// A null value is sent as an empty field, so a null sid becomes "sid=", and URLEncoder
			// turns a space into "+".
			String value = param.getValue() == null ? "" : param.getValue();
			form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(value, "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		// HttpURLConnection throws IOException here for an error status such as 404 or 500, and
		// post turns that into a null reply.
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length;
		while ((length = in.read(buffer)) != -1) {
			body.write(buffer, 0, length);
		}
		in.close();
		connection.disconnect();
		return body.toString("UTF-8");
	}
}
