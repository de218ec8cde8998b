/*
 * Runs an activation request through the EventTask callbacks and reacts to how it ends. A success
 * starts the revise process with type 3. A failure or an error only shows a toast.
 */
package com.fenneza.sdk.surface;

import android.os.Handler;

import com.fenneza.fm.dao.bz.BizApi;
import com.fenneza.fm.dao.bz.bean.ReviseType3Request;
import com.fenneza.fm.dao.process.ProcessTask;
import com.fenneza.fm.exception.AppException;
import com.fenneza.lib.event.EventTask;
import com.fenneza.sdk.surface.common.ToastUtil;

/**
 * Callback for the activation request.
 */
final class ActivateCallback extends EventTask {
	final FlowOperatorSelectActivity activity;

	ActivateCallback(FlowOperatorSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object doInBackground(int id, Handler handler, Object param)
			throws AppException {
		// A new request object, with no fields set here, is built and sent on each run.
		return BizApi.activate(new ReviseType3Request());
	}

	@Override
	public final void onFailure(int id) {
		// The toast says activation failed because the response was empty.
		ToastUtil.showToast("激活失败，返回为空");
	}

	@Override
	public final void onError(int id, int code, Exception e) {
		ToastUtil.showToast("激活失败，网络错误");
	}

	@Override
	public final void onSuccess(int id, Object result) {
		// The result object is never inspected; any success starts revise type 3.
		ProcessTask.startRevise(3);
	}
}
