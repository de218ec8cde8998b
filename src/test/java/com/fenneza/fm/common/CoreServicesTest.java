/*
 * Robolectric tests, with TrafficCounters standing in for the phone's byte counters, for the core
 * helpers. They cover AppPrefs keeping traffic, region and phone number per subscriber id, and its
 * monthly reset of used amounts. They also check the signed token, base64 and JSON conversion, the
 * cumulative traffic totals of TrafficStatistics, TrafficDao rows and per-uid growth from
 * AppTrafficCollector. IMSI, app, installApp and await come from HostTest.
 */
package com.fenneza.fm.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.fenneza.fm.bean.TrafficSummary;
import com.fenneza.lib.cache.SettingsCache;
import com.fenneza.lib.statistics.StatisticsConfig;
import com.fenneza.lib.statistics.TrafficStatistics;
import com.fenneza.lib.statistics.bean.AppTraffic;
import com.fenneza.lib.statistics.bean.TrafficRecord;
import com.fenneza.lib.statistics.db.TrafficDao;
import com.fenneza.lib.statistics.traffic.AppTrafficCollector;
import com.tallalio.juliuliang.host.HostTest;
import com.tallalio.juliuliang.host.TrafficCounters;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TrafficCounters.class)
public class CoreServicesTest extends HostTest {

	@Test
	public void summaryRegionAndPhoneAreKeptPerSubscriber() {
		AppPrefs.recordTraffic(new TrafficSummary(IMSI, 1000L, 300L, 50L, 5L));
		// The second argument is what getCityInfo returns, as the 3301 check shows.
		AppPrefs.saveRegionInfo(33, 3301, (short) 0, 7);
		AppPrefs.savePhoneNum("13800000000");

		TrafficSummary back = AppPrefs.loadTrafficSummary(IMSI);
		assertEquals(1000L, back.getTotalTraffic());
		assertEquals(300L, back.getUsedTraffic());
		assertEquals(50L, back.getFreeTotalTraffic());
		assertEquals(5L, back.getFreeUsedTraffic());
		assertEquals(3301, AppPrefs.getCityInfo());
		assertEquals("13800000000", AppPrefs.getPhoneNum());

		// Changing the shadow's subscriber id makes every AppPrefs read below use the new id, so
		// it finds no summary or phone and falls back to province 0 and city 9999.
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setSubscriberId("460019876543210");
		assertNull(AppPrefs.loadTrafficSummary("460019876543210"));
		assertNull(AppPrefs.getPhoneNum());
		assertEquals(0, AppPrefs.getProvinceInfo());
		assertEquals(9999, AppPrefs.getCityInfo());
	}

	@Test
	public void usedAmountsStartFromZeroInNewMonth() {
		Calendar lastMonth = new GregorianCalendar();
		// Calendar.MONTH is zero-based, hence the +1 in the key, and add() moves January back to
		// December of the year before.
		lastMonth.add(Calendar.MONTH, -1);
		// What recordTraffic kept last month: the total carries over, the used amount does not.
		SettingsCache.putLong("traffic_total" + IMSI, 2000L);
		// Only the used amount is stored under a month-and-year key; this month's key is missing,
		// so the used amount below reads as 0.
		SettingsCache.putLong("traffic_used" + IMSI + (lastMonth.get(Calendar.MONTH) + 1) + lastMonth.get(Calendar.YEAR), 1500L);

		TrafficSummary now = AppPrefs.loadTrafficSummary(IMSI);
		assertEquals(2000L, now.getTotalTraffic());
		assertEquals(0L, now.getUsedTraffic());
	}

	@Test
	public void signedTokenIsMd5OfJoinedValues() {
		// A fixed time keeps the stamp the same on every run; the token is the md5 of the values
		// joined by '&', and a null phone drops both the field and its separator.
		long time = 1700000000000L;
		String stamp = DateFormatter.formatTimestamp(time);
		assertEquals(CommonHelper.md5("sample_app_id&sample_channel&13800000000&" + stamp),
				AppPrefs.buildSignedToken(time, "13800000000"));
		assertEquals(CommonHelper.md5("sample_app_id&sample_channel&" + stamp), AppPrefs.buildSignedToken(time, null));
		// A fixed known digest pins md5 to lowercase hex with no separators.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonHelper.md5("abc"));
	}

