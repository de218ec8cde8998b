/*
 * Wraps an android.widget.Scroller with its direction flipped. The start methods pass negated
 * deltas and getX/getY return the negated current position. update must be called each frame to
 * advance the scroller before getX or getY is read.
 */
package com.fenneza.sdk.surface.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class ScrollerHelper {
	private Scroller scroller;

	public ScrollerHelper(Context context) {
		this.scroller = new Scroller(context);
	}

	public ScrollerHelper(Context context, Interpolator interpolator) {
		this.scroller = new Scroller(context, interpolator);
	}

	public final int getX() {
		return -this.scroller.getCurrX();
	}

	/**
	 * startY is passed unflipped, but dY and the reads are negated: startScroll(100, 40) moves the
	 * scroller from y 100 to 60, so getY goes from -100 to -60.
	 */
	public final void startScroll(int startY, int dY) {
		// Scrolls on the y axis only, starting at startY, over a fixed 250 ms.
		this.scroller.startScroll(0, startY, 0, -dY, 250);
	}

	/**
	 * The scroll starts from the scroller's current position, so a scroll that is still running
	 * continues from wherever it has reached.
	 */
	public final void startScrollTo(int dX, int dY, int duration) {
		this.scroller.startScroll(this.scroller.getCurrX(),
				this.scroller.getCurrY(), -dX, -dY, duration);
	}

	public final int getY() {
		return -this.scroller.getCurrY();
	}

	public final boolean update() {
		return this.scroller.computeScrollOffset();
	}

	public final void stop() {
		this.scroller.forceFinished(true);
	}
}
