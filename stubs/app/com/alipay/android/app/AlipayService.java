/*
 * Stand-in for the Alipay payment service (billing), which can't be had here. It takes no money:
 * every order is answered unpaid, unless a test's own call to setPaid says otherwise.
 */
package com.alipay.android.app;

import android.app.Activity;

public final class AlipayService {

	private static volatile boolean paid = false;

	private static volatile String lastOrder;

	/**
	 * For tests only: the answer to the next orders.
	 */
	public static void setPaid(boolean value) {
		paid = value;
	}

	/**
	 * The last order the service was given, null before any.
	 */
	public static String lastOrder() {
		return lastOrder;
	}

	public AlipayService(Activity activity) {
	}

	/**
	 * Pays the order; true when it was paid.
	 */
	public boolean pay(String order) {
		lastOrder = order;
		return paid;
	}
}
