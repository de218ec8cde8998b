/*
 * Moves its content with a ScrollerHelper, either by one offset scroll or by a queue of
 * ScrollSteps played in order. setSteps replaces the queue and starts the first step; each step
 * posts message 1 after its duration so the handler starts the next. computeScroll applies the
 * scroller position each frame and, once the scroller stops, posts message 2, which calls the
 * ActionListener if a press began and has lifted.
 */
package com.fenneza.sdk.surface.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.LinkedList;

public class ScrollableView extends View {

	//-- Widgets, Positions and animation controllers --
	/** Scroller that drives the view offset. */
	protected ScrollerHelper scroller;
	
	//-- Input event --
	boolean touchActive;
	
	//-- Animation step helpers --
	private LinkedList<ScrollStep> pendingSteps;
	
	//-- Listeners --
	ActionListener scrollListener;
	
	
	//-- Animation and event handling, helpers --
	boolean needsFinish;
	
	private Context context;
	
	// Message 1 runs the next step, message 2 reports the end of scrolling.
	private Handler handler = new ScrollHandler(this);
	
	public ScrollableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initScroller();
	}

	public ScrollableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initScroller();
	}

	protected void initScroller() {
		this.pendingSteps = new LinkedList<ScrollStep>();
		scroller = new ScrollerHelper(context);
	}
	
	public final void setScrollListener(ActionListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	protected final void initScrollerWith(Interpolator interpolator){
		this.scroller = new ScrollerHelper(context, interpolator);
	}
	
	private void startScroll(int distanceX, int distanceY, int duration){
		scroller.stop();
		scroller.startScrollTo(distanceX, distanceY, duration);
		invalidate();
	}
	
	static void stepNext(ScrollableView view){
		view.runNextStep();
	}
	
	/**
	 * needsFinish is set on each press and cleared here, so the listener runs at most once per
	 * press.
	 */
	static void notifyScrollFinished(ScrollableView view){
		if (view.scrollListener != null && !view.touchActive && view.needsFinish){
			view.scrollListener.onAction();
			view.needsFinish = false;
		}
	}
	
	public final void moveTo(int targetX, int targetY){
		scrollByOffset(targetX, targetY - targetX);
	}
	
	public final void setSteps(LinkedList<ScrollStep> steps){
		// Dropping message 1 keeps a delayed step of the old queue from starting once the new one
		// runs.
		scroller.stop();
		handler.removeMessages(1);
		pendingSteps.clear();
		pendingSteps.addAll(steps);
		runNextStep();
	}
	
	public final void abortScroll(){
		scroller.stop();
	}
	
	public final void scrollByOffset(int offsetX, int offsetY){
		scroller.stop();
		scroller.startScroll(offsetX, -offsetY);
		invalidate();
	}
	
	private void runNextStep(){
		boolean noStepLeft = pendingSteps == null || pendingSteps.isEmpty();
		if (!noStepLeft){
			ScrollStep step = pendingSteps.removeFirst();
			int duration = step.getDuration();
			if (step.hasFinalX()){
				int finalX = step.getFinalX();
				int finalY = step.getFinalY();
				// Absolute targets become distances from the current position, e.g. finalX 100
				// with x at 40 gives 60.
				int distanceX = finalX - scroller.getX();
				int distanceY = finalY - scroller.getY();
				startScroll(distanceX, distanceY, duration);
			}
			else{
				startScroll(step.getDistanceX(), step.getDistanceY(), step.getDuration());
			}
			// The next step is timed by duration alone, not by the scroller finishing; an empty
			// queue posts nothing and ends the chain.
			handler.sendEmptyMessageDelayed(1, duration);
		}
	}
	
	public void applyScroll(int x, int y){
		// Negates both coordinates, so a scroller x of 30 shifts the content 30 pixels right.
		super.scrollTo(-x, -y);
	}
	
	@Override
	public void computeScroll() {
		// Clearing message 2 each frame means the end report fires only after 200 ms with no
		// further computeScroll call.
		handler.removeMessages(2);
		if (scroller.update()){
			applyScroll(scroller.getX(), scroller.getY());
			postInvalidate();
		}
		else{
			handler.sendEmptyMessageDelayed(2, 200);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			needsFinish = true;
			touchActive = true;
			break;
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchActive = false;
			break;
		}
		// The press is taken, so the lift that clears touchActive reaches this view too.
		return true;
	}
}
