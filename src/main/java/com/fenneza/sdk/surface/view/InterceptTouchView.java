/*
 * TextView subclass whose touch override hands each event straight to TextView, so touches are
 * dispatched exactly as for a plain TextView.
 */
package com.fenneza.sdk.surface.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class InterceptTouchView extends TextView {
    public InterceptTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event){
        return super.dispatchTouchEvent(event);
    }
}
