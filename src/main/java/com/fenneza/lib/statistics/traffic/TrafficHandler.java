/*
 * Forwards traffic-summary messages on the looper it is built with. When a message's obj is a
 * TrafficSummary, each ApiListener in ApiManager's map gets onStateChanged(0), without the summary
 * itself. Other messages, and a null or empty listener map, do nothing.
 */
package com.fenneza.lib.statistics.traffic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenneza.fm.api.ApiListener;
import com.fenneza.fm.api.ApiManager;
import com.fenneza.fm.bean.TrafficSummary;

import java.util.Iterator;
import java.util.Map;

final class TrafficHandler extends Handler {
	TrafficHandler(Looper looper) {
		super(looper);
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.obj instanceof TrafficSummary) {
			Map<String, ApiListener> listeners = ApiManager.getListeners();
			if (listeners != null && listeners.size() > 0) {
				Iterator<Map.Entry<String, ApiListener>> iterator = listeners
						.entrySet().iterator();
				Map.Entry<String, ApiListener> entry;
				ApiListener listener;
				while (iterator.hasNext()) {
					entry = iterator.next();
					listener = entry.getValue();
					listener.onStateChanged(0);
				}
			}
		}
	}
}
