package com.tallalio.juliuliang.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.fenneza.fm.common.AppConstants;
import com.fenneza.lib.threadpool.TaskExecutor;
import com.fenneza.sdk.surface.SurfaceApplication;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part for a test: a phone with a China Mobile SIM, the app's data folder, the
 * stand-in server, and the SDK set up as an activity would set it up.
 */
public abstract class HostTest {

	public static final String IMSI = "460001234567890";

	public static final String IMEI = "867530912345678";

	protected Application app;

	protected FmServer server;

	@Before
	public final void startHost() throws Exception {
		app = RuntimeEnvironment.getApplication();
		preparePhone(app);
		server = new FmServer().start();
		SurfaceApplication.setPdCode(app);
	}

	/**
	 * The phone: a China Mobile SIM on a mobile LTE network, the app's data folder, and no
	 * calibration running.
	 */
	public static void preparePhone(Application app) {
		// Frames come as the clock moves, so that endless animations (the loading spinners) take
		// turns with the test instead of running forever at one instant.
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setSubscriberId(IMSI);
		shadowOf(phone).setImei(IMEI);
		shadowOf(phone).setSimOperator("46000");
		shadowOf(phone).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
		new File("/data/data/" + app.getPackageName()).mkdirs();
		// The process state lives as long as the JVM; each test starts from a phone at rest.
		AppConstants.revising = false;
		AppConstants.pollingActive = false;
		AppConstants.processState = AppConstants.stateIdle;
	}

	@After
	public final void stopHost() throws Exception {
		// The SDK's worker threads finish this test's work before its app goes away: three
		// markers meet only when all three workers are free.
		final CyclicBarrier markers = new CyclicBarrier(3);
		final CountDownLatch met = new CountDownLatch(3);
		for (int i = 0; i < 3; i++) {
			TaskExecutor.execute(new Runnable() {
				@Override
				public void run() {
					try {
						markers.await(5, TimeUnit.SECONDS);
						met.countDown();
					} catch (Exception e) {
					}
				}
			});
		}
		met.await(5, TimeUnit.SECONDS);
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * The SMS side of the phone: an empty inbox, and an operator who answers nothing yet. The
	 * test class also names OperatorSms among its shadows.
	 */
	protected static void useOperator() {
		Robolectric.setupContentProvider(SmsInbox.class, "sms");
		OperatorSms.reset();
	}

	/**
	 * Installs an app with this package name and uid on the phone.
	 */
	protected void installApp(String packageName, int uid) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.uid = uid;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/**
	 * Runs the main looper, 100 ms of its clock at a time, until the condition holds; for up to
	 * 30 s of real time (a new process instruments many classes on first use).
	 */
	protected static void await(Callable<Boolean> condition) throws Exception {
		long end = System.nanoTime() + 30000000000L;
		while (!condition.call()) {
			if (System.nanoTime() > end) {
				throw new AssertionError("condition not met in time");
			}
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}
}
