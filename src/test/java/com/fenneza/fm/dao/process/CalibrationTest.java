/*
 * Robolectric tests, with OperatorSms standing in for operator SMS traffic, of the SDK's start-up,
 * one sync cycle and the ApiManager listener and callback registry. They also cover SMS
 * calibration from the query sent to the operator through to the saved traffic summary, and the
 * parsing and balancing of SMS figures. Before each test the listener "test" is registered and
 * appends each state or "failure" to heard. Asynchronous tests clear heard and wait on
 * heardSomething, so each round waits for the next outcome.
 */
package com.fenneza.fm.dao.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;

import com.fenneza.fm.api.ApiCallback;
import com.fenneza.fm.api.ApiListener;
import com.fenneza.fm.api.ApiManager;
import com.fenneza.fm.api.ApiRegistry;
import com.fenneza.fm.bean.TrafficSummary;
import com.fenneza.fm.common.AppPrefs;
import com.fenneza.fm.common.sms.FlowBalancer;
import com.fenneza.fm.common.sms.SmsParser;
import com.fenneza.fm.common.sms.TrafficState;
import com.fenneza.fm.dao.buried.BuriedLoader;
import com.fenneza.lib.cache.SettingsCache;
import com.fenneza.lib.statistics.StatisticsConfig;
import com.fenneza.lib.statistics.StatisticsService;
import com.fenneza.lib.statistics.bean.TrafficRecord;
import com.fenneza.lib.statistics.db.TrafficDao;
import com.fenneza.sdk.surface.SurfaceApplication;
import com.fenneza.sdk.surface.common.SyncThread;
import com.tallalio.juliuliang.host.FmServer;
import com.tallalio.juliuliang.host.HostTest;
import com.tallalio.juliuliang.host.OperatorSms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OperatorSms.class)
public class CalibrationTest extends HostTest {

	/** What the listeners heard: the states, and "failure". */
	private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void phoneAndOperator() {
		useOperator();
		ApiManager.registerListener("test", new ApiListener() {
			@Override
			public void onStateChanged(int state) {
				heard.add(String.valueOf(state));
			}

			@Override
			public void onFailure() {
				heard.add("failure");
			}
		});
	}

