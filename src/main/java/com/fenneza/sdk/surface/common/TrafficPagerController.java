/*
 * Builds the traffic pager. initViews inflates one cycle page, or two when the stored summary has
 * free traffic, hands them to a ViewPager through TrafficPagerAdapter, and fills the three bottom
 * stats. When a page change settles, it refreshes the indicator dots and switches the stats
 * between regular traffic on page 0 and free traffic otherwise. Tapping a cycle view replays its
 * animation, and requestRefresh replays both through CycleRefreshHandler. initViews must run
 * first, since it creates the list and views the other methods use.
 */
package com.fenneza.sdk.surface.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenneza.fm.api.ApiManager;
import com.fenneza.fm.bean.TrafficSummary;
import com.fenneza.fm.common.AppPrefs;
import com.fenneza.lib.statistics.DeviceIdentity;
import com.fenneza.sdk.surface.view.TrafficCycleView;
import com.fenneza.sdk.utils.ResourceLookup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 流量统计中流量信息的分页样式构建控制器
 *
 */
public final class TrafficPagerController extends ActivityHolder implements
        ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * 流量分页的Item view
     */

    List<View> pageViews;
    ViewPager viewPager;
    PagerAdapter pagerAdapter;
    /**
     * cycleViewSecond is assigned only when the summary has free traffic and otherwise stays null.
     */
    TrafficCycleView cycleViewFirst, cycleViewSecond;
    /**
     * Bound to the main looper explicitly, so requestRefresh may be called from any thread and the
     * animations still start on the main thread.
     */
    Handler refreshHandler = new CycleRefreshHandler(this,
            Looper.getMainLooper());
    ImageView leftPointView, rightPointView;

    public TrafficPagerController(Activity activity) {
        super(activity);
    }

    /**
     * Fills the used, daily allowance and total stats for regular traffic, or for free traffic
     * when free is true, after adjusting the bottom margins for screen density.
     */
    private void updateBottomStats(final boolean free) {
        // Below density 1.5 the margins are raw pixels (10 top, 20 bottom); from density 2 upward
        // the layout's own margins are left unchanged.
        if (DisplayUnits.metrics.density < 1.5) {
            ViewGroup trafficPagerBottom = (ViewGroup) activity
                    .findViewById(ResourceLookup.getResourceId(activity,
                            "id", "traffic_pager_bottom"));
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) trafficPagerBottom
                    .getLayoutParams();
            rl.setMargins(0, 10, 0, 20);
            trafficPagerBottom.setLayoutParams(rl);
        } else if (DisplayUnits.metrics.density < 2) {
            // The margins in this block are converted from dip, unlike the raw pixel values in the
            // block above, which alone applies below density 1.5.
            ViewGroup trafficPagerBottom = (ViewGroup) activity
                    .findViewById(ResourceLookup.getResourceId(activity,
                            "id", "traffic_pager_bottom"));
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) trafficPagerBottom
                    .getLayoutParams();
            int leftM = DisplayUnits.dip.toPx(0);
            rl.setMargins(leftM, 0, DisplayUnits.dip.toPx(0),
                    DisplayUnits.dip.toPx(40));
            trafficPagerBottom.setLayoutParams(rl);
        }

        // The bottom blocks reuse the same child ids, so each lookup is scoped to its own block.
        ViewGroup trafficLayoutBottom1 = (ViewGroup) activity
                .findViewById(ResourceLookup.getResourceId(activity,
                        "id", "traffic_layout_bottom_1"));
        ViewGroup trafficLayoutBottom2 = (ViewGroup) activity
                .findViewById(ResourceLookup.getResourceId(activity,
                        "id", "traffic_layout_bottom_2"));
        ViewGroup trafficLayoutBottom3 = (ViewGroup) activity
                .findViewById(ResourceLookup.getResourceId(activity,
                        "id", "traffic_layout_bottom_3"));

        TextView tv1 = (TextView) trafficLayoutBottom1
                .findViewById(ResourceLookup.getResourceId(activity,
                        "id", "traffic_bottom_num"));
        TextView tv1Text = (TextView) trafficLayoutBottom1
                .findViewById(ResourceLookup.getResourceId(activity,
                        "id", "traffic_bottom_text"));
        TextView tv2 = (TextView) trafficLayoutBottom2
                .findViewById(ResourceLookup.getResourceId(activity,
                        "id", "traffic_bottom_num"));
        TextView tv2Text = (TextView) trafficLayoutBottom2
                .findViewById(ResourceLookup.getResourceId(activity,
                        "id", "traffic_bottom_text"));
        TextView tv3 = (TextView) trafficLayoutBottom3
                .findViewById(ResourceLookup.getResourceId(activity,
                        "id", "traffic_bottom_num"));
        TextView tv3Text = (TextView) trafficLayoutBottom3
                .findViewById(ResourceLookup.getResourceId(activity,
                        "id", "traffic_bottom_text"));

        TextView tv1Unit = (TextView) trafficLayoutBottom1
                .findViewById(ResourceLookup.getResourceId(activity,
                        "id", "traffic_bottom_unit"));
        TextView tv2Unit = (TextView) trafficLayoutBottom2
                .findViewById(ResourceLookup.getResourceId(activity,
                        "id", "traffic_bottom_unit"));
        TextView tv3Unit = (TextView) trafficLayoutBottom3
                .findViewById(ResourceLookup.getResourceId(activity,
                        "id", "traffic_bottom_unit"));

        // tv1, tv2 and tv3 hold used traffic, daily allowance and total, in that order.
        tv1Text.setText(ResourceLookup.getResourceId(activity, "string",
                "bottom_str_1"));
        tv2Text.setText(ResourceLookup.getResourceId(activity, "string",
                "bottom_str_2"));
        tv3Text.setText(ResourceLookup.getResourceId(activity, "string",
                "bottom_str_3"));

        TrafficSummary trafficSummary = AppPrefs.loadTrafficSummary(DeviceIdentity
                .getSubscriberId());
        // The used figure follows free. Formatting returns a separate amount and unit for the
        // number and unit views.
        long usedTraffic = (free ? trafficSummary.getFreeUsedTraffic()
                : trafficSummary.getUsedTraffic());
        DisplayText usedText = TrafficUtils.formatTrafficWith(usedTraffic,
                TrafficUtils.oneDecimalFormat);
        // Elapsed share of the month, to the hour: on day 11 at 12:00 in a 30-day month, totalNum
        // = 10 + 12/24 = 10.5 and percent = 0.35.
        Calendar now = new GregorianCalendar();

        int day = now.get(Calendar.DAY_OF_MONTH);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int totalDay = now.getActualMaximum(Calendar.DAY_OF_MONTH);
        double dayPercentLessOne = (day - 1);
        double totalNum = dayPercentLessOne + hour / 24.0;
        double percent = (totalNum / totalDay);
        // In the first hour of day 1, percent would be 0; it is floored to 0.001.
        if (percent < 0.001) {
            percent = 0.001;
        }
        long totalTraffic = (free ? trafficSummary.getFreeTotalTraffic() : trafficSummary.getTotalTraffic());
        long used = (free ? trafficSummary.getFreeUsedTraffic() : trafficSummary.getUsedTraffic());
        // Spreads the remaining traffic over the rest of the month: with total 1000 and used 350
        // in the example above, 650 / (0.65 * 30) = 33.3, truncated to 33. Since hour is at most
        // 23, percent stays below 1 and the divisor above 0.
        long dailyAllowance = (long) ((totalTraffic - used) / ((1 - percent) * totalDay));
        DisplayText totalText = TrafficUtils.formatTrafficWith((free ? trafficSummary.getFreeTotalTraffic() : trafficSummary.getTotalTraffic()),
                TrafficUtils.oneDecimalFormat);

        tv1.setText(usedText.amount);
        tv3.setText(totalText.amount);
        tv1Unit.setText(usedText.unit);
        tv3Unit.setText(totalText.unit);

        // Usage above the total makes the allowance negative. The stat then shows a fixed 0.0 with
        // unit M rather than a negative amount.
        if (dailyAllowance >= 0) {
            DisplayText text = TrafficUtils.formatTrafficWith(dailyAllowance,
                    TrafficUtils.oneDecimalFormat);
            tv2.setText(text.amount);

            tv2Unit.setText(text.unit);
        } else {
            tv2.setText("0.0");
            tv2Unit.setText("M");
        }
    }

    /**
     * Hides both dots when there is a single page. Otherwise it marks the left dot selected on
     * page 0 and the right dot on any other page.
     */
    private void updatePageIndicators() {
        if (pageViews.size() < 2) {
            leftPointView.setVisibility(View.GONE);
            rightPointView.setVisibility(View.GONE);
        } else {
            leftPointView.setVisibility(View.VISIBLE);
            rightPointView.setVisibility(View.VISIBLE);
            if (viewPager.getCurrentItem() == 0) {
                leftPointView
                        .setImageResource(ResourceLookup.getResourceId(
                                activity, "drawable", "pager_point_selected"));
                rightPointView
                        .setImageResource(ResourceLookup.getResourceId(
                                activity, "drawable", "pager_point_normal"));
            } else {
                leftPointView
                        .setImageResource(ResourceLookup.getResourceId(
                                activity, "drawable", "pager_point_normal"));
                rightPointView
                        .setImageResource(ResourceLookup.getResourceId(
                                activity, "drawable", "pager_point_selected"));
            }
        }
    }

    /**
     * 初始化页视图
     */
    public final void initViews() {
        // A fresh list on each call; the adapter reads it through the controller's field.
        pageViews = new ArrayList<View>();

        leftPointView = (ImageView) activity
                .findViewById(ResourceLookup.getResourceId(activity, "id",
                        "traffic_pager_point_left"));
        rightPointView = (ImageView) activity
                .findViewById(ResourceLookup.getResourceId(activity, "id", "traffic_pager_point_right"));
        viewPager = (ViewPager) activity.findViewById(ResourceLookup.getResourceId(activity, "id", "viewpager"));

        // Both pages come from the same layout, so each holds its own traffic_pager_cycle view.
        // The second page is used only when free traffic exists.
        RelativeLayout pageViewFirst = (RelativeLayout) activity.getLayoutInflater().inflate(
                ResourceLookup.getResourceId(activity, "layout",
                        "traffic_layout_pager_cycle"), null);
        RelativeLayout pageViewSecond = (RelativeLayout) activity.getLayoutInflater().inflate(
                ResourceLookup.getResourceId(activity, "layout",
                        "traffic_layout_pager_cycle"), null);

        TrafficSummary trafficSummary = AppPrefs.loadTrafficSummary(DeviceIdentity
                .getSubscriberId());
        // With no stored summary, zeros are reported through ApiManager.reportUsage and the
        // summary is read again before use.
        if (trafficSummary == null) {
            ApiManager.reportUsage(0L, 0L, 0L, 0L);
            trafficSummary = AppPrefs.loadTrafficSummary(DeviceIdentity
                    .getSubscriberId());
        }
        long totalTraffic = trafficSummary.getTotalTraffic();
        long usedTraffic = trafficSummary.getUsedTraffic();
        if (trafficSummary.hasFreeTraffic()) {
            cycleViewFirst = (TrafficCycleView) pageViewFirst.findViewById(ResourceLookup.getResourceId(activity,
                            "id", "traffic_pager_cycle"));
            cycleViewFirst.setOnClickListener(this);

            cycleViewSecond = (TrafficCycleView) pageViewSecond
                    .findViewById(ResourceLookup.getResourceId(activity, "id", "traffic_pager_cycle"));
            cycleViewSecond.setOnClickListener(this);

            // Mode 1 while usage is within the total, and 0 once it exceeds it, for example 1200
            // used of 1000. The free-traffic page uses mode 2.
            if (usedTraffic <= totalTraffic) {
                cycleViewFirst.setMode(1);
            } else {
                cycleViewFirst.setMode(0);
            }
            cycleViewSecond.setMode(2);

            pageViews.add(pageViewFirst);
            pageViews.add(pageViewSecond);
        } else {
            cycleViewFirst = (TrafficCycleView) pageViewFirst
                    .findViewById(ResourceLookup.getResourceId(activity,
                            "id", "traffic_pager_cycle"));

            if (usedTraffic <= totalTraffic) {
                cycleViewFirst.setMode(1);
            } else {
                cycleViewFirst.setMode(0);
            }

            cycleViewFirst.setOnClickListener(this);
            pageViews.add(pageViewFirst);
        }

        // The adapter and listener are attached before updatePageIndicators, which reads pageViews
        // and the current item.
        pagerAdapter = new TrafficPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        updatePageIndicators();

        // Page 0 is current after setup, so the bottom stats start with regular traffic.
        updateBottomStats(false);
    }

    public final void requestRefresh() {
        // CycleRefreshHandler does not inspect the message code; any message restarts both cycle
        // animations.
        refreshHandler.sendEmptyMessage(1);// request refresh
    }

    @Override
    public final void onClick(View v) {
        // Only cycle views are registered with this listener in initViews; the check guards the
        // cast.
        if (v instanceof TrafficCycleView) {
            TrafficCycleView cycleView = (TrafficCycleView) v;
            cycleView.beginAnimation();
        }
    }

    @Override
    public final void onPageScrollStateChanged(int paramInt) {
        // Updates once the pager starts settling on a page, not on every scroll step. Page 0 shows
        // regular traffic, and any other page shows free traffic.
        if (paramInt == ViewPager.SCROLL_STATE_SETTLING) {
            updatePageIndicators();
            if (viewPager.getCurrentItem() == 0)
                updateBottomStats(false);
            else
                updateBottomStats(true);
        }
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int arg0) {
    }
}
