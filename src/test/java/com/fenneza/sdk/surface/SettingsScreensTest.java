/*
 * Robolectric tests of two settings screens: manual calibration (ReviseActivity) and operator
 * selection (FlowOperatorSelectActivity). Each test seeds state through ApiManager or the screen
 * itself and drives views with clicks, text and synthetic touch events. It then checks what
 * AppPrefs stored, which activity was started, what the OperatorSms shadow recorded as sent and
 * what the test server received. Sending and server calls are checked by passing a polling
 * condition to await, not right after the click.
 */
package com.fenneza.sdk.surface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fenneza.fm.api.ApiManager;
import com.fenneza.fm.bean.TrafficSummary;
import com.fenneza.fm.common.AppPrefs;
import com.fenneza.lib.statistics.db.RegionDatabase;
import com.fenneza.sdk.surface.adapter.WheelAdapter;
import com.fenneza.sdk.surface.view.WheelView;
import com.tallalio.juliuliang.R;
import com.tallalio.juliuliang.host.HostTest;
import com.tallalio.juliuliang.host.OperatorSms;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OperatorSms.class)
public class SettingsScreensTest extends HostTest {

	/**
	 * One mebibyte is 1,048,576 bytes. Stored traffic figures are byte counts, while the input
	 * fields show megabytes.
	 */
	private static final long MB = 1024 * 1024;

	@Before
	public void operator() {
		useOperator();
	}

	/**
	 * Collects each EditText below view depth-first in child order, so list indices follow layout
	 * order. The test relies on index 0 being the total, 1 the used amount, 2 the free total and 3
	 * the free used amount.
	 */
	private static List<EditText> edits(View view, List<EditText> found) {
		if (view instanceof EditText) {
			found.add((EditText) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				edits(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}

	@Test
	public void manualCalibrationSavesMegabytesAsBytes() {
		// The arguments are total, used, free total and free used, in bytes, matching the getters
		// checked after saving. A total of 1000 MB appears as 1000.00 in the first field.
		ApiManager.reportUsage(1000 * MB, 100 * MB, 0, 0);
		ReviseActivity screen = Robolectric.buildActivity(ReviseActivity.class).setup().get();
		List<EditText> fields = edits(screen.mainView, new ArrayList<EditText>());
		assertEquals("1000.00", fields.get(0).getText().toString());
		// The free-traffic inputs sit in a row that stays hidden until the free checkbox is
		// ticked.
		assertEquals(View.GONE, ((View) fields.get(2).getParent()).getVisibility());

		CheckBox idle = (CheckBox) screen.findViewById(R.id.set_free_value);
		idle.performClick();
		assertTrue(AppPrefs.isFreeSetFlag());
		assertEquals(View.VISIBLE, ((View) fields.get(2).getParent()).getVisibility());

		// 2048.5 MB is saved as (long)(2048.5 × 1,048,576) = 2,148,007,936 bytes. The empty used
		// field keeps the stored 100 MB, and 300 becomes a free total of 300 MB.
		fields.get(0).setText("2048.5");
		fields.get(1).setText("");
		fields.get(2).setText("300");
		// Text that is no number keeps the stored value, as an empty field does.
		fields.get(3).setText(".");
		screen.findViewById(R.id.save_btn).performClick();

		TrafficSummary saved = AppPrefs.loadTrafficSummary(IMSI);
		assertEquals((long) (2048.5 * MB), saved.getTotalTraffic());
		assertEquals(100 * MB, saved.getUsedTraffic());
		assertEquals(300 * MB, saved.getFreeTotalTraffic());
		assertEquals(0, saved.getFreeUsedTraffic());
		assertTrue(screen.isFinishing());

		// The screen has already finished after saving, yet unticking still clears the flag and
		// hides the free row again.
		idle.performClick();
		assertFalse(AppPrefs.isFreeSetFlag());
		assertEquals(View.GONE, ((View) fields.get(2).getParent()).getVisibility());
	}

	@Test
	public void smsButtonStartsCalibration() throws Exception {
		ReviseActivity screen = Robolectric.buildActivity(ReviseActivity.class).setup().get();
		// The tap sends exactly one message through the OperatorSms shadow, which records it in
		// its sent list, and it closes the screen.
		screen.findViewById(R.id.sms_rivise_btn).performClick();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return OperatorSms.sent.size() == 1;
			}
		});
		assertEquals("10086:CXLL", OperatorSms.sent.get(0));
		assertTrue(screen.isFinishing());
	}

