/*
 * Shows the purchase result screen for a traffic package. onCreate reads the package record, phone
 * number and operator code from the fragment arguments. createContentView then fills in the phone,
 * size, price and operator tip, starts the loading animation and launches a CreateOrderCallback.
 * That task reports back through showLoading and showPayResult, and the later payment outcome
 * arrives through payHandler, which also calls showPayResult. Both buttons, onBack and
 * onRightClick forward to the TrafficCallback's onStart or onStop when a callback was given, and
 * onCreate must run before createContentView because the latter reads the stored arguments.
 */
package com.fenneza.sdk.surface.view;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenneza.fm.bean.TlvRecord;
import com.fenneza.sdk.surface.common.TrafficCallback;
import com.fenneza.sdk.surface.common.TrafficUtils;
import com.fenneza.sdk.utils.ResourceLookup;

import java.text.DecimalFormat;

/**
 * 创建订单并发起支付，显示支付结果
 */
public final class AfterPayFragment extends FlowBaseFragment {

    private Button viewOrderButton;
    private Button completeButton;
    private TextView phoneText;
    private TextView trafficSizeText;
    TextView resultText;
    ImageView resultIcon;
    private TextView trafficPriceText;
    TextView orderTipsText;
    /**
     * Null when built by the no-argument constructor; every use in these classes checks for null
     * first.
     */
    TrafficCallback callback;
    /**
     * Set in onCreate from the "package_info" argument; it supplies pageCount for the size,
     * resultCode as the price in hundredths, and the order request fields.
     */
    TlvRecord packageInfo;
    private String phoneNumber;
    /**
     * Picks the service number in the order tip; Bundle.getInt yields 0 when the key is absent,
     * which selects 10086.
     */
    private int operationCode;
    View loadingView;
    ImageView loadingIcon;
    /**
     * Passed to AlipayHelper by CreateOrderCallback so the payment result comes back here to
     * showPayResult.
     */
    Handler payHandler;
    private ViewGroup payLayout;

    /**
     * The framework recreates the fragment through this constructor, with no callback.
     */
    public AfterPayFragment() {
        this(null);
    }

    public AfterPayFragment(TrafficCallback callback) {
        super();
        // The no-argument Handler constructor binds it to the looper of the thread that constructs
        // the fragment, and it exists before any order task can use it.
        this.payHandler = new PayResultHandler(this);
        if (callback != null) {
            this.callback = callback;
        }
    }