	@Test
	public void base64TakesEveryByteAndTheWholeAlphabet() throws Exception {
		// High bytes in each place of a group, and groups that need '+' (62) and '/' (63).
		String value = "\u00ff\u00e9\u0080\u00fb\u00ef\u00be???a";
		// The reference encodes the Latin-1 bytes, so base64Encode must turn each char below 256
		// into exactly one byte.
		assertEquals(java.util.Base64.getEncoder().encodeToString(value.getBytes("ISO-8859-1")),
				CommonHelper.base64Encode(value));
	}

	/**
	 * The fields are private with no accessors, so the text and count checks hold only if
	 * transform reads private fields.
	 */
	static final class Note extends JsonTransformable {
		private String text = "hi";
		private int count = 3;
		private Double ratio;
	}

	@Test
	public void jsonHasPrivateFieldsAndAnErrorIsThrown() {
		Note note = new Note();
		org.json.JSONObject json = note.transform();
		assertEquals("hi", json.optString("text"));
		assertEquals(3, json.optInt("count"));

		// NaN has no JSON number form; the test requires transform to throw IllegalStateException
		// for it rather than leave the field out.
		note.ratio = Double.NaN;
		try {
			note.transform();
			fail();
		} catch (IllegalStateException expected) {
		}
	}

	/**
	 * Sets the phone's counters and has them read until the total is the one expected; the
	 * monitor thread may read them first, and a second reading of the same counters adds nothing.
	 */
	private static void readCounters(long rx, long tx, final long totalRx, final long totalTx) throws Exception {
		// The expected totals are cumulative, so they are checked only after the counters have
		// been read.
		TrafficCounters.setMobile(rx, tx);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TrafficStatistics.recordTraffic();
				return StatisticsConfig.trafficBean.rxBytes == totalRx && StatisticsConfig.trafficBean.txBytes == totalTx;
			}
		});
	}

	@Test
	public void recordTrafficAddsGrowthAndWholeReadingAfterReset() throws Exception {
		// Worked: the first reading gives 1000/400, and the next adds the growth of 500/200 to
		// reach 1500/600; 100/50 is below 1500/600, so it is added whole, giving 1600/650.
		readCounters(1000, 400, 1000, 400);
		readCounters(1500, 600, 1500, 600);
		// The counters went back (a reboot): the whole reading counts.
		readCounters(100, 50, 1600, 650);
	}

	@Test
	public void trafficDaoGivesBackSavedAppRows() {
		// Counting rows first keeps rows left by other saves from breaking the +1 check.
		int before = TrafficDao.queryAll().size();
		Set<TrafficRecord> records = new HashSet<TrafficRecord>();
		TrafficRecord browser = new TrafficRecord(10050, "com.example.browser");
		browser.extra = "Browser";
		browser.processedRx = 4096;
		browser.processedTx = 1024;
		records.add(browser);
		TrafficRecord idle = new TrafficRecord(10051, "com.example.idle");
		// A record with no bytes gets no row, which is why only one of the two records adds a row.
		records.add(idle);
		TrafficDao.saveRecords(records, 13, IMSI);

		List<AppTraffic> rows = TrafficDao.queryAll();
		assertEquals(before + 1, rows.size());
		// The newest row is taken as the one just saved.
		AppTraffic row = rows.get(rows.size() - 1);
		assertEquals("com.example.browser", row.packageName);
		assertEquals("Browser", row.label);
		assertEquals(4096, row.rxBytes);
		assertEquals(1024, row.txBytes);
	}

	@Test
	public void collectorGivesPerAppGrowthByUid() {
		// The package must be installed under uid 10077 for the collector to find its counters.
		installApp("com.example.video", 10077);

		TrafficCounters.setUid(10077, 5000, 700);
		// The first collection only sets the base, and the second reports the growth:
		// 8000-5000=3000 and 900-700=200.
		AppTrafficCollector.collect();
		TrafficCounters.setUid(10077, 8000, 900);
		Set<TrafficRecord> records = AppTrafficCollector.collect();

		TrafficRecord video = null;
		for (TrafficRecord record : records) {
			// The record's type field holds the uid here.
			if (record.type == 10077) {
				video = record;
			}
		}
		assertNotNull(video);
		assertEquals(3000, video.rawRx);
		assertEquals(200, video.rawTx);
	}
}
