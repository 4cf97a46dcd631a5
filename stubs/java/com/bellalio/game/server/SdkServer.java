package com.bellalio.game.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK maker's user and pay servers (a sign-in and billing service, not rebuilt
 * here): one small HTTP server on 127.0.0.1:8081, which the DEBUG host names of SdkUrl reach
 * through stubs/hosts. It holds the accounts it is given; /sdk/login checks the password and issues
 * a new sid; /sdk/order records an order of a logged-in sid and answers unpaid, unless a test's own
 * call to setPaid(true) says otherwise.
 */
public class SdkServer {

	public static final int PORT = 8081;

	private final HttpServer server;
	private final Map<String, String> accounts = new ConcurrentHashMap<String, String>();
	// sid -> user name
	private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
	private final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private volatile boolean paid;

	public SdkServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.createContext("/index.php/sdk/login", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				reply(exchange, login(form(exchange)));
			}
		});
		server.createContext("/index.php/sdk/order", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				reply(exchange, order(form(exchange)));
			}
		});
	}

	public SdkServer addAccount(String userName, String password) {
		accounts.put(userName, password);
		return this;
	}

	// Only tests call this.
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public List<Map<String, String>> getOrders() {
		return orders;
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private Map<String, Object> login(Map<String, String> form) {
		Map<String, Object> answer = new HashMap<String, Object>();
		String userName = form.get("username");
		String password = accounts.get(userName);
		if (password == null || !password.equals(form.get("password"))) {
			answer.put("status", 0);
			answer.put("msg", "用户名或密码错误");
			return answer;
		}
		String sid = UUID.randomUUID().toString();
		sessions.put(sid, userName);
		answer.put("status", 1);
		answer.put("sid", sid);
		answer.put("username", userName);
		return answer;
	}

	private Map<String, Object> order(Map<String, String> form) {
		Map<String, Object> answer = new HashMap<String, Object>();
		String sid = form.get("sid");
		if (sid == null || !sessions.containsKey(sid)) {
			answer.put("status", 0);
			answer.put("msg", "登录已失效");
			return answer;
		}
		String orderNo;
		synchronized (orders) {
			orderNo = String.valueOf(orders.size() + 1);
			form.put("order_no", orderNo);
			orders.add(form);
		}
		answer.put("order_no", orderNo);
		answer.put("status", paid ? 1 : 0);
		if (!paid) {
			answer.put("msg", "未支付");
		}
		return answer;
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
						URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void reply(HttpExchange exchange, Map<String, Object> answer) throws IOException {
		byte[] body = new JSONObject(answer).toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
