/*
 * Stand-in for the app's server, which can't be had here: a small in-process HTTP server on a
 * free loopback port. It decodes each request with the project's own TLV classes and beans and
 * computes its answer from what it was sent: config values, sessions, jokes, the area, operator
 * and plans of a phone number (by its prefix), orders, the figures in an operator's SMS, and the
 * app traffic, events, device information and push messages it stores and counts.
 */
package com.tallalio.juliuliang.host;

import com.fenneza.fm.bean.TimedEntry;
import com.fenneza.fm.bean.TlvRecord;
import com.fenneza.fm.common.sms.SmsParser;
import com.fenneza.fm.dao.buried.BuriedJsonBean;
import com.fenneza.fm.dao.bz.bean.AppTrafficRecord;
import com.fenneza.fm.dao.bz.bean.BizRequest;
import com.fenneza.fm.dao.bz.bean.BizResponse;
import com.fenneza.fm.dao.bz.bean.CreateOrderRequest;
import com.fenneza.fm.dao.bz.bean.CreateOrderResponse;
import com.fenneza.fm.dao.bz.bean.DetailResponse;
import com.fenneza.fm.dao.bz.bean.JokeQuery;
import com.fenneza.fm.dao.bz.bean.JokeResponse;
import com.fenneza.fm.dao.bz.bean.NumberAreaInfo;
import com.fenneza.fm.dao.bz.bean.OrderHistoryResult;
import com.fenneza.fm.dao.bz.bean.OrderListRequest;
import com.fenneza.fm.dao.bz.bean.OrderRecord;
import com.fenneza.fm.dao.bz.bean.QuietTimeBean;
import com.fenneza.fm.dao.bz.bean.RechargeQuery;
import com.fenneza.fm.dao.bz.bean.ReviseType3Request;
import com.fenneza.fm.dao.bz.bean.SmsContentRequest;
import com.fenneza.fm.dao.bz.bean.TrafficReport;
import com.fenneza.fm.dao.statistics.bean.BuriedReportRequest;
import com.fenneza.fm.dao.statistics.bean.DeviceInfoRequest;
import com.fenneza.lib.net.NetworkClient;
import com.fenneza.lib.tlv.TlvEncoder;
import com.fenneza.lib.tlv.TypedTlvDecoder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class FmServer {

	/**
	 * The template the server reads operator answers with, and hands to the phone.
	 */
	public static final String SMS_TEMPLATE = "totalFlow=总流量;usedFlow=已使用;remainFlow=剩余";

	private static final String[] SMS_KEYS = { "totalFlow", "usedFlow", "remainFlow" };

	private static final int[] PROVINCES = { 11, 33, 37, 41, 44 };

	private HttpServer http;

	/** Values of the config answer; a test may change them. */
	public final JSONObject config = new JSONObject();

	/** Jokes by version; an answer holds those newer than the version asked for. */
	public final Map<Integer, String> jokes = new ConcurrentHashMap<Integer, String>();

	/** Message texts by traffic level, for push queries. */
	public final Map<String, String> pushMessages = new ConcurrentHashMap<String, String>();

	public final List<String> events = new CopyOnWriteArrayList<String>();
	public final List<AppTrafficRecord> appTraffic = new CopyOnWriteArrayList<AppTrafficRecord>();
	public final List<DeviceInfoRequest> devices = new CopyOnWriteArrayList<DeviceInfoRequest>();
	public final List<ReviseType3Request> activations = new CopyOnWriteArrayList<ReviseType3Request>();
	public final List<OrderRecord> orders = new CopyOnWriteArrayList<OrderRecord>();
	public final List<String> smsTexts = new CopyOnWriteArrayList<String>();
	public final Map<String, AtomicInteger> requests = new ConcurrentHashMap<String, AtomicInteger>();

	/** Answers /fm/smsContent as a server in maintenance (status 4) while true. */
	public volatile boolean maintenance;

	private final AtomicInteger serial = new AtomicInteger();

	/** Requests being answered now. */
	private final AtomicInteger answering = new AtomicInteger();

	public FmServer() {
		try {
			config.put("at", 1).put("ws", 1).put("dd", 3).put("THRESHOLD_LOCK_SCREEN_FLOW", 100)
					.put("PERIOD_LOCK_SCREEN_FLOW", 3000);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Starts on a free loopback port and points the app's server settings at it.
	 */
	public FmServer start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/fm/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		http.start();
		NetworkClient.defaultHost = "127.0.0.1";
		NetworkClient.defaultPort = port();
		return this;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/**
	 * Stops once the requests being answered are done (for up to 3 s).
	 */
	public void stop() throws InterruptedException {
		long end = System.currentTimeMillis() + 3000;
		while (answering.get() > 0 && System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
		http.stop(0);
	}

	/** How often a path was asked. */
	public int count(String path) {
		AtomicInteger n = requests.get(path);
		return n == null ? 0 : n.get();
	}

	private void serve(HttpExchange exchange) throws IOException {
		answering.incrementAndGet();
		try {
			answerExchange(exchange);
		} finally {
			answering.decrementAndGet();
		}
	}

	private void answerExchange(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = readAll(exchange.getRequestBody());
		requests.putIfAbsent(path, new AtomicInteger());
		requests.get(path).incrementAndGet();
		byte[] answer;
		try {
			Object response = answer(path, body);
			answer = response == null ? null : new TlvEncoder().encode(response).toBytes();
		} catch (Exception e) {
			e.printStackTrace();
			answer = null;
		}
		if (answer == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, answer.length);
			OutputStream out = exchange.getResponseBody();
			out.write(answer);
			out.close();
		}
		exchange.close();
	}

	private static <T> T decode(byte[] body, Class<T> type) throws Exception {
		return new TypedTlvDecoder<T>().decode(body, body.length, type);
	}

	private Object answer(String path, byte[] body) throws Exception {
		if (path.equals("/fm/config")) {
			decode(body, BizRequest.class);
			BizResponse response = ok();
			response.content = config.toString();
			response.startType = (byte) config.optInt("at");
			response.notifySwitch = (byte) config.optInt("ws");
			response.startDelay = (byte) config.optInt("dd", 3);
			return response;
		} else if (path.equals("/fm/activate")) {
			activations.add(decode(body, ReviseType3Request.class));
			BizResponse response = ok();
			response.content = "session-" + serial.incrementAndGet();
			return response;
		} else if (path.equals("/fm/revise")) {
			return instruction(decode(body, ReviseType3Request.class));
		} else if (path.equals("/fm/smsContent")) {
			return readSms(decode(body, SmsContentRequest.class));
		} else if (path.equals("/fm/jokes")) {
			return jokesAfter(decode(body, JokeQuery.class).jokeVersion);
		} else if (path.equals("/fm/numberInfo")) {
			return numberInfo(decode(body, RechargeQuery.class).phone);
		} else if (path.equals("/fm/createOrder")) {
			return createOrder(decode(body, CreateOrderRequest.class));
		} else if (path.equals("/fm/orderList")) {
			return orderList(decode(body, OrderListRequest.class).phone);
		} else if (path.equals("/fm/appTraffic")) {
			appTraffic.addAll(decode(body, TrafficReport.class).apps);
			return ok();
		} else if (path.equals("/fm/buried")) {
			List<BuriedJsonBean> records = decode(body, BuriedReportRequest.class).records;
			for (BuriedJsonBean record : records) {
				events.add(record.json);
			}
			return ok();
		} else if (path.equals("/fm/deviceInfo")) {
			devices.add(decode(body, DeviceInfoRequest.class));
			return ok();
		} else if (path.equals("/fm/push")) {
			TlvRecord request = decode(body, TlvRecord.class);
			TlvRecord response = new TlvRecord();
			String text = pushMessages.get(String.valueOf(request.userName));
			response.resultCode = text == null ? 2022 : 2000;
			response.resultMessage = text;
			response.userName = "流量提醒";
			return response;
		}
		return null;
	}

	private static BizResponse ok() {
		BizResponse response = new BizResponse();
		response.code = 2000;
		return response;
	}

	/**
	 * Operator by the number's first three digits: 0 mobile, 1 unicom, 2 telecom, -1 unknown.
	 */
	public static int operatorOf(String phone) {
		String prefix = phone.substring(0, 3);
		if ("134 135 136 137 138 139 147 150 151 152 157 158 159 178 182 183 184 187 188".contains(prefix)) {
			return 0;
		}
		if ("130 131 132 145 155 156 166 175 176 185 186".contains(prefix)) {
			return 1;
		}
		if ("133 149 153 173 177 180 181 189 199".contains(prefix)) {
			return 2;
		}
		return -1;
	}

	/**
	 * The province of a number: its fourth digit picks one of the area database's provinces.
	 */
	public static int provinceOf(String phone) {
		return PROVINCES[(phone.charAt(3) - '0') % PROVINCES.length];
	}

	private static boolean validPhone(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	/**
	 * The plans of an operator: 100 MB and 500 MB nationwide, and 1 GB within the province; only
	 * the mobile 100 MB plan can also be paid by SMS. Guangdong (44) has none.
	 */
	public static List<TlvRecord> plans(int operator, int province) {
		List<TlvRecord> plans = new ArrayList<TlvRecord>();
		if (province == 44) {
			return plans;
		}
		plans.add(plan(operator * 10 + 1, "100M流量包", 100 * 1024, 1000, 1500, 0, operator == 0));
		plans.add(plan(operator * 10 + 2, "500M流量包", 500 * 1024, 3000, 4000, 0, false));
		plans.add(plan(operator * 10 + 3, "1G省内流量包", 1024 * 1024, 4500, 5000, 1, false));
		return plans;
	}

	private static TlvRecord plan(int id, String name, int kb, int price, int origPrice, int scope, boolean smsPay) {
		TlvRecord plan = new TlvRecord();
		plan.recordId = id;
		plan.userName = name;
		plan.pageCount = kb;
		plan.resultCode = price;
		plan.pageSize = origPrice;
		plan.resultFlag = (byte) scope;
		plan.statusFlag = 1;
		plan.typeFlag = 4;
		plan.phoneNumber = "立即生效，当月有效";
		plan.resultMessage = name + "，当月有效";
		plan.token = name;
		if (smsPay) {
			plan.deviceId = "10658000";
			plan.serverAddress = "KT" + id;
		}
		return plan;
	}

	private NumberAreaInfo numberInfo(String phone) {
		NumberAreaInfo info = new NumberAreaInfo();
		if (!validPhone(phone)) {
			info.code = 8029;
		} else if (operatorOf(phone) < 0) {
			info.code = 8027;
		} else {
			info.code = 2000;
			info.operator = (short) operatorOf(phone);
			info.areaCode = provinceOf(phone);
			info.packages = plans(info.operator, info.areaCode);
		}
		return info;
	}

	private CreateOrderResponse createOrder(CreateOrderRequest request) {
		CreateOrderResponse response = new CreateOrderResponse();
		if (!validPhone(request.phone)) {
			response.code = 8029;
		} else if (operatorOf(request.phone) < 0) {
			response.code = 8027;
		} else {
			OrderRecord order = new OrderRecord();
			order.orderId = "O" + serial.incrementAndGet();
			order.name = request.productName;
			order.phone = request.phone;
			order.status = 9;
			order.createDate = System.currentTimeMillis() + orders.size();
			order.time = order.createDate;
			orders.add(order);
			response.code = 2000;
			response.orderId = order.orderId;
			response.notifyUrl = "http://127.0.0.1:" + port() + "/fm/payNotify";
		}
		return response;
	}

	private OrderHistoryResult orderList(String phone) {
		OrderHistoryResult result = new OrderHistoryResult();
		result.code = 2000;
		result.orders = new ArrayList<OrderRecord>();
		for (OrderRecord order : orders) {
			if (phone == null || phone.length() == 0 || phone.equals(order.phone)) {
				result.orders.add(order);
			}
		}
		return result;
	}

	private JokeResponse jokesAfter(String version) {
		int after = version == null ? -1 : Integer.parseInt(version);
		JokeResponse response = new JokeResponse();
		response.code = 2000;
		response.jokes = new ArrayList<TimedEntry>();
		List<Integer> versions = new ArrayList<Integer>(jokes.keySet());
		Collections.sort(versions);
		int newest = after;
		for (int v : versions) {
			if (v > after) {
				TimedEntry joke = new TimedEntry();
				joke.content = jokes.get(v);
				joke.timestamp = v;
				response.jokes.add(joke);
				newest = v;
			}
		}
		response.jokeVersion = String.valueOf(newest);
		return response;
	}

	/**
	 * The query text and number of the SIM's operator, by the operator the request names or else
	 * by its IMSI; code 2003 for an operator it does not know.
	 */
	private QuietTimeBean instruction(ReviseType3Request request) {
		int operator = request.operator;
		if (operator < 0 && request.subscriberId != null && request.subscriberId.length() >= 5) {
			String mnc = request.subscriberId.substring(3, 5);
			operator = "00 02 07 08".contains(mnc) ? 0 : "01 06 09".contains(mnc) ? 1 : "03 05 11".contains(mnc) ? 2 : -1;
		}
		QuietTimeBean bean = new QuietTimeBean();
		if (operator < 0 || operator > 2) {
			bean.code = 2003;
			return bean;
		}
		bean.code = 2000;
		bean.content = operator == 2 ? "108" : "CXLL";
		bean.number = operator == 0 ? "10086" : operator == 1 ? "10010" : "10001";
		return bean;
	}

	/**
	 * Reads the figures (KB) out of the SMS; without them the answer is code 2013 with total -1.
	 */
	private DetailResponse readSms(SmsContentRequest request) {
		smsTexts.add(request.body);
		DetailResponse response = new DetailResponse();
		if (maintenance) {
			response.status = 4;
			return response;
		}
		Map<String, Integer> figures = SmsParser.parseTrafficUsage(request.body, SMS_TEMPLATE, SMS_KEYS);
		Integer total = figures.get("totalFlow");
		Integer used = figures.get("usedFlow");
		Integer remain = figures.get("remainFlow");
		if (total != null && used == null && remain != null) {
			used = total - remain;
		}
		if (total == null || used == null) {
			response.code = 2013;
			response.total = -1;
			return response;
		}
		response.code = 2000;
		response.status = 0;
		response.total = total;
		response.used = used;
		response.mode = SMS_TEMPLATE + "#$#1";
		return response;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) > 0) {
			out.write(chunk, 0, n);
		}
		return out.toByteArray();
	}
}
