/*
 * Plan detail panel that inflates its layout over a translucent white background. It keeps public
 * references to the content, loading, no-data and no-network views for callers to show or hide. It
 * also turns part of the order-info text into a clickable span.
 */
package com.fenneza.sdk.surface.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenneza.sdk.utils.ResourceLookup;

/**
 * 
 * 套餐详情及用户的订单信息 页面
 * 
 */

public class FlowPlanDetailView extends LinearLayout {

    public View planContent;

    public View loadingView;

    private TextView orderInfoText;

    public View noDataView;

    public View noNetworkView;

    public FlowPlanDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View v = LayoutInflater.from(context).inflate(ResourceLookup.getResourceId(context, "layout",
                "flow_plan_detail_activity"), null);
        v.setBackgroundColor(Color.parseColor("#99FFFFFF"));
        this.planContent = (View) v.findViewById(ResourceLookup.getResourceId(context, "id", "plan_content"));
        loadingView = (View) v.findViewById(ResourceLookup.getResourceId(context, "id", "data_loading"));

        noDataView = (View) v.findViewById(ResourceLookup.getResourceId(context, "id", "plan_nodata"));

        noNetworkView = (View) v.findViewById(ResourceLookup.getResourceId(context, "id", "no_network"));

		orderInfoText = (TextView) planContent.findViewById(ResourceLookup.getResourceId(context, "id", "flow_orderinfo_textview"));

		String planOrderInfoText = context.getString(ResourceLookup.getResourceId(context, "string", "flow_orderinfo_str"));
		SpannableString spanString = new SpannableString(planOrderInfoText);
		// The span covers characters 10 up to, but not including, 15 of flow_orderinfo_str. That
		// string must be at least 15 characters long, or setSpan throws.
		spanString.setSpan(new PlanDetailLinkSpan(this), 10, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod routes taps in the text to any ClickableSpan under the touch point.
		orderInfoText.setMovementMethod(LinkMovementMethod.getInstance());
		orderInfoText.setText(spanString);

        addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }
}
