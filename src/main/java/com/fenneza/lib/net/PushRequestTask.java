/*
 * Runs once per pushed datagram. After the delay the server asked for, it posts the datagram's
 * 32-byte uid to PushManager.serverUrl, decodes the TLV reply into an AdResponse and stores a
 * non-empty ad list in PushManager.pendingAds. A notification is shown only when the switch_notify
 * setting (true when unset) is on and the first ad has type 1. The wake lock is held from before
 * the wait until the request has finished.
 */
package com.fenneza.lib.net;

import android.os.PowerManager;

import com.fenneza.fm.dao.bz.bean.AdResponse;
import com.fenneza.lib.cache.SettingsCache;
import com.fenneza.lib.tlv.TypedTlvDecoder;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

final class PushRequestTask implements Runnable {
	/**
	 * Replaced by the constructor's array, which must hold at least 32 bytes.
	 */
	byte[] payload = new byte[32];
	private final int delayMillis;
	private final PowerManager.WakeLock wakeLock;
	
	public PushRequestTask(byte[] uid, int delayMillis, PowerManager.WakeLock wakeLock) {
		this.delayMillis = delayMillis;
		payload = uid;
		this.wakeLock = wakeLock;
	}
	@Override
	public final void run() {
		wakeLock.acquire();
		try {
			// An interrupt ends the wait early, and the request is still sent.
			Thread.sleep(delayMillis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// The body is byte 2 followed by the 32 uid bytes, 33 bytes in all.
		byte[] body = new byte[33];
		body[0] = 2;
		for (int i = 1; i < 33; i++) {
			body[i] = payload[i - 1];
		}
		
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(PushManager.serverUrl);
		HttpEntity httpEntity = new ByteArrayEntity(body);
		httpPost.setEntity(httpEntity);
		try {
			HttpResponse httpResponse = httpClient.execute(httpPost);
			byte[] answer = PushManager.readEntity(httpResponse.getEntity());
			AdResponse adResp = new TypedTlvDecoder<AdResponse>().decode(
					answer, answer.length, AdResponse.class);
			if(adResp != null && adResp.status == 200 && adResp.items != null
					&& adResp.items.size() > 0){
                PushManager.pendingAds = adResp.items;
                final int markPushType = PushManager.pendingAds.get(0).type;
                System.out.println(markPushType);
                boolean isPushValidate = SettingsCache.getBoolean("switch_notify", true);
                if (isPushValidate&&markPushType==1) {
                    NotificationHelper.showNotification(PushManager.pendingAds);
                }
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after any exception from the request, since every exception is caught above.
		wakeLock.release();
	}
}
