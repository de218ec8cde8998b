/*
 * Builds one 39-byte UDP heartbeat and sends it on the given socket to PushManager.serverHost and
 * serverPort. Byte 0 is 1, bytes 1–15 hold the device id and bytes 16–30 the subscriber id. Bytes
 * 31–34 hold the used kilobytes and bytes 35–38 the total kilobytes from the saved traffic
 * summary. Any I/O error is logged, and the packet is then not sent.
 */
package com.fenneza.lib.net;

import android.util.Log;

import com.fenneza.fm.bean.TrafficSummary;
import com.fenneza.fm.common.AppPrefs;
import com.fenneza.lib.statistics.DeviceIdentity;
import com.fenneza.lib.common.BytesConverter;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

final class UdpHeartbeatTask implements Runnable {
	private final DatagramSocket socket;
	
	public UdpHeartbeatTask(DatagramSocket socket) {
		this.socket = socket;
	}
	@Override
	public final void run() {
		try {
			// The host name is resolved again on every heartbeat.
			InetAddress serverAddress = InetAddress.getByName(PushManager.serverHost);
			Log.e("----------------->UDP_URL", PushManager.serverHost);
			byte[] packet = new byte[39];
			packet[0] = 1;
			String deviceId = DeviceIdentity.getImei();
			// Each id fills exactly 15 bytes. A null id becomes all '_', and a shorter id is
			// padded with '_', so "12345" fills bytes 1–5 and leaves bytes 6–15 as '_'. A longer
			// id keeps only its last 15 characters, so an id of 17 characters keeps characters
			// 3–17.
			if (deviceId == null) {
				for (int i = 1; i < 16; i++) {
					packet[i] = '_';
				}
			} else {
				Log.e("udp--Imei", deviceId);
				int dl = deviceId.length();
				if (dl < 15) {
					byte[] b = deviceId.getBytes("UTF8");
					for (int i = 1; i < dl + 1; i++) {
						packet[i] = b[i - 1];
					}
					for (int i = dl + 1; i < 16; i++) {
						packet[i] = '_';
					}
				} else if (dl == 15) {
					byte[] b = deviceId.getBytes("UTF8");
					for (int i = 1; i < 16; i++) {
						packet[i] = b[i - 1];
					}
				} else {
					String d = deviceId.substring(dl - 15, dl);
					byte[] b = d.getBytes("UTF8");
					for (int i = 1; i < 16; i++) {
						packet[i] = b[i - 1];
					}
				}
			}
			// The subscriber id is fitted by the same rule as the device id, into bytes 16–30.
			String subscriberId = DeviceIdentity.getSubscriberId();
			if (subscriberId == null) {
				for (int i = 16; i < 31; i++) {
					packet[i] = '_';
				}
			} else {
				Log.e("udp--Imsi", subscriberId);
				int dl = subscriberId.length();
				if (dl < 15) {
					byte[] b = subscriberId.getBytes("UTF8");
					for (int i = 16; i < dl + 16; i++) {
						packet[i] = b[i - 16];
					}
					for (int i = dl + 16; i < 31; i++) {
						packet[i] = '_';
					}
				} else if (dl == 15) {
					byte[] b = subscriberId.getBytes("UTF8");
					for (int i = 16; i < 31; i++) {
						packet[i] = b[i - 16];
					}
				} else {
					String d = subscriberId.substring(dl - 15, dl);
					byte[] b = d.getBytes("UTF8");
					for (int i = 16; i < 31; i++) {
						packet[i] = b[i - 16];
					}
				}
			}
			
			int sum = 0;
			int used = 0;
			
			// Without a saved summary, both counts stay 0.
			TrafficSummary summary = AppPrefs.loadTrafficSummary(DeviceIdentity.getSubscriberId());
			if (summary != null) {
				sum = summary.getTotalKb();
				used = summary.getUsedKb();
			}
			
			// Each count is written as the four bytes that BytesConverter.intToBytes returns, in
			// the order it returns them.
			byte[] bits = BytesConverter.intToBytes(used);
			for (int i = 31; i < 35; i++) {
				packet[i] = bits[i - 31];
			}
			Log.e("udp--used", used + "");
			Log.e("udp--sum", sum + "");
			bits = BytesConverter.intToBytes(sum);
			for (int i = 35; i < 39; i++) {
				packet[i] = bits[i - 35];
			}
			
			Log.e("------------->SERVER_PORT", PushManager.serverPort+"");
			DatagramPacket pkg = new DatagramPacket(
					packet, packet.length, serverAddress, PushManager.serverPort);
			
			socket.send(pkg);
		} catch (SocketException e1) {
			e1.printStackTrace();
			Log.e("-------push","---------err");
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("-------push","---------err");
		}
	}
}
