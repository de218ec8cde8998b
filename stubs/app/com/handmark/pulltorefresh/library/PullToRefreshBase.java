/*
 * Stand-in for the pull-to-refresh library's base view (com.handmark.pulltorefresh), written
 * for this project: the published library is an apklib of sources that lacks the app's own
 * OnPullEventListener.onScroolToZero(). Only the members the app calls are here.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenneza.sdk.utils.ResourceLookup;

/**
 * A vertical view whose refreshable view (the children given in a layout) can be pulled down:
 * pulled past the header (layout traffic_layout_pull_header) and released, it refreshes;
 * onRefreshComplete scrolls it back and then calls OnPullEventListener.onScroolToZero. The pull
 * event listener gets each State.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static enum Mode {
		DISABLED, PULL_FROM_START
	}

	public static enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	public static enum AnimationStyle {
	}

	public static enum Orientation {
		VERTICAL
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);

		/**
		 * The view has scrolled back to rest after a refresh.
		 */
		void onScroolToZero();
	}

	/**
	 * A pull moves the view by this share of the finger's travel.
	 */
	private static final float FRICTION = 2.0f;

	protected T mRefreshableView;

	private View header;

	private Mode mode = Mode.PULL_FROM_START;

	private State state = State.RESET;

	private OnRefreshListener<T> refreshListener;

	private OnPullEventListener<T> pullEventListener;

	private final int touchSlop;

	private float downY;

	private boolean pulling;

	/**
	 * The running scroll animation, if any.
	 */
	private SmoothScroll smoothScroll;

	public PullToRefreshBase(Context context) {
		this(context, (AttributeSet) null);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		this(context, (AttributeSet) null);
		this.mode = mode;
	}

	public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
		this(context, mode);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = View.inflate(context, ResourceLookup.getResourceId(context, "layout", "traffic_layout_pull_header"),
				null);
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				header.getMeasuredHeight());
		headerParams.topMargin = -header.getMeasuredHeight();
		super.addView(header, -1, headerParams);
		mRefreshableView = createRefreshableView(context, attrs);
		super.addView(mRefreshableView, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	public abstract Orientation getPullToRefreshScrollDirection();

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/**
	 * Children from a layout go into the refreshable view.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mRefreshableView instanceof ViewGroup) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final Mode getMode() {
		return mode;
	}

	public final State getState() {
		return state;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public final void setOnPullEventListener(OnPullEventListener<T> listener) {
		pullEventListener = listener;
	}

	private int headerHeight() {
		return Math.max(header.getHeight(), header.getMeasuredHeight());
	}

	private void setState(State newState) {
		if (state != newState) {
			state = newState;
			if (pullEventListener != null) {
				pullEventListener.onPullEvent(this, newState, mode);
			}
		}
	}

	/**
	 * Ends a refresh: the view scrolls back, then the pull event listener hears onScroolToZero.
	 */
	public final void onRefreshComplete() {
		if (state == State.REFRESHING) {
			smoothScrollTo(0, new Runnable() {
				@Override
				public void run() {
					setState(State.RESET);
					if (pullEventListener != null) {
						pullEventListener.onScroolToZero();
					}
				}
			});
		}
	}

	/**
	 * Scrolls to y over 250 ms, then runs then (may be null).
	 */
	private void smoothScrollTo(int y, Runnable then) {
		if (smoothScroll != null) {
			removeCallbacks(smoothScroll);
		}
		smoothScroll = new SmoothScroll(getScrollY(), y, then);
		post(smoothScroll);
	}

	private final class SmoothScroll implements Runnable {
		private final int from;
		private final int to;
		private final Runnable then;
		private final long start = SystemClock.uptimeMillis();

		SmoothScroll(int from, int to, Runnable then) {
			this.from = from;
			this.to = to;
			this.then = then;
		}

		@Override
		public void run() {
			float done = Math.min(1f, (SystemClock.uptimeMillis() - start) / 250f);
			scrollTo(0, (int) (from + (to - from) * done));
			if (done < 1f) {
				postDelayed(this, 16);
			} else {
				smoothScroll = null;
				if (then != null) {
					then.run();
				}
			}
		}
	}

	private boolean canPull() {
		return mode == Mode.PULL_FROM_START && state != State.REFRESHING && isReadyForPullStart();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (canPull() && event.getY() - downY > touchSlop) {
				pulling = true;
			}
			break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			return canPull();
		case MotionEvent.ACTION_MOVE:
			if (!pulling && canPull() && event.getY() - downY > touchSlop) {
				pulling = true;
			}
			if (pulling) {
				int distance = (int) (Math.max(0, event.getY() - downY) / FRICTION);
				scrollTo(0, -distance);
				setState(distance > headerHeight() ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!pulling) {
				return false;
			}
			pulling = false;
			if (state == State.RELEASE_TO_REFRESH) {
				setState(State.REFRESHING);
				smoothScrollTo(-headerHeight(), null);
				if (refreshListener != null) {
					refreshListener.onRefresh(this);
				}
			} else {
				smoothScrollTo(0, new Runnable() {
					@Override
					public void run() {
						setState(State.RESET);
					}
				});
			}
			return true;
		}
		return false;
	}
}
