package com.fenneza.lib.threadpool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程命名和优先级.
 */
final class NamedThreadFactory implements ThreadFactory {

	/**
	 * Shared by all factories, so each factory gets its own prefix, e.g. "pool-1-thread-" and then
	 * "pool-2-thread-".
	 */
	private static final AtomicInteger poolNumber = new AtomicInteger(1);
	private final AtomicInteger threadNumber = new AtomicInteger(1);
	private final ThreadGroup group;
	private final String namePrefix;
	/**
	 * 范围: 1--10，超出范围时重置为5
	 */
	private int priority;

	public NamedThreadFactory() {
		SecurityManager s = System.getSecurityManager();
		group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
		namePrefix = "pool-" + poolNumber.getAndIncrement() + "-thread-";
		priority = Thread.NORM_PRIORITY;
	}

	/**
	 * Each new thread created via this factory will have this name plus a number appended to it
	 * and have daemon status set to false.
	 *
	 * @return the new thread.
	 */
	@Override
	public final Thread newThread(Runnable r) {
		// Every thread is a PoolThread, so an uncaught exception releases its HttpClient.
		Thread thread = new PoolThread(group, r, namePrefix + threadNumber.getAndIncrement());
		if (thread.isDaemon())
			thread.setDaemon(false);
		// setPriority throws for values outside MIN_PRIORITY..MAX_PRIORITY, so such a value is reset
		// to NORM_PRIORITY first.
		if (priority > Thread.MAX_PRIORITY || priority < Thread.MIN_PRIORITY)
			priority = Thread.NORM_PRIORITY;
		thread.setPriority(priority);
		return thread;
	}
}
