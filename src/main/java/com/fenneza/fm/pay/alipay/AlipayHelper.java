/*
 * The activity and handler given to the constructor serve every pay call: pay checks them, builds
 * the order with buildOrder and passes it to the Alipay service on a pool thread.
 */
package com.fenneza.fm.pay.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.AlipayService;
import com.fenneza.fm.pay.bean.PayInfo;
import com.fenneza.lib.threadpool.TaskExecutor;

import java.util.Locale;

/**
 * 支付宝支付：由PayInfo生成订单交给支付宝支付服务，结果以Message数据"rst"（是否已支付）发给handler。
 */
public final class AlipayHelper {

	private final Activity activity;

	private final Handler handler;

	public AlipayHelper(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * The order in the service's form; the price goes in yuan.
	 */
	static String buildOrder(PayInfo payInfo) {
		// price is in fen, so it is divided by 100 and printed with two decimals under Locale.US
		// to keep a dot separator; price 1999 gives total_fee "19.99", and timeout 1800 becomes
		// "1800s".
		return "out_trade_no=\"" + payInfo.orderId + "\"&subject=\"" + payInfo.subject + "\"&body=\"" + payInfo.body
				+ "\"&total_fee=\"" + String.format(Locale.US, "%.2f", payInfo.price / 100.0) + "\"&notify_url=\""
				+ payInfo.notifyUrl + "\"&it_b_pay=\"" + payInfo.timeout + "s\"";
	}

	/**
	 * Starts the payment off the main thread; false when the service can't be started.
	 */
	public boolean pay(PayInfo payInfo) {
		if (activity == null || activity.isFinishing() || handler == null) {
			return false;
		}
		final String order = buildOrder(payInfo);
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				boolean paid = new AlipayService(activity).pay(order);
				Message message = handler.obtainMessage();
				Bundle data = new Bundle();
				data.putBoolean("rst", paid);
				message.setData(data);
				handler.sendMessage(message);
			}
		});
		// true only means the payment was handed to the pool; the outcome arrives later through
		// the handler.
		return true;
	}
}
