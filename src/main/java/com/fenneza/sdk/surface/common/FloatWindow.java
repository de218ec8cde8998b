/*
 * Holds the one floating traffic label and the state FloatHandler and FloatTouchListener share:
 * window manager, layout parameters, the view, icon bitmaps and the handler. The static
 * initializer builds these once per class load. scheduleShow starts the update loop, updateText
 * rewrites the label from the stored traffic summary, and hide detaches it.
 */
package com.fenneza.sdk.surface.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenneza.FmApplication;
import com.fenneza.fm.bean.TrafficSummary;
import com.fenneza.fm.common.AppPrefs;
import com.fenneza.lib.cache.SettingsCache;
import com.fenneza.lib.statistics.DeviceIdentity;
import com.fenneza.sdk.utils.ResourceLookup;

/**
 * 悬浮框窗口
 */
public final class FloatWindow {
	static final WindowManager windowManager = (WindowManager) FmApplication.application
			.getSystemService(Context.WINDOW_SERVICE);

	static WindowManager.LayoutParams layoutParams;

	static TextView floatView;

	static Bitmap whiteBitmap;

	static Bitmap redBitmap;

	static Handler handler;

	/**
	 * 是否已计划显示
	 */
	private static boolean visible;

	/**
	 * 每过1.5s更新一次信息
	 */
	public static int updateMessage = 1;

	/**
	 * 更新信息
	 */
	public static int showMessage = 2;

	/**
	 * 是否已经显示
	 */
	static boolean shown;

	static {
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT; // 系统提示
		layoutParams.format = PixelFormat.RGBA_8888;
		// Not focusable and not touch modal, so key input and touches outside the label go to the
		// app underneath.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		int defaultX = SettingsCache.getInt("float_x", -1);
		int defaultY = SettingsCache.getInt("float_y", -1);
		// Saved values count only if both are zero or more, -1 being the missing-key default;
		// otherwise x is 62 dp in from the right edge, e.g. 1080 px at density 3 gives 1080 - 186
		// = 894, and y is 120 px.
		if (defaultX >= 0 && defaultY >= 0) {
			layoutParams.x = defaultX;
			layoutParams.y = defaultY;
		} else {
			layoutParams.x = metrics.widthPixels - Math.round(62 * metrics.density);
			layoutParams.y = 120;
		}
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// floatView is still null on the only run of this initializer, so the label is built here.
		if (floatView == null) {
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			Bitmap bg = ((BitmapDrawable) FmApplication.application.getResources().getDrawable(
					ResourceLookup.getResourceId(FmApplication.application, "drawable", "float_bg"))).getBitmap();

			RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			tlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

			floatView = new TextView(FmApplication.application);
			floatView.setGravity(Gravity.CENTER);
			floatView.setMaxLines(1);
			floatView.setTextSize(10.0F);
			floatView.setPadding(DisplayUnits.dip.toPx(5.0F), 1, DisplayUnits.dip.toPx(5.0F), 1);
			floatView.setBackgroundDrawable(new BitmapDrawable(bg));
		}
		floatView.setOnTouchListener(new FloatTouchListener());
		whiteBitmap = null;
		redBitmap = null;
		handler = new FloatHandler();
		visible = false;
	}

	/**
	 * 更新悬浮窗中的流量提示。
	 */
	protected static void updateText() {
		TrafficSummary summary = AppPrefs.loadTrafficSummary(DeviceIdentity.getSubscriberId());
		// A zero or negative remainder takes the 超 branch with the red icon and formats the
		// absolute value; e.g. total 1000 and used 1200 give -200, shown as 200.
		long trafficLeft = summary.getTotalTraffic() - summary.getUsedTraffic();

		DisplayText text = TrafficUtils.formatTraffic(Math.abs(trafficLeft));
		Drawable icon;
		// E.g. 12.34 has five characters and a point, so it goes through integerFormat, while 1.5
		// is kept as it is.
		if (text.amount.length() > 4 && text.amount.contains(".")) {
			text.amount = TrafficUtils.integerFormat.format(Double.parseDouble(text.amount));
		}
		if (trafficLeft > 0) {
			if (whiteBitmap == null) {
				whiteBitmap = ((BitmapDrawable) FmApplication.application.getResources().getDrawable(
						ResourceLookup.getResourceId(FmApplication.application, "drawable", "float_white")))
						.getBitmap();
			}
			icon = new BitmapDrawable(whiteBitmap);
			floatView.setTextColor(Color.WHITE);
			floatView.setText("剩" + text.toString());
		} else {
			if (redBitmap == null) {
				redBitmap = ((BitmapDrawable) FmApplication.application.getResources().getDrawable(
						ResourceLookup.getResourceId(FmApplication.application, "drawable", "float_red")))
						.getBitmap();
			}
			icon = new BitmapDrawable(redBitmap);
			floatView.setTextColor(Color.parseColor("#FF3B3B"));
			floatView.setText("超" + text.toString());
		}
		// setCompoundDrawables draws with the bounds already set, so they are sized to the
		// drawable first or the icon would not appear.
		icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		floatView.setCompoundDrawables(icon, null, null, null);
	}

	/**
	 * 计划显示悬浮窗
	 */
	public static void scheduleShow() {
		// Each call starts its own update chain, which FloatHandler keeps reposting while
		// common_switch is on.
		visible = true;
		handler.sendEmptyMessageDelayed(updateMessage, 1500L);
	}

	/**
	 * 隐藏悬浮框
	 */
	public static void hide() {
		// A detached label is left alone, so hide can be called at any time; the view stays built
		// for the next add.
		if (floatView != null && floatView.getParent() != null) {
			windowManager.removeView(floatView);
		}
	}

}
