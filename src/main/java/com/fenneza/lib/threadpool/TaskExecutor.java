package com.fenneza.lib.threadpool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 任务执行器.
 *
 */
public final class TaskExecutor {
	private static ThreadPoolExecutor executor;

	/**
	 * 使用共享的线程池执行任务。执行线程数为3个.
	 * 
	 * @param runnable 要执行的任务
	 */
	public static synchronized void execute(Runnable runnable) {
		// Created on first use with three core and three max threads over an unbounded queue, so
		// extra tasks wait instead of adding threads.
		if (executor == null)
			executor = new ThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS,
					new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(),
					new SilentRejectionHandler());
		// execute, not submit: an exception a task throws reaches the thread's uncaught handler.
		executor.execute(runnable);
	}
}
