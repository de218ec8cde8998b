/*
 * Clickable text span tied to a FlowPlanDetailView that renders its covered text as an underlined
 * link in a fixed color.
 */
package com.fenneza.sdk.surface.view;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class PlanDetailLinkSpan extends ClickableSpan {
	
	final FlowPlanDetailView planDetailView;
	
	PlanDetailLinkSpan(FlowPlanDetailView planDetailView) {
		this.planDetailView = planDetailView;
	}

	@Override
	public final void onClick(View widget) {
		
	}
	
	@Override
	public final void updateDrawState(TextPaint ds) {
		// Called whenever the span is drawn, overriding the text paint's defaults.
		ds.setUnderlineText(true);
		ds.setColor(Color.parseColor("#4d82a9"));//设置链接颜色
	}

}
