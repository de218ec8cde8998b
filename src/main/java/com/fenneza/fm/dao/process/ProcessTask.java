package com.fenneza.fm.dao.process;

import android.os.Handler;
import android.text.TextUtils;

import com.fenneza.fm.api.ApiListener;
import com.fenneza.fm.api.ApiManager;
import com.fenneza.fm.api.ApiRegistry;
import com.fenneza.fm.common.AppConstants;
import com.fenneza.fm.common.AppPrefs;
import com.fenneza.fm.dao.bz.BizApi;
import com.fenneza.fm.dao.bz.bean.QuietTimeBean;
import com.fenneza.fm.dao.bz.bean.ReviseType3Request;
import com.fenneza.fm.dao.revise.ReviseType1Task;
import com.fenneza.fm.exception.AppException;
import com.fenneza.lib.event.EventTask;

/**
 * 流量校准流程：取得校准指令（未过期的本地指令或服务端的新指令），按指令以短信校准。
 * 校准进行中revising和pollingActive为true；结果经ApiRegistry通知监听者和回调。
 */
public final class ProcessTask extends EventTask {

	private static final String LISTENER_KEY = "ProcessTask";

	/**
	 * Clears the flags once the listeners heard the calibration's outcome; a process that ran ends
	 * (state 2 after a calibration, back to stateIdle after a failure) and the callbacks are told.
	 */
	private static final ApiListener outcome = new ApiListener() {
		@Override
		public void onStateChanged(int state) {
			if (state == 1) {
				finish(2);
			}
		}

		@Override
		public void onFailure() {
			finish(AppConstants.stateIdle);
		}
	};

	private final int type;

	private ProcessTask(int type) {
		this.type = type;
	}

	private static void finish(int processState) {
		ApiManager.removeListener(LISTENER_KEY);
		AppConstants.revising = false;
		AppConstants.pollingActive = false;
		if (AppConstants.processState == AppConstants.stateActive) {
			AppConstants.processState = processState;
			ApiRegistry.notifyCallbacksResume();
		}
	}

	/**
	 * Runs the whole process: its state is stateActive until the calibration ends.
	 */
	public static void start(int type) {
		AppConstants.processState = AppConstants.stateActive;
		startRevise(type);
	}

	/**
	 * Starts a calibration of the given type, unless one is running.
	 */
	public static void startRevise(int type) {
		if (AppConstants.revising) {
			return;
		}
		AppConstants.revising = true;
		AppConstants.pollingActive = true;
		ApiManager.registerListener(LISTENER_KEY, outcome);
		new ProcessTask(type).start(type, null);
	}

	@Override
	public final Object doInBackground(int id, Handler handler, Object param) throws AppException {
		QuietTimeBean bean = AppPrefs.getTrafficReviseResponse();
		if (bean == null || AppPrefs.isTrafficReviseResponseStale()) {
			ReviseType3Request request = new ReviseType3Request();
			request.type = (byte) type;
			request.sessionId = AppPrefs.getSessionId();
			bean = BizApi.queryRevise(request);
			if (bean.code != 2000 || TextUtils.isEmpty(bean.content) || TextUtils.isEmpty(bean.number)) {
				throw new AppException(2003);
			}
			AppPrefs.saveTrafficReviseResponse(bean);
		}
		return bean;
	}

	@Override
	public final void onSuccess(int id, Object result) {
		new ReviseType1Task().runRevise((QuietTimeBean) result, id);
	}

	@Override
	public final void onFailure(int id) {
		onError(id, 2011, new AppException(2011));
	}

	@Override
	public final void onError(int id, int code, Exception e) {
		ApiRegistry.notifyCallbacksStatus(e, code);
		ApiRegistry.notifyListenersError(e);
	}
}
