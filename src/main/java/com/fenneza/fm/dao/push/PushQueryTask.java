/*
 * Fetches the server's push message for the stored push level and keeps it in this month's push
 * list under that level, which FlowPushHelper.buildPushInfo reads. startQuery stores the type, and
 * run, on a pool thread, sends it with the session and SIM identity.
 */
package com.fenneza.fm.dao.push;

import com.fenneza.fm.bean.PushMessage;
import com.fenneza.fm.bean.TlvRecord;
import com.fenneza.fm.common.AppPrefs;
import com.fenneza.fm.dao.bz.BizApi;
import com.fenneza.fm.exception.AppException;
import com.fenneza.lib.statistics.DeviceIdentity;
import com.fenneza.lib.threadpool.TaskExecutor;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 向服务端查询当前流量级别的推送消息，保存到本月的推送列表。
 */
public final class PushQueryTask implements Runnable {

	private int type;

	/**
	 * Queries off the main thread; type tells the server what asked (0 a level change).
	 */
	public final void startQuery(int type) {
		this.type = type;
		TaskExecutor.execute(this);
	}

	@Override
	public final void run() {
		String level = AppPrefs.getPushLevel();
		if (level == null) {
			return;
		}
		TlvRecord request = new TlvRecord();
		request.sessionId = AppPrefs.getSessionId();
		request.deviceId = DeviceIdentity.getImei();
		request.phoneNumber = DeviceIdentity.getSubscriberId();
		request.userName = level;
		request.typeFlag = (byte) type;
		try {
			TlvRecord answer = BizApi.queryPush(request);
			// Only an answer with result code 2000 is stored; any other code leaves the list as it
			// was.
			if (answer.resultCode != 2000) {
				return;
			}
			// The read, put and save run under the class lock, so two runs of this task don't each
			// save a list that lacks the other's entry.
			synchronized (PushQueryTask.class) {
				ConcurrentHashMap<String, PushMessage> pushList = AppPrefs.getPushListForMonth();
				if (pushList == null) {
					pushList = new ConcurrentHashMap<String, PushMessage>();
				}
				PushMessage message = new PushMessage();
				message.record = answer;
				message.title = answer.userName;
				pushList.put(level, message);
				AppPrefs.savePushList(pushList);
			}
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
}
