package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenneza.sdk.utils.ResourceLookup;

public class PullToRefreshView extends PullToRefreshBase<ViewGroup> {

	public PullToRefreshView(Context context) {
		super(context);
	}

	public PullToRefreshView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshView(Context context, Mode mode,
			AnimationStyle animStyle) {
		super(context, mode, animStyle);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected ViewGroup createRefreshableView(Context context,
			AttributeSet attrs) {
		final LinearLayout scrollView = new LinearLayout(context, attrs);
		// The id is looked up by name at runtime, so a layout without an "id/scrollview" resource
		// gets whatever ResourceLookup returns for a missing name.
		scrollView.setId(ResourceLookup.getResourceId(context, "id", "scrollview"));
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		// Pulling from the top is allowed only while the view is scrolled fully up.
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		// Ready at the bottom once scrolled past the child's overflow. A child of 1500 px in an
		// 800 px view needs scrollY of at least 700. Without a child it is never ready.
		View scrollViewChild = mRefreshableView.getChildAt(0);
		if (null != scrollViewChild) {
			return mRefreshableView.getScrollY() >= (scrollViewChild
					.getHeight() - getHeight());
		}
		return false;
	}
}
