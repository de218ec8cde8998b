/*
 * Runs a subclass's doInBackground on the thread pool and hands its outcome back to the main
 * thread through a Handler made on the main looper when the task is created. start stores id and
 * param in fields before queueing, and run reads them back.
 */
package com.fenneza.lib.event;

import android.os.Handler;
import android.os.Looper;

import com.fenneza.fm.exception.AppException;
import com.fenneza.lib.threadpool.TaskExecutor;

/**
 * 后台请求任务：doInBackground在线程池中执行，结果在主线程回调onSuccess，空结果回调onFailure，
 * 异常回调onError（AppException带其错误码，其他异常为0）。
 */
public abstract class EventTask implements Runnable {

	private final Handler handler = new Handler(Looper.getMainLooper());

	private int id;

	private Object param;

	public abstract Object doInBackground(int id, Handler handler, Object param) throws AppException;

	public void onSuccess(int id, Object result) {
	}

	/**
	 * The request gave no result.
	 */
	public void onFailure(int id) {
	}

	public void onError(int id, int code, Exception e) {
	}

	public final void start() {
		start(0, null);
	}

	/**
	 * Runs doInBackground(id, handler, param) off the main thread.
	 */
	public final void start(int id, Object param) {
		this.id = id;
		this.param = param;
		TaskExecutor.execute(this);
	}

	@Override
	public final void run() {
		Runnable callback;
		try {
			// handler is passed along so doInBackground can post its own work to the main thread.
			final Object result = doInBackground(id, handler, param);
			callback = new Runnable() {
				@Override
				public void run() {
					if (result == null) {
						onFailure(id);
					} else {
						onSuccess(id, result);
					}
				}
			};
		} catch (final Exception e) {
			callback = new Runnable() {
				@Override
				public void run() {
					onError(id, e instanceof AppException ? ((AppException) e).getCode() : 0, e);
				}
			};
		}
		// One callback is posted whatever the outcome; an Error is not caught and posts nothing.
		handler.post(callback);
	}
}
