/*
 * Robolectric tests of the main traffic screen, FlowMainActivity. Usage is reported through
 * ApiManager before open() builds a new activity, and that activity shows the latest report. The
 * tests read the bottom figures, the pager, switch settings and banners. pull() plays a drag
 * gesture that triggers a refresh. Calibration runs through the OperatorSms shadow, whose sent
 * list, canned answers and failure flag the tests read and set.
 */
package com.fenneza.sdk.surface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenneza.fm.api.ApiManager;
import com.fenneza.lib.cache.SettingsCache;
import com.tallalio.juliuliang.R;
import com.tallalio.juliuliang.host.HostTest;
import com.tallalio.juliuliang.host.OperatorSms;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OperatorSms.class)
public class TrafficScreenTest extends HostTest {

	private static final long MB = 1024 * 1024;

	@Before
	public void operator() {
		useOperator();
	}

	private FlowMainActivity open() {
		return Robolectric.buildActivity(FlowMainActivity.class).setup().get();
	}

	/**
	 * Each bottom item is a layout holding the same inner ids. So the item is looked up first, and
	 * the number or unit inside it second.
	 */
	private static String bottom(FlowMainActivity screen, int item, int field) {
		return ((TextView) screen.findViewById(item).findViewById(field)).getText().toString();
	}

	/**
	 * Drags downward from y = 10 to y = to, passing the halfway point, over 150 ms. For example,
	 * pull(view, 500) moves through 250 to 500.
	 */
	private static void pull(View view, float to) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, to / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, to, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, to, 0));
	}

	@Test
	public void showsTheSavedSummaryInPagesAndBottomFigures() {
		// With 1024 MB total and 256 MB used, the first bottom item shows 256.0 M and the third
		// shows 1.0 G, because 1024 MB is displayed as one gigabyte.
		ApiManager.reportUsage(1024 * MB, 256 * MB, 0, 0);
		FlowMainActivity screen = open();
		assertEquals("256.0", bottom(screen, R.id.traffic_layout_bottom_1, R.id.traffic_bottom_num));
		assertEquals("M", bottom(screen, R.id.traffic_layout_bottom_1, R.id.traffic_bottom_unit));
		assertEquals("1.0", bottom(screen, R.id.traffic_layout_bottom_3, R.id.traffic_bottom_num));
		assertEquals("G", bottom(screen, R.id.traffic_layout_bottom_3, R.id.traffic_bottom_unit));
		assertTrue(Double.parseDouble(bottom(screen, R.id.traffic_layout_bottom_2, R.id.traffic_bottom_num)) > 0);
		// With no free traffic, the pager holds a single page and the left page indicator is
		// hidden.
		assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter().getCount());
		assertEquals(View.GONE, screen.findViewById(R.id.traffic_pager_point_left).getVisibility());

		// Reporting 100 MB free with 10 MB of it used adds a second page. A new activity is opened
		// so that the screen is built from the new figures.
		ApiManager.reportUsage(1024 * MB, 256 * MB, 100 * MB, 10 * MB);
		screen = open();
		assertEquals(2, ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter().getCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.traffic_pager_point_left).getVisibility());
	}

	@Test
	public void pullRefreshesAndShowsTheResultBanner() throws Exception {
		ApiManager.reportUsage(1024 * MB, 256 * MB, 0, 0);
		final FlowMainActivity screen = open();
		// A 500-pixel pull starts a calibration, which both shows the result banner and sends one
		// message.
		pull(screen.findViewById(R.id.traffic_layout_scroll), 500);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The banner's text is chosen as its entering animation starts.
				return screen.findViewById(R.id.pull_result).getVisibility() == View.VISIBLE
						&& ((TextView) screen.findViewById(R.id.pull_result_text)).getText().length() > 0;
			}
		});
		assertEquals("正在校准流量，请稍候", ((TextView) screen.findViewById(R.id.pull_result_text)).getText().toString());
		// The list's string form proves exactly one message was sent.
		assertEquals("[10086:CXLL]", OperatorSms.sent.toString());
	}

	@Test
	public void switchesFlipTheirSettingsAndRowsOpenTheirScreens() {
		FlowMainActivity screen = open();
		// Each switch row holds a checkbox with the id set_free_value, and one click turns that
		// setting off. The value is read back with true as the default, so a setting that was
		// never written fails the check.
		screen.findViewById(R.id.more_change_notify).findViewById(R.id.set_free_value).performClick();
		assertFalse(SettingsCache.getBoolean("switch_notify", true));
		screen.findViewById(R.id.more_float_box).findViewById(R.id.set_free_value).performClick();
		assertFalse(SettingsCache.getBoolean("switch_float", true));

		// getNextStartedActivity hands out started intents one at a time. Each check therefore
		// sees the screen started by the click just before it.
		screen.findViewById(R.id.more_manual_revers).performClick();
		assertEquals(ReviseActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.more_setting_operator).performClick();
		assertEquals(FlowOperatorSelectActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void calibrationResultRebuildsTheScreenOrShowsTheFailure() throws Exception {
		ApiManager.reportUsage(1024 * MB, 256 * MB, 0, 0);
		final FlowMainActivity screen = open();
		// The shadow's canned answer under that key carries the figures 2048 and 512. The screen
		// then shows them as 2.0 G total and 512.0 M used.
		OperatorSms.answers.put("10086", OperatorSms.planAnswer(2048, 512));
		screen.findViewById(R.id.more_auto_revers).performClick();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "校准成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals("512.0", bottom(screen, R.id.traffic_layout_bottom_1, R.id.traffic_bottom_num));
		assertEquals("2.0", bottom(screen, R.id.traffic_layout_bottom_3, R.id.traffic_bottom_num));

		// When sending is set to fail, automatic calibration ends in the failure toast and the
		// manual calibration row shows its red point.
		OperatorSms.failSending = true;
		screen.findViewById(R.id.more_auto_revers).performClick();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "校准失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(View.VISIBLE, screen.findViewById(R.id.more_manual_revers).findViewById(R.id.more_red_point)
				.getVisibility());
	}
}
