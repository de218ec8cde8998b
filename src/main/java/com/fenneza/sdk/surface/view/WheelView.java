/*
 * Vertical picker that keeps one item per itemHeight row in scroll space, so the selected index
 * and scrollY are tied by scrollY = currentIndex * itemHeight. A drag moves scrollY within half a
 * row past either end, and lifting the finger animates to the nearest row. Once a scroll settles,
 * the scroll listener posts a task to the view's queue, and doScroll then turns the resting
 * position into currentIndex and runs the changing listeners. setCurrentItem and recalculate set
 * the position directly and notify no one, and setAdapter must come first for any items to show.
 */
package com.fenneza.sdk.surface.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fenneza.sdk.surface.adapter.WheelAdapter;
import com.fenneza.sdk.surface.common.DisplayUnits;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动选择一项，松手后滚到最近的一项；滚动结束后（WheelScrollTask）
 * 选中项变化时通知changing监听者。getCurrentItem返回选中项的id（WheelAdapter.getItemId）。
 */
public class WheelView extends ScrollableView {

	private WheelAdapter adapter;

	/**
	 * Row index into the adapter, not the adapter's item id; clamp keeps it in 0..itemCount-1, or
	 * 0 when there are no items.
	 */
	private int currentIndex;

	private final List<ActionListener> changingListeners = new ArrayList<ActionListener>();

	/**
	 * Row height in pixels (40 dp); all scroll offsets and hit rows are multiples of it.
	 */
	private final int itemHeight = DisplayUnits.dip.toPx(40);

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint linePaint = new Paint();

	private float lastTouchY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(DisplayUnits.dip.toPx(16));
		linePaint.setColor(Color.parseColor("#5ca1b7"));
		linePaint.setStrokeWidth(DisplayUnits.dip.toPx(1));
		// When a scroll has come to rest after the finger lifted, the item under the centre is
		// taken.
		setScrollListener(new ActionListener() {
			@Override
			public void onAction() {
				// Posted rather than run in place, so the selection is read on the view's thread
				// after the current scroll callback returns.
				post(new WheelScrollTask(WheelView.this));
			}
		});
	}

	/**
	 * The adapter must be non-null because it is told about this view at once; recalculate then
	 * pulls the old index into the new item range.
	 */
	public final void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		adapter.setWheelView(this);
		recalculate();
	}

	public final void addChangingListener(ActionListener listener) {
		changingListeners.add(listener);
	}

	private int itemCount() {
		return adapter == null ? 0 : adapter.getItemCount();
	}

	/**
	 * Worked: with 5 items, 7 gives min(7,4)=4 and -3 gives 0; with no items min(index,-1) is -1
	 * and max gives 0.
	 */
	private int clamp(int index) {
		return Math.max(0, Math.min(index, itemCount() - 1));
	}

	/**
	 * Selects the item the adapter places at getItemIndex(item); out-of-range values select the
	 * nearest end. Listeners are not told.
	 */
	public final void setCurrentItem(int item) {
		// With no adapter, itemCount is 0, so clamp turns any value into 0.
		currentIndex = clamp(adapter == null ? item : adapter.getItemIndex(item));
		abortScroll();
		// The offset puts the chosen row under the centre band; index 3 with a 120 px row gives
		// scrollY 360.
		scrollTo(0, currentIndex * itemHeight);
		invalidate();
	}

	/**
	 * The adapter's id of the selected item, -1 when there are no items.
	 */
	public final int getCurrentItem() {
		return itemCount() == 0 ? -1 : adapter.getItemId(currentIndex);
	}

	/**
	 * Keeps the selection within the adapter's items after they changed.
	 */
	public final void recalculate() {
		currentIndex = clamp(currentIndex);
		scrollTo(0, currentIndex * itemHeight);
		invalidate();
	}

	/**
	 * Takes the item under the centre as the selection and tells the listeners when it changed.
	 */
	final void doScroll() {
		// Nearest row by rounding; scrollY 170 with 120 px rows gives 1.42, so row 1, and the
		// wheel then moves from 170 to 120.
		int index = clamp(Math.round(getScrollY() / (float) itemHeight));
		if (getScrollY() != index * itemHeight) {
			moveTo(getScrollY(), index * itemHeight);
		}
		// Listeners run only on a real change and in the order they were added; a listener added
		// twice runs twice.
		if (index != currentIndex) {
			currentIndex = index;
			for (ActionListener listener : changingListeners) {
				listener.onAction();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// True is returned for every event so this view keeps getting the MOVE and UP events of
		// the gesture.
		super.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			abortScroll();
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Drag limits allow half a row of overshoot; with 5 items and 120 px rows the scroll
			// stays in -60..540.
			int top = -itemHeight / 2;
			int bottom = Math.max(0, itemCount() - 1) * itemHeight + itemHeight / 2;
			// Moving the finger up lowers event.getY() and so raises scrollY; the cast drops the
			// fraction of each step.
			int y = (int) (getScrollY() + lastTouchY - event.getY());
			scrollTo(0, Math.max(top, Math.min(y, bottom)));
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting only starts the snap animation; currentIndex and the listeners are left to
			// doScroll once the scroll settles.
			int index = clamp(Math.round(getScrollY() / (float) itemHeight));
			moveTo(getScrollY(), index * itemHeight);
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Rows are drawn at content positions, and the canvas is already shifted by the scroll, so
		// row 0 sits centred when scrollY is 0.
		int offset = (getHeight() - itemHeight) / 2;
		int centreTop = getScrollY() + offset;
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		for (int i = 0; i < itemCount(); i++) {
			int top = i * itemHeight + offset;
			textPaint.setColor(i == currentIndex ? Color.parseColor("#333333") : Color.parseColor("#999999"));
			// Ascent is negative, so this centres the glyphs in the row; with a 120 px row, ascent
			// -40 and descent 10 the baseline is top+75, leaving the text from top+35 to top+85.
			float baseline = top + (itemHeight - metrics.ascent - metrics.descent) / 2f;
			canvas.drawText(adapter.getItemText(i), getWidth() / 2f, baseline, textPaint);
		}
		// Two lines frame the centre band, which follows scrollY so it stays still on screen.
		canvas.drawLine(0, centreTop, getWidth(), centreTop, linePaint);
		canvas.drawLine(0, centreTop + itemHeight, getWidth(), centreTop + itemHeight, linePaint);
	}
}
