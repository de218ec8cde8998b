/*
 * Drops a task that the pool rejects: the handler does nothing, so execute returns without an
 * exception.
 */
package com.fenneza.lib.threadpool;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 抛弃任务, 忽略拒绝处理策略.
 */
final class SilentRejectionHandler implements RejectedExecutionHandler {
	@Override
	public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {

	}
}
