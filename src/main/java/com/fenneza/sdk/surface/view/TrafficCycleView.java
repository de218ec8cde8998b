/*
 * Draws a round gauge of remaining traffic: a disc colored by state, two faint white segments
 * whose height follows the remaining share and which sway, two gradient rings, the remaining
 * amount and a label with an icon. The first onDraw loads the TrafficSummary for the current
 * subscriber, picks totals, icon and label by mode, derives fill height, state and value per
 * pixel, and builds the paints. Every onDraw ends with invalidate, so redrawing never stops; that
 * drives both the count-up begun by beginAnimation and the sway. setMode only counts when called
 * before the first draw.
 */
package com.fenneza.sdk.surface.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.fenneza.fm.bean.TrafficSummary;
import com.fenneza.fm.common.AppPrefs;
import com.fenneza.lib.statistics.DeviceIdentity;
import com.fenneza.sdk.surface.common.DisplayText;
import com.fenneza.sdk.surface.common.DisplayUnits;
import com.fenneza.sdk.surface.common.TrafficUtils;
import com.fenneza.sdk.utils.ResourceLookup;

public class TrafficCycleView extends View{

	public TrafficCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TrafficCycleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private static final int STATE_DEFAULT = 0x001;
	private static final int STATE_ALERTING = 0x002;
	private static final int STATE_FREE_NIGHT = 0x003;
	int state = STATE_DEFAULT;

	int iconRes;
	String labelText;

	/** 尺寸计算的锚点像素值 */
	static float thinStroke = 9;
	/**
	 * Both widths are static and not final, so they are shared by all instances.
	 */
	static float thickStroke = 21;

	// 状态标志集合
	boolean initialized = false;
	boolean animating = false;
	boolean enabled = true;
	int tick = 0;
	boolean swingForward = true;
	boolean tiltForward = false;
	boolean pulsing = false;
	boolean stopped = false;

	int currentPixels = 160;
	
	float currentValue;
	float valuePerPixel;
	
	int firstArcAngle;
	int secondArcAngle;
	
	// picture frame anchor values
	float outerDiameter;
	float innerRingDiameter;
	float centerX;
	float centerY;
	float margin;
	float availableWidth;
	RectF bounds;

	// cycle scroll animation stepping fields
	int animTargetPixels;
	float animTargetValue;

	// color sets
	LinearGradient gradientA;
	LinearGradient gradientB;

	Bitmap iconBitmap;

	Paint arcPaint;
	Paint ringPaint;
	Paint valuePaint;
	Paint labelPaint;
	Paint unitPaint;

	private static final int MODE_TOTAL = 0;
	private static final int MODE_PACKAGE = 1;
	private static final int MODE_FREE = 2;
	int mode;

	double wobbleAngle = 0;
	double tiltAngle = 0;

	/**
	 * Half-angle in degrees of a chord at height b above the bottom of a circle of radius a: for a
	 * = 200, b = 0 gives 0, 200 gives 90 and 400 gives 180. Past 2a the asin argument drops below
	 * -1, the result is NaN and Math.round turns it into 0.
	 */
	private static int angleFor(double a, double b) {
		double result = 90 - Math.asin((a - b) / a) * (180 / Math.PI);
		return (int) Math.round(result);
	}

