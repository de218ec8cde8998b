package com.fenneza.lib.net;

import android.os.PowerManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

final class UdpReceiveTask implements Runnable {
	private final DatagramSocket socket;
	private final PowerManager.WakeLock wakeLock;
	
	public UdpReceiveTask(final DatagramSocket socket, final PowerManager.WakeLock wakeLock) {
		this.socket = socket;
		this.wakeLock = wakeLock;
	}
	@Override
	public final void run() {
		DatagramPacket pkg = null;
		byte[] b = null;
		try {
			b = new byte[512];
			while (true) {
				pkg = new DatagramPacket(b, b.length);
				socket.receive(pkg);
				// A datagram too short for the uid and the delay is dropped.
				if (pkg.getLength() < 36) {
					continue;
				}
				byte[] data = pkg.getData();
				byte[] uid = new byte[32];
				for (int i = 0; i < 32; i++) {
					uid[i] = data[i];
				}
				byte[] delayTime = new byte[4];
				for (int i = 32; i < 36; i++) {
					delayTime[i - 32] = data[i];
				}
				int delay = (0xFF & delayTime[0]) << 24 | (0xFF & delayTime[1]) << 16 | (0xFF & delayTime[2]) << 8 | (0xFF & delayTime[3]);
				
				new Thread(new PushRequestTask(uid, delay, wakeLock)).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A socket that stop closed is no longer the current one, and a newer start stays on.
			if (AlarmReceiver.udpSocket == socket) {
				PushManager.running = false;
			}
		}
	}
}
