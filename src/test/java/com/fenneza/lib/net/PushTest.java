/*
 * Robolectric tests of the push side: messages pulled by the alarm-driven PushManager from a local
 * PushServer and shown as notifications, and the notify switch that suppresses them. They also
 * cover the ids and extras each notification opens with, and push levels stored per month and
 * requested only once. The last test runs the traffic monitor through a rise in usage that crosses
 * a level and brings up the warning dialog. TrafficCounters stands in for the byte counters, and
 * every PushServer is stopped in a finally block.
 */
package com.fenneza.lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.fenneza.fm.api.ApiListener;
import com.fenneza.fm.api.ApiManager;
import com.fenneza.fm.bean.TrafficSummary;
import com.fenneza.fm.common.AppPrefs;
import com.fenneza.fm.dao.bz.bean.AdItem;
import com.fenneza.fm.dao.bz.bean.AppTrafficRecord;
import com.fenneza.lib.cache.SettingsCache;
import com.fenneza.lib.statistics.StatisticsConfig;
import com.fenneza.lib.statistics.StatisticsService;
import com.fenneza.lib.statistics.bean.AppTraffic;
import com.fenneza.lib.statistics.db.TrafficDao;
import com.fenneza.lib.statistics.traffic.TrafficMonitorThread;
import com.fenneza.sdk.surface.FlowMainActivity;
import com.fenneza.sdk.surface.FlowShopActivity;
import com.tallalio.juliuliang.host.HostTest;
import com.tallalio.juliuliang.host.PushServer;
import com.tallalio.juliuliang.host.TrafficCounters;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TrafficCounters.class)
public class PushTest extends HostTest {

	/**
	 * 1048576 bytes, used to build the summaries and counter values below.
	 */
	private static final long MB = 1024 * 1024;

	private static AdItem message(String id, String title) {
		AdItem item = new AdItem();
		item.messageId = id;
		item.type = 1;
		item.title = title;
		item.content = "本月流量套餐优惠";
		// The url comes back as the "code" extra of the intent a type 1 message opens.
		item.url = "http://shop.example/offer";
		return item;
	}

	private void fireAlarm() {
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Fires whichever alarm is scheduled next, so PushManager must already have set one.
		shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
	}

	@Test
	public void queuedMessageComesBackAsNotificationOpeningTheShop() throws Exception {
		final PushServer push = new PushServer().start();
		try {
			// Stop then start gives a fresh schedule for fireAlarm to fire.
			PushManager.stop(app);
			PushManager.start(app);
			push.queue(IMSI, message("m-1", "流量精灵"));
			fireAlarm();
			final NotificationManager notifications = (NotificationManager) app
					.getSystemService(Context.NOTIFICATION_SERVICE);
			await(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return shadowOf(notifications).getAllNotifications().size() == 1;
				}
			});
			// The heartbeat that pulled the message carried the phone's IMEI and IMSI.
			assertEquals(IMEI, push.heartbeats.get(0).imei);
			assertEquals(IMSI, push.heartbeats.get(0).imsi);
			Notification shown = shadowOf(notifications).getAllNotifications().get(0);
			assertEquals("流量精灵", shown.extras.getString(Notification.EXTRA_TITLE));
			assertEquals("本月流量套餐优惠", shown.extras.getString(Notification.EXTRA_TEXT));
			Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
			assertEquals(FlowShopActivity.class.getName(), opens.getComponent().getClassName());
			assertEquals("http://shop.example/offer", opens.getStringExtra("code"));

