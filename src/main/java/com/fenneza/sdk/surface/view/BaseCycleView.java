/*
 * Base ring view that records its centre, a square bounds rectangle and two anti-aliased paints on
 * its first draw. One paint strokes rings; the other draws centred white text with a soft shadow.
 * All of these stay in package-private fields, next to the shared colour and width statics.
 */
package com.fenneza.sdk.surface.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环视图的基类，首次绘制时初始化画笔和尺寸
 */
public class BaseCycleView extends View {
    float centerX;
    float centerY;
    RectF bounds;
    Paint strokePaint;
    Paint textPaint;
    boolean initialized = false;
    // 颜色
    final static int dimColor = Color.parseColor("#78ffffff");	
    final static int brightColor = Color.parseColor("#99ffffff");
    // 描边宽度
    static float strokeWidth = 3.0f;
    static float shadowWidth = 1.5f;
    
    public BaseCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes are taken once, so a later resize does not update them. Integer division
        // truncates, so a width of 101 gives a centerX of 50.
        if(!initialized){
            centerX = getMeasuredWidth()/2;
            centerY = getMeasuredHeight()/2;
            // A square of the view's width, anchored at the top-left corner; the height is not
            // used.
            bounds = new RectF(0, 0, getMeasuredWidth(), getMeasuredWidth());
            //圆环画笔
            strokePaint = new Paint();
            strokePaint.setShader(null);
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            //文字画笔
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(Color.parseColor("#FFFFFF"));
            textPaint.setTextAlign(Paint.Align.CENTER);
            //文字阴影描边
            textPaint.setShadowLayer(5, 0.0f, 0.0f, Color.parseColor("#4C000000"));
            float density = Resources.getSystem().getDisplayMetrics().density;
            // Text size is in pixels: 16 at density 1 and 32 at every other density.
            if (density == 1) {
                textPaint.setTextSize(16);
            } else {
                textPaint.setTextSize(32);
            }
            initialized = true;
        }
    }
}
