/*
 * Shop screen that swaps fragments inside one container, flow_shop_main_layout. The constructor
 * and onStart show the shop fragment, onResult the after-pay fragment, onStop the order history,
 * and onClose the FAQ. Each fragment is created the first time it is needed, given this view as
 * its TrafficCallback, and reused afterwards. Each switch begins a fresh transaction, because a
 * FragmentTransaction can be committed only once.
 */
package com.fenneza.sdk.surface.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenneza.fm.bean.TlvRecord;
import com.fenneza.sdk.surface.common.TrafficCallback;
import com.fenneza.sdk.utils.ResourceLookup;

/**
 * 流量商城页面
 * 
 */
@SuppressLint("NewApi")
public class FlowShopView extends LinearLayout implements TrafficCallback {

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    private FlowShopFragment shopFragment;
    private OrderHistoryFragment orderHistoryFragment;
    private AfterPayFragment afterPayFragment;
    private FaqFragment faqFragment;

    private Context context;
    private FragmentActivity activity;

    public FlowShopView(Context context) {
        this(context, null);
    }

    public FlowShopView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FlowShopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        this.context = context;
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        this.activity = (FragmentActivity) this.context;
        View contentView = LayoutInflater.from(context).inflate(
                ResourceLookup.getResourceId(context, "layout", "flow_shop_view_layout"), null);
        fragmentManager = activity.getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        shopFragment = new FlowShopFragment(this);
        // replace removes whatever fragment the container held, so only one of the four is shown
        // at a time. commit schedules the swap rather than running it at once.
        transaction.replace(ResourceLookup.getResourceId(context, "id", "flow_shop_main_layout"), shopFragment).commit();

        addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

    }

    @Override
    public final void onStart() {
        // Re-fetched only when null. The constructor already sets it, so the same manager is
        // normally kept.
        if (fragmentManager == null) {
            fragmentManager = activity.getSupportFragmentManager();
        }
        transaction = fragmentManager.beginTransaction();
        if (shopFragment == null) {
            shopFragment = new FlowShopFragment(this);
        }
        transaction.replace(ResourceLookup.getResourceId(activity, "id", "flow_shop_main_layout"), shopFragment).commit();
    }

    @Override
    public final void onResult(TlvRecord packageInfo, String phoneNumber, int operationCode) {

        if (fragmentManager == null) {
            fragmentManager = activity.getSupportFragmentManager();
        }
        transaction = fragmentManager.beginTransaction();
        // Created once and reused. With a null packageInfo, the fragment keeps the arguments from
        // its earlier call.
        if (afterPayFragment == null) {
            afterPayFragment = new AfterPayFragment(this);
        }

        // Arguments are set only for a non-null packageInfo, under the keys package_info,
        // phone_number and operation_code.
        if (packageInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("package_info", packageInfo);
            bundle.putString("phone_number", phoneNumber);
            bundle.putInt("operation_code", operationCode);
            afterPayFragment.setArguments(bundle);
        }

        transaction.replace(ResourceLookup.getResourceId(activity, "id", "flow_shop_main_layout"), afterPayFragment).commit();

    }

    @Override
    public final void onStop() {
        if (fragmentManager == null) {
            fragmentManager = activity.getSupportFragmentManager();
        }
        transaction = fragmentManager.beginTransaction();
        if (orderHistoryFragment == null) {
            orderHistoryFragment = new OrderHistoryFragment(this);
        }
        transaction.replace(ResourceLookup.getResourceId(activity, "id", "flow_shop_main_layout"), orderHistoryFragment).commit();

    }

    @Override
    public final void onClose() {
        if (fragmentManager == null) {
            fragmentManager = activity.getSupportFragmentManager();
        }
        transaction = fragmentManager.beginTransaction();
        if (faqFragment == null) {
            faqFragment = new FaqFragment(this);
        }
        transaction.replace(ResourceLookup.getResourceId(activity, "id", "flow_shop_main_layout"), faqFragment).commit();

    }

}
