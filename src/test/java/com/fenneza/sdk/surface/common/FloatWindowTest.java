/*
 * Robolectric test of the floating traffic window, read through FloatWindow's static view and
 * layout parameters. Reported usage reaches the window in two ways. One is a scheduled update,
 * which waitForUpdate lets run by advancing the main looper 1600 ms; the other is at once, through
 * ApiRegistry listeners. The test then plays touch sequences to drag and tap the view, and checks
 * the saved position, the started activity and the effect of the float switch.
 */
package com.fenneza.sdk.surface.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fenneza.fm.api.ApiManager;
import com.fenneza.fm.api.ApiRegistry;
import com.fenneza.lib.cache.SettingsCache;
import com.fenneza.sdk.surface.FlowMainActivity;
import com.tallalio.juliuliang.host.HostTest;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest extends HostTest {

	private static final long MB = 1024 * 1024;

	private static void waitForUpdate() {
		ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
	}

	/**
	 * Every event gets the current time as both down time and event time; only the coordinates
	 * matter to the checks.
	 */
	private static void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		FloatWindow.floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void showsWhatIsLeftTurnsRedIsDraggedOpensTheTrafficScreenAndFollowsItsSwitch() {
		// 100 MB total with 30 MB used is shown as 70 MB left.
		ApiManager.reportUsage(100 * MB, 30 * MB, 0, 0);
		FloatWindow.hide();
		FloatWindow.scheduleShow();
		waitForUpdate();
		assertNotNull(FloatWindow.floatView.getParent());
		assertEquals("剩70M", FloatWindow.floatView.getText().toString());

		// New figures are shown as soon as the listeners hear of them.
		ApiManager.reportUsage(100 * MB, 40 * MB, 0, 0);
		ApiRegistry.notifyListenersStarted();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals("剩60M", FloatWindow.floatView.getText().toString());

		// Using 120 MB of 100 MB is shown as 20 MB over, in red text.
		ApiManager.reportUsage(100 * MB, 120 * MB, 0, 0);
		FloatWindow.hide();
		waitForUpdate();
		assertEquals("超20M", FloatWindow.floatView.getText().toString());
		assertEquals(Color.parseColor("#FF3B3B"), FloatWindow.floatView.getCurrentTextColor());

		int x = FloatWindow.layoutParams.x;
		int y = FloatWindow.layoutParams.y;
		// A drag from (100,100) to (150,180) moves the window by the pointer's offset: 50 right
		// and 80 down. The new position is stored under float_x and float_y.
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_MOVE, 150, 180);
		touch(MotionEvent.ACTION_UP, 150, 180);
		assertEquals(x + 50, FloatWindow.layoutParams.x);
		assertEquals(y + 80, FloatWindow.layoutParams.y);
		assertEquals(x + 50, SettingsCache.getInt("float_x", -1));
		assertEquals(y + 80, SettingsCache.getInt("float_y", -1));

		// A release only one pixel from the press removes the window and starts the main screen
		// with startType 4.
		touch(MotionEvent.ACTION_DOWN, 150, 180);
		touch(MotionEvent.ACTION_UP, 151, 181);
		assertNull(FloatWindow.floatView.getParent());
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(FlowMainActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(4, opened.getIntExtra("startType", 0));

		// With the float switch off it is not shown.
		SettingsCache.putBoolean("switch_float", false);
		FloatWindow.scheduleShow();
		waitForUpdate();
		assertNull(FloatWindow.floatView.getParent());
	}
}