	public final void beginAnimation() {
		// Returns while running or without a positive value, which covers any call before the
		// first draw sets currentValue.
		if (animating || !(currentValue > 0))
			return;
		animTargetPixels = currentPixels;
		animTargetValue = currentValue;
		// The drawn values become targets and the display restarts from zero.
		currentPixels = 0;
		currentValue = 0;
		animating = true;
		wobbleAngle = 0;
		tiltAngle = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The initialized flag is never cleared, so this block runs once and later summary or size
		// changes are not picked up.
		if (!initialized) {
			TrafficSummary summary = AppPrefs.loadTrafficSummary(
					DeviceIdentity.getSubscriberId());
			long total = 0;
			long used = 0;
			DisplayText valuePair = null;
			
			// Only modes 0, 1 and 2 are handled here.
			switch (mode) {
			case MODE_PACKAGE:
				iconRes = ResourceLookup.getResourceId(getContext(), "drawable", "cycle_icon_package");
				total = summary.getTotalTraffic();
				used = summary.getUsedTraffic();
				valuePair = TrafficUtils.formatTraffic(total - used);
				labelText = getResources().getString(
						ResourceLookup.getResourceId(getContext(), "string", "cycle_str_package"),
						valuePair.unit);
				break;
			case MODE_TOTAL:
				iconRes = ResourceLookup.getResourceId(getContext(), "drawable", "cycle_icon_total");
				total = summary.getTotalTraffic();
				used = summary.getUsedTraffic();
				valuePair = TrafficUtils.formatTraffic(total - used);
				labelText = getResources().getString(
						ResourceLookup.getResourceId(getContext(), "string", "cycle_str_total"), 
						valuePair.unit);
				break;
			case MODE_FREE:
				iconRes = ResourceLookup.getResourceId(getContext(), "drawable", "cycle_icon_night");
				total = summary.getFreeTotalTraffic();
				used = summary.getFreeUsedTraffic();
				valuePair = TrafficUtils.formatTraffic(total - used);
				labelText = getResources().getString(
						ResourceLookup.getResourceId(getContext(), "string", "cycle_str_night"), 
						valuePair.unit);
				break;
			}

			availableWidth = getMeasuredWidth() - 76;

			// pixels
			if (total <= 0)
				currentPixels = 0;
			else {
				// E.g. total 1000, used 250 and width 476 give 0.75 × 400 = 300 pixels.
				float ratio = (float) (total - used) / (float) total;
				currentPixels = (int) (ratio * availableWidth);
			}

			// Free mode always takes the night color; otherwise a zero or overdrawn total alerts,
			// and the last test is always true when reached.
			if (mode == MODE_FREE) {
				state = STATE_FREE_NIGHT;
			} else if (total <= 0) {
				state = STATE_ALERTING;
			} else if (total < used) {
				state = STATE_ALERTING;
			} else if (total >= used) {
				state = STATE_DEFAULT;
			}

			currentValue = Float.parseFloat(valuePair.amount);
			// E.g. 750.00 over 300 pixels gives 2.5 per pixel, so each 3-pixel animation step adds
			// 7.5.
			if (currentPixels <= 0)
				valuePerPixel = 0;
			else
				valuePerPixel = Float.parseFloat(valuePair.amount) / currentPixels;
			
			// defaults
			centerX = getMeasuredWidth() / 2;
			centerY = getMeasuredHeight() / 2;
			iconBitmap = BitmapFactory.decodeResource(getResources(), iconRes);
			bounds = new RectF(0, 0, getMeasuredWidth(), getMeasuredWidth());
			arcPaint = new Paint();
			arcPaint.setShader(null);
			arcPaint.setAntiAlias(true);
			arcPaint.setStyle(Paint.Style.STROKE);
			ringPaint = new Paint();
			ringPaint.setAntiAlias(true);
			ringPaint.setStyle(Paint.Style.STROKE);
			ringPaint.setStrokeWidth(thickStroke);

			// init color sets.
			int cl0 = Color.parseColor("#e6edf4");
			int cl1 = Color.parseColor("#ccdbe8");
			int cl2 = Color.parseColor("#ccdbe8");
			int cl3 = Color.parseColor("#e6edf4");
			gradientA = new LinearGradient(0, 0, 0, getMeasuredHeight(), cl0,
					cl1, Shader.TileMode.CLAMP);
			gradientB = new LinearGradient(0, 0, 0, getMeasuredHeight(), cl2,
					cl3, Shader.TileMode.CLAMP);
			ringPaint.setShader(gradientA);

			// init label paint.
			labelPaint = new Paint();
			labelPaint.setAntiAlias(true);
			labelPaint.setColor(Color.parseColor("#FFFFFF"));
			labelPaint.setTextAlign(Paint.Align.CENTER);
			labelPaint.setShadowLayer(5.0f, 0.0f, 0.0f, Color.parseColor("#4C000000"));
			// Exact density 1.0 gets fixed small sizes; other densities convert dip to pixels.
			if (Resources.getSystem().getDisplayMetrics().density == 1.0f) {
				labelPaint.setTextSize(9);
			} else {
				labelPaint.setTextSize(DisplayUnits.dip.toPx(16.0f));
			}

			// init amount value paint.
			valuePaint = new Paint();
			valuePaint.setAntiAlias(true);
			valuePaint.setColor(Color.parseColor("#FFFFFF"));
			valuePaint.setTextAlign(Paint.Align.CENTER);
			valuePaint.setShadowLayer(5.0f, 0.0f, 0.0f, Color.parseColor("#4C000000"));

			if (Resources.getSystem().getDisplayMetrics().density == 1.0f) {
				valuePaint.setTextSize(15);
			} else {
				valuePaint.setTextSize(DisplayUnits.dip.toPx(30.0f));
			}

			// init amount unit paint.
			unitPaint = new Paint();
			unitPaint.setAntiAlias(true);
			unitPaint.setColor(Color.parseColor("#FFFFFF"));
			unitPaint.setTextAlign(Paint.Align.CENTER);
			unitPaint.setShadowLayer(5.0f, 0.0f, 0.0f, Color.parseColor("#4C000000"));

			if (Resources.getSystem().getDisplayMetrics().density == 1.0f) {
				unitPaint.setTextSize(28);
			} else {
				unitPaint.setTextSize(DisplayUnits.dip.toPx(57.0f));
			}

			// init ring sizes and arcPaint
			outerDiameter = availableWidth;

			arcPaint.setStrokeWidth(thickStroke);
			innerRingDiameter = outerDiameter - 30;
			initialized = true;
		}

		// background circle paint
		arcPaint = new Paint();
		arcPaint.setShader(null);
		arcPaint.setAntiAlias(true);
		int backCl = 0;
		if (state == STATE_DEFAULT) {
			backCl = Color.parseColor("#99ff9900");
		} else if (state == STATE_ALERTING) {
			backCl = Color.parseColor("#99ff0033");
		} else if (state == STATE_FREE_NIGHT) {
			backCl = Color.parseColor("#2ca6ef");
		} else {
			backCl = Color.parseColor("#99ff9900");
		}
		arcPaint.setColor(backCl);

		// Radius is the inner ring radius less half the thick stroke, so the disc reaches the
		// ring's inner edge.
		canvas.drawCircle(centerX, centerY, (innerRingDiameter / 2) - 10.5f, arcPaint);

		arcPaint.setColor(Color.WHITE);

		// Count-up: 3 pixels a frame, so a 300-pixel target takes 100 frames; whichever of pixels
		// or value reaches its target first ends the animation and only that one is clamped.
		if (animating) {
			currentPixels = currentPixels + 3;
			currentValue += valuePerPixel * 3f;
			if (currentPixels >= animTargetPixels) {
				animating = false;
				currentPixels = animTargetPixels;
			}
			if (currentValue >= animTargetValue) {
				animating = false;
				currentValue = animTargetValue;
			}
		} else {
			// wobble：左--右
			if (swingForward)
				wobbleAngle = wobbleAngle + 0.13d;
			else
				wobbleAngle = wobbleAngle - 0.15d;
			// tilt：左--右
			if (tiltForward)
				tiltAngle = tiltAngle + 0.21d;
			else
				tiltAngle = tiltAngle - 0.23d;
			// wobble。
			if (wobbleAngle >= 5) {
				// The two angles bounce between ±5 and ±4.3 degrees at different per-frame rates,
				// so the segments drift out of step.
				swingForward = false;
			}
			if (wobbleAngle <= -5) {
				swingForward = true;
			}
			// tilt
			if (tiltAngle >= 4.3) {
				tiltForward = false;
			}
			if (tiltAngle <= -4.3) {
				tiltForward = true;
			}
		}
		
		// 数字串
		String containerText = TrafficUtils.twoDecimalFormat.format(currentValue);

		firstArcAngle = angleFor(availableWidth / 2, currentPixels);
		secondArcAngle = angleFor(availableWidth / 2, currentPixels + 4);
		
		// At full fill currentPixels + 4 exceeds the diameter, angleFor returns 0 and the second
		// segment copies the first.
		if (secondArcAngle == 0){
			secondArcAngle = firstArcAngle;
		}
		
		margin = (getMeasuredWidth() - availableWidth) / 2;
		// Square inset by margin plus 26 on each side, using the width for both, e.g. width 476
		// gives 64 to 412.
		RectF container = 
				new RectF(margin + 26, margin + 26, getMeasuredWidth() - margin - 26, getMeasuredWidth() - margin - 26);

		// Alpha 38 of 255 keeps the white faint; with useCenter false and fill style each arc
		// fills the region under its chord, centered on the bottom at 90 degrees plus the sway.
		arcPaint.setAlpha(38);
		canvas.drawArc(container, (int) (90 - firstArcAngle + wobbleAngle), firstArcAngle * 2, false, arcPaint);
		canvas.drawArc(container, (int) (90 - secondArcAngle + tiltAngle), secondArcAngle * 2, false, arcPaint);

		// Paint ring outline.
		ringPaint.setStrokeWidth(thinStroke);
		ringPaint.setShader(gradientA);
		canvas.drawCircle(centerX, centerY, outerDiameter / 2, ringPaint);

		// Paint inner ring.
		ringPaint.setStrokeWidth(thickStroke);
		ringPaint.setShader(gradientB);
		canvas.drawCircle(centerX, centerY, innerRingDiameter / 2, ringPaint);

		// The integer part keeps the dot, e.g. 750.00 gives 750. and 00; without a dot the integer
		// part is empty.
		String integralText = containerText.substring(0, containerText.indexOf(".") + 1);
		String decimalText = containerText.substring(containerText.indexOf(".") + 1, containerText.length());

		int decimalWidth = measureText(valuePaint, decimalText);
		int integralWidth = measureText(unitPaint, integralText);

		// The two parts are centered texts placed to touch with the pair centered: widths 120 and
		// 40 on width 476 span 158 to 278 and 278 to 318.
		int textX = (getMeasuredWidth() / 2) + (integralWidth / 2);
		int textY = (int) ((getMeasuredHeight() / 2)
						- (valuePaint.descent() + valuePaint.ascent()) / 2f);
		canvas.drawText(decimalText, textX, textY, valuePaint);
		canvas.drawText(integralText, (getMeasuredWidth() / 2) - (decimalWidth / 2),
				(int) (textY + ((unitPaint.descent() + unitPaint.ascent()) / 2f) - (valuePaint.descent() + valuePaint.ascent())),
				unitPaint);

		// Label and icon are paired the same way, 50 dip below center, the icon vertically
		// centered on the text.
		int labelTextX = (getMeasuredWidth() / 2) + (iconBitmap.getWidth() / 2);
		int labelTextY = (getMeasuredHeight() / 2) + DisplayUnits.dip.toPx(50.0f);
		canvas.drawText(labelText, labelTextX, labelTextY, labelPaint);

		int labelX = (getMeasuredWidth() / 2) - ((measureText(labelPaint, labelText) + iconBitmap.getWidth()) / 2);
		int labelY = (int) (labelTextY
				+ ((labelPaint.descent() + labelPaint.ascent()) / 2f) - iconBitmap
					.getHeight() / 2);

		canvas.drawBitmap(iconBitmap, labelX, labelY, labelPaint);
		// Schedules the next frame unconditionally.
		invalidate();
	}

	/**
	 * Each character's width is rounded up before summing, so the result can exceed the real width
	 * by nearly a pixel per character; null or empty text gives 0.
	 */
	private static int measureText(Paint paint, String text) {
		int ret = 0;
		if (text != null && text.length() > 0) {
			int len = text.length();
			float[] widths = new float[len];
			paint.getTextWidths(text, widths);
			for (int j = 0; j < len; j++) {
				ret += (int) Math.ceil(widths[j]);
			}
		}
		return ret;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}
}