    /**
     * 停止加载动画并显示支付结果，message 为空时使用默认提示
     */
    final void showPayResult(boolean success, String message) {
        // Needs createContentView to have run first, because loadingIcon and loadingView are only
        // assigned there.
        if (this.loadingIcon.getAnimation() != null) {
            this.loadingIcon.getAnimation().cancel();
        }
        this.loadingView.setVisibility(View.GONE);
        // Without packageInfo only the loading view is hidden; the icon and result text keep their
        // previous content.
        if (this.packageInfo != null) {
            if (success) {
                this.resultIcon.setImageResource(ResourceLookup.getResourceId(this.activity, "drawable", "pay_reuslt_icon_ok"));
                if (message != null) {
                    this.resultText.setText(message);
                } else {
                    this.resultText.setText("订单支付成功，处理中..");
                }
                // The operator service tip becomes visible only on success; the failure branch
                // keeps it invisible.
                this.orderTipsText.setVisibility(View.VISIBLE);
            } else {
                this.resultIcon.setImageResource(ResourceLookup.getResourceId(this.activity, "drawable", "pay_reuslt_icon_failed"));
                if (message != null) {
                    this.resultText.setText(message);
                } else {
                    this.resultText.setText("订单支付失败，请重新支付.");
                }
                this.orderTipsText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shows the overlay and restarts the spin on each call; the anim resource must load as an
     * AnimationSet or the cast throws ClassCastException.
     */
    final void showLoading() {
        this.loadingView.setVisibility(View.VISIBLE);
        AnimationSet loadingImageAnimation = (AnimationSet) AnimationUtils.loadAnimation(this.activity, ResourceLookup.getResourceId(this.activity, "anim", "flow_rank_load"));
        loadingImageAnimation.setInterpolator(new LinearInterpolator());
        this.loadingIcon.startAnimation(loadingImageAnimation);
    }

    @Override
    @SuppressLint("NewApi")
    public final View createContentView() {
        this.payLayout = (ViewGroup) this.layoutInflater.inflate(ResourceLookup.getResourceId(this.activity, "layout", "after_pay_fragment_layout"), null);
        this.resultIcon = (ImageView) this.payLayout.findViewById(ResourceLookup.getResourceId(this.activity, "id", "pay_reuslt_icon"));
        this.resultText = (TextView) this.payLayout.findViewById(ResourceLookup.getResourceId(this.activity, "id", "pay_result"));
        this.phoneText = (TextView) this.payLayout.findViewById(ResourceLookup.getResourceId(this.activity, "id", "phone_number"));
        this.trafficSizeText = (TextView) this.payLayout.findViewById(ResourceLookup.getResourceId(this.activity, "id", "traffic_size"));
        this.trafficPriceText = (TextView) this.payLayout.findViewById(ResourceLookup.getResourceId(this.activity, "id", "traffic_price"));
        this.orderTipsText = (TextView) this.payLayout.findViewById(ResourceLookup.getResourceId(this.activity, "id", "order_tips"));
        Resources resources = getResources();
        // This string takes the service number as its format argument in getString below.
        int resourceId = ResourceLookup.getResourceId(this.activity, "string", "flow_special_tips");
        String serviceNumber;
        // 按运营商选择客服号码
        switch (this.operationCode) {
            // Code 0 gives 10086, 1 gives 10010, 2 gives 10000, and any other code falls back to
            // 10086.
            case 0:
                serviceNumber = "10086";
                break;
            case 1:
                serviceNumber = "10010";
                break;
            case 2:
                serviceNumber = "10000";
                break;
            default:
                serviceNumber = "10086";
                break;
        }
        this.orderTipsText.setText(resources.getString(resourceId, serviceNumber));
        // The tip stays hidden until a successful payment.
        this.orderTipsText.setVisibility(View.INVISIBLE);
        this.viewOrderButton = (Button) this.payLayout.findViewById(ResourceLookup.getResourceId(this.activity, "id", "view_order_btn"));
        this.viewOrderButton.setOnClickListener(new ViewOrderClickListener(this));
        this.completeButton = (Button) this.payLayout.findViewById(ResourceLookup.getResourceId(this.activity, "id", "order_complete_btn"));
        this.completeButton.setOnClickListener(new CompleteClickListener(this));
        if (this.phoneNumber != null) {
            this.phoneText.setText(this.phoneNumber);
        }
        // The 1024L factor makes the product long arithmetic; for example, a pageCount of 500
        // passes 512000 to the formatter.
        this.trafficSizeText.setText(TrafficUtils.formatTrafficInteger(this.packageInfo.pageCount * 1024L).toString());
        // resultCode is in hundredths: 1990 becomes 19.9 and is shown as ￥19.90元 through the
        // "0.00" pattern.
        float value = ((float) this.packageInfo.resultCode) / 100;
        this.trafficPriceText.setText("￥" + new DecimalFormat("0.00").format(value) + "元");
        this.loadingView = this.payLayout.findViewById(ResourceLookup.getResourceId(this.activity, "id", "data_loading"));
        this.loadingIcon = (ImageView) this.loadingView.findViewById(ResourceLookup.getResourceId(this.activity, "id", "record_list_loading"));
        // The animation keeps running until CreateOrderCallback or payHandler calls showPayResult.
        showLoading();
        // The order is created only when both the package and the phone number are present;
        // otherwise the loading view stays up.
        if (!(this.packageInfo == null || this.phoneNumber == null)) {
            new CreateOrderCallback(this, this.packageInfo, this.phoneNumber).start();
        }
        return this.payLayout;
    }

    @Override
    public final void onBack() {
        // The back action matches the complete button (onStart), while onRightClick matches the
        // view-order button (onStop).
        if (this.callback != null) {
            this.callback.onStart();
        }
    }

    @Override
    public final void onRightClick() {
        if (this.callback != null) {
            this.callback.onStop();
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must return a bundle, so arguments have to be set before the fragment is
        // created.
        Bundle arguments = getArguments();
        this.packageInfo = (TlvRecord) arguments.getSerializable("package_info");
        this.phoneNumber = arguments.getString("phone_number");
        this.operationCode = arguments.getInt("operation_code");
    }

    @Override
    public final void onStart() {
        super.onStart();
    }
}
