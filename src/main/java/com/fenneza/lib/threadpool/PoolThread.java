/*
 * Pool thread that can hold an HttpClient and shuts down its connection manager when a task throws
 * an uncaught exception or when the thread object is finalized.
 */
package com.fenneza.lib.threadpool;

import org.apache.http.client.HttpClient;

/**
 * 线程池中的线程：在出现未捕获异常或被回收时关闭所持有的HttpClient连接.
 */
public final class PoolThread extends Thread implements Thread.UncaughtExceptionHandler {
	public HttpClient httpClient;

	public PoolThread() {
		super();
	}
	
	public PoolThread(ThreadGroup group, Runnable runnable, String threadName) {
		// A stack size of 0 leaves the size to the VM, and the thread handles its own uncaught
		// exceptions.
		super(group, runnable, threadName, 0);
		this.setUncaughtExceptionHandler(this);
	}

	@Override
	protected final void finalize() throws Throwable {
		try {
			// A null throwable only releases the client and prints nothing.
			uncaughtException(this, null);
		} catch (Exception e) {
			return;
		} finally {
			super.finalize();
		}
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable throwable) {
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
			// Cleared so a later call, such as from finalize, does not shut the client down twice.
			httpClient = null;
		}
		if (throwable != null)
			throwable.printStackTrace();
	}
	
}
