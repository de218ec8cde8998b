/*
 * Holds the shared state for the pull-to-refresh result banner: the pull view, the banner layout
 * and text, the lazily loaded enter and exit animations, the handler that triggers the exit, and
 * the pull throttle counters. applyStyle must run first. It finds the views, tints the banner per
 * style and registers the refresh and pull-state listeners, which start the chain of RefreshTask,
 * enter animation and delayed exit.
 */
package com.fenneza.sdk.surface.common;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshView;
import com.fenneza.FmApplication;
import com.fenneza.sdk.utils.ResourceLookup;

/**
 * 下拉动画控制器
 *
 */
public final class PullRefreshController extends ActivityHolder {
    private int styleIndex;
    PullToRefreshView pullToRefreshView;
    /**
     * Both animations stay null until the first RefreshTask loads them.
     */
    Animation enterAnimation;
    Animation exitAnimation;
    RelativeLayout resultLayout;
    TextView resultText;

    /**
     * Created at field initialisation with Handler's no-argument constructor, which binds it to
     * the constructing thread's looper, so the controller must be built on a thread that has one.
     */
    Handler handler = new RefreshAnimationHandler(this);

    /**
     * lastPullTime and pullCount are read and updated by EnterAnimationListener to vary the banner
     * text on repeated pulls.
     */
    public long lastPullTime = 0;

    public int pullCount = 0;

    public PullRefreshController(Activity activity) {
        super(activity);
    }

    /**
     * 按样式设置下拉结果文字的颜色与图标，并注册下拉监听
     */
    public final void applyStyle(int style) {
        styleIndex = style;

        pullToRefreshView = (PullToRefreshView) activity.findViewById(ResourceLookup.getResourceId(activity, "id", "traffic_layout_scroll"));
        resultLayout = (RelativeLayout) activity.findViewById(ResourceLookup.getResourceId(activity, "id", "pull_result"));
        resultText = (TextView) resultLayout.findViewById(ResourceLookup.getResourceId(activity, "id", "pull_result_text"));
        int color;
        // Styles 1 and 2 get their own colour; 0 and any other value share the first.
        switch (styleIndex) {
            case 0:
                color = Color.parseColor("#336C72");
                break;
            case 1:
                color = Color.parseColor("#844D28");
                break;
            case 2:
                color = Color.parseColor("#821E4B");
                break;
            default:
                color = Color.parseColor("#336C72");
                break;
        }
        resultText.setTextColor(color);

        Resources resources = FmApplication.application.getResources();
        int drawableId;
        switch (styleIndex) {
            case 0:
                drawableId = ResourceLookup.getResourceId(activity, "drawable", "title_icon_blue");
                break;
            case 1:
                drawableId = ResourceLookup.getResourceId(activity, "drawable", "title_icon_yellow");
                break;
            case 2:
                drawableId = ResourceLookup.getResourceId(activity, "drawable", "title_icon_red");
                break;
            default:
                drawableId = ResourceLookup.getResourceId(activity, "drawable", "title_icon_blue");
                break;
        }
        Drawable drawable = resources.getDrawable(drawableId);
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        resultText.setCompoundDrawables(drawable, null, null, null);

        pullToRefreshView.setOnRefreshListener(new PullRefreshListener(this));
        pullToRefreshView.setOnPullEventListener(new PullStateListener(this));
    }

}