	private Callable<Boolean> heardSomething() {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !heard.isEmpty();
			}
		};
	}

	/** An application without the fenneza_fm_info asset. */
	static final class NoAssetApp extends Application {
		NoAssetApp(Context base) {
			// Wraps the real context, so every call but getAssets goes to the running application.
			attachBaseContext(base);
		}

		@Override
		public AssetManager getAssets() {
			// Throwing here drives setPdCode into its path with no asset.
			throw new IllegalStateException("no asset");
		}
	}

	@Test
	public void startupSavesTheAssetsValuesAndStartsStatisticsAndSync() throws Exception {
		// These keys already hold the asset values, so start-up saved them before the test began.
		assertEquals("sample_app_id", SettingsCache.getString("channelCode", null));
		assertEquals("sample_channel", SettingsCache.getString("pdKey", null));
		assertEquals("sample_key", AppPrefs.getCpUser());
		assertTrue(SurfaceApplication.isInitialized());
		assertEquals(app.getPackageName(), StatisticsConfig.packageName);
		// Start-up must have started StatisticsService, and the sync thread must reach /fm/config
		// on the fake server.
		assertEquals(StatisticsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.count("/fm/config") > 0;
			}
		});

		// Without assets setPdCode returns 1 and stores the fallback channel code and cp user "1".
		assertEquals(1, SurfaceApplication.setPdCode(new NoAssetApp(app)));
		assertEquals("YOUR_APP_ID", SettingsCache.getString("channelCode", null));
		assertEquals("1", AppPrefs.getCpUser());
	}

	@Test
	public void syncCycleStoresConfigAndJokesAndUploadsTrafficAndEvents() throws Exception {
		// After the sync, ws shows up as surface_notify_switch 0 and the period as
		// surface_notify_frequency 1200.
		server.config.put("ws", 0).put("PERIOD_LOCK_SCREEN_FLOW", 1200);
		server.jokes.put(5, "a joke");
		TrafficRecord record = new TrafficRecord(10090, "com.example.sync");
		record.extra = "Sync";
		record.processedRx = 2048;
		record.processedTx = 4096;
		// 4096 tx bytes are uploaded as 4 kilobytes, which is what hasApp looks for.
		TrafficDao.saveRecords(Collections.singleton(record), 13, IMSI);
		BuriedLoader.buriedRevisedFailed(1, "CXLL", "10086", "2013", "/fm/smsContent");

		SyncThread.startSyncThread();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The sync cycle is done only when its config, joke, traffic and event results
				// have all landed.
				return SettingsCache.getInt("surface_notify_frequency", 0) == 1200 && "5".equals(AppPrefs.getJokeVersion())
						&& server.appTraffic.toString().length() > 0 && hasApp(server, "com.example.sync")
						&& server.events.toString().contains("revise_failed");
			}
		});
		assertEquals(0, SettingsCache.getInt("surface_notify_switch", -1));
		// Joke text is stored followed by the "#$#" separator.
		assertEquals("a joke#$#", SettingsCache.getString("joke_content", null));
	}

	private static boolean hasApp(FmServer server, String packageName) {
		for (com.fenneza.fm.dao.bz.bean.AppTrafficRecord app : server.appTraffic) {
			if (packageName.equals(app.packageName) && app.items.get(0).txKilobytes == 4) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void listenersAndCallbacksAreToldUntilRemoved() {
		final List<String> callbacks = new ArrayList<String>();
		ApiManager.registerCallback("cb", new ApiCallback() {
			@Override
			public void onStatusChanged(int status) {
				callbacks.add("status" + status);
			}

			@Override
			public void onResume() {
				callbacks.add("resume");
			}

			@Override
			public void onPause() {
				callbacks.add("pause");
			}
		});
		ApiRegistry.notifyListenersStarted();
		ApiRegistry.notifyCallbacksResume();
		// The status callback gets the status number, hence "status7".
		ApiRegistry.notifyCallbacksStatus(new Exception(), 7);
		ApiManager.removeListener("test");
		ApiManager.unregisterCallback("cb");
		// After removal neither the second start nor the pause reaches the removed listener or
		// callback, so each list keeps only what came before.
		ApiRegistry.notifyListenersStarted();
		ApiRegistry.notifyCallbacksPause();
		assertEquals("[1]", heard.toString());
		assertEquals("[resume, status7]", callbacks.toString());

		assertFalse(ApiManager.isAvailable());
		// isAvailable turns true only once usage has been reported.
		ApiManager.reportUsage(1000L, 10L, 0L, 0L);
		assertTrue(ApiManager.isAvailable());

		assertFalse(ApiManager.hasSession());
		AppPrefs.saveRegionInfo(33, 3301, (short) 0, 0);
		// hasSession turns true once region info has been saved.
		assertTrue(ApiManager.hasSession());
	}

	@Test
	public void smsCalibrationSavesTheOperatorsFigures() throws Exception {
		OperatorSms.answers.put("10086", OperatorSms.planAnswer(1024, 256));
		// Polling sends CXLL to 10086, recorded as "number:text", and the operator answer saves
		// the plan figures in bytes: 1024 becomes 1073741824 total and 256 becomes 268435456 used.
		ApiManager.startPolling();
		await(heardSomething());

		assertEquals("[1]", heard.toString());
		assertEquals("[10086:CXLL]", OperatorSms.sent.toString());
		TrafficSummary summary = AppPrefs.loadTrafficSummary(IMSI);
		assertEquals(1024L * 1024 * 1024, summary.getTotalTraffic());
		assertEquals(256L * 1024 * 1024, summary.getUsedTraffic());
		// One SMS text reaches the server per template, and the second round below still counts 1.
		assertEquals(1, server.smsTexts.size());
		assertFalse(AppPrefs.isSmsContentModeExpired());

		// The server's template now reads the next answer on the phone.
		heard.clear();
		OperatorSms.answers.put("10086", OperatorSms.planAnswer(1024, 300.5));
		ApiManager.startPolling();
		await(heardSomething());
		assertEquals("[1]", heard.toString());
		assertEquals(1, server.smsTexts.size());
		// 300.5 MB is 315097088 bytes; the tolerance of 1024 allows for rounding.
		assertEquals(300.5 * 1024 * 1024, AppPrefs.loadTrafficSummary(IMSI).getUsedTraffic(), 1024);
	}

	@Test
	public void answerWithoutFiguresFailedSendAndServerErrorFail() throws Exception {
		OperatorSms.answers.put("10086", "欢迎致电中国移动");
		ApiManager.startPolling();
		await(heardSomething());
		assertEquals("[failure]", heard.toString());
		// An answer with no figures fails and stamps the error time under this subscriber's key.
		assertTrue(SettingsCache.getLong("ReviseErrTime" + IMSI, 0) > 0);

		heard.clear();
		OperatorSms.failSending = true;
		ApiManager.startPolling();
		await(heardSomething());
		assertEquals("[failure]", heard.toString());

		heard.clear();
		OperatorSms.failSending = false;
		OperatorSms.answers.put("10086", OperatorSms.planAnswer(1024, 256));
		server.maintenance = true;
		ApiManager.startPolling();
		await(heardSomething());
		assertEquals("[failure]", heard.toString());
		// A server in maintenance fails the round and saves no summary.
		assertTrue(AppPrefs.loadTrafficSummary(IMSI) == null);
	}

	@Test
	public void parserReadsFiguresByTemplateAndBalancerFillsTheMissingOne() throws Exception {
		String[] keys = { "totalFlow", "usedFlow", "remainFlow", "freeTotalFlow" };
		// The template is "key=label" pairs split by ';'; the remainFlow label does not appear in
		// the message text, so that key is left out.
		Map<String, Integer> figures = SmsParser.parseTrafficUsage("套餐总流量：2GB，已使用 512.5M，剩余1535.5MB，闲时总量300KB",
				"totalFlow=总流量;usedFlow=已使用;freeTotalFlow=闲时总量;remainFlow=余量", keys);
		// Figures come back in kilobytes: 2GB is 2097152, 512.5M is 512.5*1024 = 524800, and 300KB
		// stays 300.
		assertEquals(2 * 1024 * 1024, (int) figures.get("totalFlow"));
		assertEquals(524800, (int) figures.get("usedFlow"));
		assertEquals(300, (int) figures.get("freeTotalFlow"));
		assertFalse(figures.containsKey("remainFlow"));

		TrafficState state = new TrafficState();
		set(state, "totalFlow", 1000);
		set(state, "remainFlow", 400);
		// A missing used figure is derived as total minus remain: 1000 - 400 = 600.
		FlowBalancer.reconcile(state);
		assertEquals(600, state.getUsedFlow());

		state = new TrafficState();
		set(state, "totalFlow", 1000);
		set(state, "usedFlow", 1200);
		FlowBalancer.reconcile(state);
		// The remainder is not clamped, so using more than the total gives 1000 - 1200 = -200;
		// with no free figures set, the free remainder is -1.
		assertEquals(-200, state.getRemainFlow());
		assertEquals(-1, state.getFreeRemainFlow());
	}

	private static void set(TrafficState state, String field, int value) throws Exception {
		// The name must match a declared field of TrafficState, or NoSuchFieldException fails the
		// test.
		java.lang.reflect.Field f = TrafficState.class.getDeclaredField(field);
		f.setAccessible(true);
		f.set(state, value);
	}
}
