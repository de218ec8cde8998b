/*
 * Pages the controller's pageViews list. Each item object is the page view itself, added to and
 * removed from the container by position, so isViewFromObject is an identity check.
 */
package com.fenneza.sdk.surface.common;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流量信息页视图的适配器
 *
 */
final class TrafficPagerAdapter extends PagerAdapter {

    final TrafficPagerController controller;

    TrafficPagerAdapter(TrafficPagerController controller) {
        this.controller = controller;
    }

    @Override
    public final void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView(controller.pageViews.get(position));
    }

    @Override
    public final int getCount() {
        // pageViews is created in initViews before this adapter is attached.
        return controller.pageViews.size();
    }

    @Override
    public final int getItemPosition(Object paramObject) {
        // The default keeps every page in place, so data-set changes do not rebuild pages.
        return super.getItemPosition(paramObject);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        container.addView(controller.pageViews.get(position));
        return controller.pageViews.get(position);
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object object) {
        return arg0 == object;
    }
}