			// With the notify switch off, a message pulled shows nothing.
			SettingsCache.putBoolean("switch_notify", false);
			push.queue(IMSI, message("m-2", "second"));
			fireAlarm();
			await(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					// Waits until the second message has actually been pulled, so the check below
					// is not made too early.
					List<AdItem> pulled = PushManager.pendingAds;
					return pulled != null && "m-2".equals(pulled.get(0).messageId);
				}
			});
			// The client decides on the notification right after it took the message.
			Thread.sleep(200);
			// Runs anything posted to the main looper, so a notification posted late would be
			// counted.
			ShadowLooper.idleMainLooper();
			assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		} finally {
			push.stop();
		}
	}

	@Test
	public void eachShownMessageOpensItsOwnData() {
		AdItem offer = message("m-3", "offer");
		// A type 3 message opens with its targetId, 7, as "code" and its message id as "mid".
		offer.type = 3;
		offer.targetId = 7;
		NotificationHelper.showNotification(java.util.Collections.singletonList(offer));
		NotificationHelper.showNotification(java.util.Collections.singletonList(message("m-4", "news")));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 100 still holds the first message after the second is shown, so the
		// second did not replace it.
		Intent opens = shadowOf(shadowOf(notifications).getNotification(100).contentIntent).getSavedIntent();
		assertEquals("m-3", opens.getStringExtra("mid"));
		assertEquals("7", opens.getStringExtra("code"));
	}

	@Test
	public void crossedLevelIsSavedAndItsMessageAskedForOnce() throws Exception {
		server.pushMessages.put("80", "本月流量已用八成，请注意");
		// 50 of 100 MB is 50 %, which stays at level "0"; 85 % raises the saved level to "80".
		AppPrefs.recordTraffic(new TrafficSummary(IMSI, 100 * MB, 50 * MB, 0, 0));
		ApiManager.handlePushInfo(AppPrefs.loadTrafficSummary(IMSI));
		assertEquals("0", AppPrefs.getPushLevel());

		TrafficSummary crossed = new TrafficSummary(IMSI, 100 * MB, 85 * MB, 0, 0);
		ApiManager.handlePushInfo(crossed);
		assertEquals("80", AppPrefs.getPushLevel());
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Asked for level 0 first (the server has no message for it), then for level 80.
				return server.count("/fm/push") == 2 && AppPrefs.getPushListForMonth() != null
						&& AppPrefs.getPushListForMonth().containsKey("80");
			}
		});
		ApiManager.handlePushInfo(crossed);
		Thread.sleep(300);
		// Handling the same level again within the month makes no new request, so the count stays
		// at 2.
		assertEquals(2, server.count("/fm/push"));
		assertEquals("本月流量已用八成，请注意", AppPrefs.getPushListForMonth().get("80").record.resultMessage);
	}

	/**
	 * Whether the app's traffic is in TrafficDao, or already went from there to the server with
	 * the sync that the SDK's start-up began.
	 */
	private boolean recorded(String packageName, long rx) {
		// Checks the local table first and then the uploads, because the sync may already have
		// moved the row to the server.
		for (AppTraffic row : TrafficDao.queryAll()) {
			if (packageName.equals(row.packageName) && row.rxBytes == rx) {
				return true;
			}
		}
		for (AppTrafficRecord uploaded : server.appTraffic) {
			if (packageName.equals(uploaded.packageName) && uploaded.items.get(0).rxBytes == rx) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void monitorRecordsAppTrafficAndWarnsWhenTheLevelRises() throws Exception {
		installApp("com.example.player", 10123);

		// The phone's counters as the monitor first finds them: a base, not usage.
		final long base = 4000 * MB;
		// The first counters the monitor sees are only a base; the snapshot must hold the mobile
		// base before usage can grow from it.
		TrafficCounters.setUid(10123, 100 * MB, 10 * MB);
		TrafficCounters.setMobile(base, base / 4);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TrafficMonitorThread.reportTraffic(1);
				return StatisticsConfig.snapshotBean.rxBytes == base
						&& TrafficMonitorThread.lastRxBytes == StatisticsConfig.trafficBean.rxBytes;
			}
		});

		Robolectric.setupService(StatisticsService.class);
		ApiManager.registerListener("screen", new ApiListener() {
			@Override
			public void onStateChanged(int state) {
			}

			@Override
			public void onFailure() {
			}
		});
		// 36 of 50 MB is 72 %, below 80; the growth of 4 MB rx and 1 MB tx below brings it to 41
		// MB, which is 82 %.
		AppPrefs.recordTraffic(new TrafficSummary(IMSI, 50 * MB, 36 * MB, 0, 0));
		AppPrefs.savePushLevel("0");

		// The app's rx grows by 4 MB (100 to 104), which is the figure recorded checks for.
		TrafficCounters.setUid(10123, 104 * MB, 10 * MB + 512 * 1024);
		TrafficCounters.setMobile(base + 4 * MB, base / 4 + MB);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TrafficMonitorThread.reportTraffic(1);
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
			}
		});

		assertEquals(41 * MB, AppPrefs.loadTrafficSummary(IMSI).getUsedTraffic());
		assertEquals("80", AppPrefs.getPushLevel());
		assertTrue(recorded("com.example.player", 4 * MB));

		Dialog warning = ShadowDialog.getLatestDialog();
		// The confirm button is found by its view tag.
		Button confirm = (Button) warning.getWindow().getDecorView().findViewWithTag(0x00000CCD);
		assertEquals("查看流量详情", confirm.getText().toString());
		confirm.performClick();
		// The click's effects are posted, so the main looper is idled before the started activity
		// and the dialog state are checked.
		ShadowLooper.idleMainLooper();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(FlowMainActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(5, opened.getIntExtra("startType", 0));
		assertFalse(warning.isShowing());
	}
}