	/**
	 * Reads WheelView's private field named adapter by reflection, so renaming that field breaks
	 * these tests.
	 */
	private static WheelAdapter adapterOf(FlowOperatorSelectActivity screen, int wheel) {
		WheelView view = (WheelView) screen.findViewById(wheel);
		return ReflectionHelpers.getField(view, "adapter");
	}

	@Test
	public void operatorChoiceComesFromTheAreaDatabaseAndSaves() throws Exception {
		FlowOperatorSelectActivity screen = Robolectric.buildActivity(FlowOperatorSelectActivity.class).setup().get();
		// Closing the area database before any query is harmless.
		new RegionDatabase(screen).close();
		// The province wheel is filled from the area database with five entries. The first
		// province's name is also the city selected at start.
		assertEquals(5, adapterOf(screen, R.id.wheel_view_province).getItemCount());
		assertEquals("北京", adapterOf(screen, R.id.wheel_view_province).getItemText(0));
		assertEquals("北京", screen.selectedCity.name);

		// One item up on the province wheel.
		WheelView provinces = (WheelView) screen.findViewById(R.id.wheel_view_province);
		// An upward drag of 42 pixels, from y = 100 to y = 58 with a move part way, is expected to
		// advance the province wheel by one item.
		long now = SystemClock.uptimeMillis();
		provinces.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 100, 0));
		provinces.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 20, 80, 0));
		provinces.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 20, 58, 0));
		provinces.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 20, 58, 0));
		final FlowOperatorSelectActivity chosen = screen;
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Robolectric draws no frames: the test plays the display, redrawing what changed.
				View window = chosen.getWindow().getDecorView();
				if (window.isDirty()) {
					window.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
				}
				return "浙江".equals(chosen.selectedProvince.name);
			}
		});
		// Once the scroll has settled, the wheel reports 33, the same value saved as the province
		// below. The city and operator wheels are refilled with three and five entries.
		assertEquals(33, provinces.getCurrentItem());
		assertEquals(3, adapterOf(screen, R.id.wheel_view_city).getItemCount());
		assertEquals(5, adapterOf(screen, R.id.wheel_view_operator).getItemCount());
		// Calling the column callbacks directly selects city 3302 and operator 22 without more
		// touch events.
		screen.onSecondColumnChanged(3302);
		screen.onThirdColumnChanged(22);

		// Saving stores the three codes and opens the main traffic screen. It then sends the
		// server an activation carrying city 3302, followed by a request to /fm/revise.
		screen.findViewById(R.id.top_right_save_btn).performClick();
		assertEquals(33, AppPrefs.getProvinceInfo());
		assertEquals(3302, AppPrefs.getCityInfo());
		assertEquals(22, AppPrefs.getOperationInfo());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(FlowMainActivity.class.getName(), next.getComponent().getClassName());
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !server.activations.isEmpty();
			}
		});
		assertEquals(3302, server.activations.get(0).city);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.count("/fm/revise") > 0;
			}
		});

		// Operator code 99 is refused at save with a toast, so nothing further happens.
		screen.onThirdColumnChanged(99);
		screen.findViewById(R.id.top_right_save_btn).performClick();
		assertEquals("您还未填写运营商信息", ShadowToast.getTextOfLatestToast());
	}
}
