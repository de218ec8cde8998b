/*
 * Stand-in for the push server, which can't be had here: a UDP listener and an HTTP server on
 * free loopback ports, in-process. It takes the phone's heartbeat (1, 15 bytes of IMEI, 15 of
 * IMSI, used KB, total KB) and, when it holds a message for that phone, answers with the 36-byte
 * push (a 32-byte id, a 4-byte delay in ms); the HTTP pull that follows (2 and the id) gets that
 * message as a TLV AdResponse.
 */
package com.tallalio.juliuliang.host;

import com.fenneza.fm.dao.bz.bean.AdItem;
import com.fenneza.fm.dao.bz.bean.AdResponse;
import com.fenneza.lib.common.BytesConverter;
import com.fenneza.lib.net.PushManager;
import com.fenneza.lib.tlv.TlvEncoder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PushServer {

	private static final Charset ASCII = Charset.forName("US-ASCII");

	/** One heartbeat as the server read it. */
	public static final class Heartbeat {
		public String imei;
		public String imsi;
		public int usedKb;
		public int totalKb;
	}

	private DatagramSocket udp;

	private HttpServer http;

	public final List<Heartbeat> heartbeats = new CopyOnWriteArrayList<Heartbeat>();

	/** Messages waiting for a phone, by IMSI. */
	private final Map<String, List<AdItem>> queued = new ConcurrentHashMap<String, List<AdItem>>();

	/** Messages pushed and not yet pulled, by id. */
	private final Map<String, AdItem> pushed = new ConcurrentHashMap<String, AdItem>();

	/**
	 * Starts on free loopback ports and points PushManager at them.
	 */
	public PushServer start() throws IOException {
		udp = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		Thread receiver = new Thread(new Runnable() {
			@Override
			public void run() {
				receive();
			}
		}, "push-server");
		receiver.setDaemon(true);
		receiver.start();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				pull(exchange);
			}
		});
		http.start();
		PushManager.serverHost = "127.0.0.1";
		PushManager.serverPort = udp.getLocalPort();
		PushManager.serverUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		return this;
	}

	public void stop() {
		udp.close();
		http.stop(0);
	}

	/** Holds a message for the phone with this IMSI until its next heartbeat. */
	public void queue(String imsi, AdItem item) {
		List<AdItem> items = queued.get(imsi);
		if (items == null) {
			items = new CopyOnWriteArrayList<AdItem>();
			queued.put(imsi, items);
		}
		items.add(item);
	}

	private void receive() {
		byte[] buffer = new byte[512];
		while (!udp.isClosed()) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				udp.receive(packet);
				byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());
				if (data.length < 39 || data[0] != 1) {
					continue;
				}
				Heartbeat beat = new Heartbeat();
				beat.imei = new String(data, 1, 15, ASCII).replace("_", "");
				beat.imsi = new String(data, 16, 15, ASCII).replace("_", "");
				beat.usedKb = BytesConverter.readInt(data, 31);
				beat.totalKb = BytesConverter.readInt(data, 35);
				heartbeats.add(beat);
				List<AdItem> items = queued.remove(beat.imsi);
				if (items != null) {
					for (AdItem item : items) {
						byte[] push = new byte[36];
						byte[] id = item.messageId.getBytes(ASCII);
						System.arraycopy(id, 0, push, 0, Math.min(32, id.length));
						pushed.put(new String(push, 0, 32, ASCII), item);
						System.arraycopy(BytesConverter.intToBytes(0), 0, push, 32, 4);
						udp.send(new DatagramPacket(push, push.length, packet.getSocketAddress()));
					}
				}
			} catch (IOException e) {
				if (!udp.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	private void pull(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		byte[] body = new byte[33];
		int read = 0;
		int n;
		while (read < 33 && (n = in.read(body, read, 33 - read)) > 0) {
			read += n;
		}
		AdResponse response = new AdResponse();
		AdItem item = read == 33 && body[0] == 2 ? pushed.remove(new String(body, 1, 32, ASCII)) : null;
		response.status = item == null ? 404 : 200;
		response.items = new ArrayList<AdItem>();
		if (item != null) {
			response.items.add(item);
		}
		byte[] answer = new TlvEncoder().encode(response).toBytes();
		exchange.sendResponseHeaders(200, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
		exchange.close();
	}
}
