/*
 * Value object for one scroll step: a distance on each axis, an optional final x position and a
 * duration. finalX uses Integer.MAX_VALUE as the "not set" marker that hasFinalX tests, finalY
 * defaults to 0, and duration defaults to 250. Only the factories assign fields, and they set just
 * the two distances.
 */
package com.fenneza.sdk.surface.view;

public final class ScrollStep {
	private int distanceX;
	private int distanceY;
	private int finalX;
	private int finalY;
	private int duration;

	public ScrollStep() {
		// Integer.MAX_VALUE means no final x, so hasFinalX returns false until finalX changes.
		this.finalX = Integer.MAX_VALUE;
		this.duration = 250;
	}

	public static ScrollStep createDefault() {
		ScrollStep step = new ScrollStep();
		// The default step moves 200 on each axis.
		step.distanceX = 200;
		step.distanceY = 200;
		return step;
	}

	public static ScrollStep create(int distanceX, int distanceY) {
		ScrollStep step = new ScrollStep();
		step.distanceX = distanceX;
		step.distanceY = distanceY;
		return step;
	}

	public final int getDistanceX() {
		return this.distanceX;
	}

	public final int getDistanceY() {
		return this.distanceY;
	}

	public final int getFinalX() {
		return this.finalX;
	}

	public final int getFinalY() {
		return this.finalY;
	}

	public final int getDuration() {
		return this.duration;
	}

	public final boolean hasFinalX() {
		if (this.finalX != Integer.MAX_VALUE) {
			return true;
		}

		return false;
	}

	@Override
	public final String toString() {
		return "Step [distanceX=" + this.distanceX + ", distanceY="
				+ this.distanceY + ", finalX=" + this.finalX + ", finalY="
				+ this.finalY + ", duration=" + this.duration + "]";
	}
}
