/*
 * Builds and drives the home traffic screen. setupViews inflates the main layout into the
 * activity's content area and creates the pull-refresh and pager controllers. It then wires the
 * rows of the pager's more panel: auto calibration, manual calibration, operator info, and the
 * notification and floating-window switches. onClick routes those rows to a revise task, to other
 * activities or to toggled SettingsCache flags. Registered as an ApiListener under one key, it
 * gets onStateChanged and onFailure, which reset the calibration icon; a status of 1 rebuilds the
 * whole screen. onDestroy releases both controllers and removes the listener.
 */
package com.fenneza.sdk.surface.factory;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenneza.fm.api.ApiListener;
import com.fenneza.fm.api.ApiManager;
import com.fenneza.fm.common.AppConstants;
import com.fenneza.fm.common.DeviceInfo;
import com.fenneza.fm.dao.buried.BuriedLoader;
import com.fenneza.fm.dao.process.ProcessTask;
import com.fenneza.lib.cache.SettingsCache;
import com.fenneza.sdk.surface.FlowMainActivity;
import com.fenneza.sdk.surface.FlowOperatorSelectActivity;
import com.fenneza.sdk.surface.ReviseActivity;
import com.fenneza.sdk.surface.common.PullRefreshController;
import com.fenneza.sdk.surface.common.ToastUtil;
import com.fenneza.sdk.surface.common.TrafficUtils;
import com.fenneza.sdk.surface.common.TrafficPagerController;
import com.fenneza.sdk.utils.ResourceLookup;

/**
 * 首页流量工厂
 */
public final class TrafficFactory extends BaseFlowFactory implements ApiListener {
    private LayoutInflater inflater;

	/**
	 * Status code from TrafficUtils.calibrationStatus. It is refreshed on every setupViews and
	 * used to style the pull-refresh controller.
	 */
	private int calibrationStatus;

	PullRefreshController pullRefreshController;

	private View autoReviseView;

	private ImageView jumpIcon;
	
	private CheckBox notifyCheckBox;
	
	private CheckBox floatCheckBox;

	private Animation jumpAnimation;

	private View operatorView;

	private View manualReviseView;

	private ImageView redPoint;

	/**
	 * Set true when setupViews starts the spin because AppConstants.revising is set.
	 */
	private boolean jumpAnimating = false;

	TrafficPagerController pagerController;
	
	public TrafficFactory(FlowMainActivity a) {
		super(a);
	}
	
	
	/**
	 * 启动开始转移小图标的动画 
	 * @param imageview
	 */
	private void startJumpAnimation(ImageView imageview) {
		// A fresh instance is loaded on every call.
		jumpAnimation = AnimationUtils.loadAnimation(activity, ResourceLookup
                .getResourceId(activity, "anim", "flow_rank_load"));
		// Linear interpolation keeps the spin at a constant speed, with no easing at the start or
		// end.
		jumpAnimation.setInterpolator(new LinearInterpolator());
		imageview.startAnimation(jumpAnimation);
	}
	/**
	 * The same key registers the listener in setupViews and removes it in onDestroy, so both must
	 * use this constant.
	 */
	private static final String LISTENER_KEY = "trafficFactory";
	@Override
	public final void onDestroy() {
		// The null checks cover an onDestroy that comes before setupViews has created the
		// controllers.
		if(pullRefreshController != null) pullRefreshController.release();
		if(pagerController != null) pagerController.release();
		ApiManager.removeListener(LISTENER_KEY);
        super.onDestroy();
    }
	/**
	 * 校准成功后的界面变化
	 */
	@Override
	public final void onStateChanged(int status) {
        // Status 1 is treated as calibration success. The screen is rebuilt, so pagerController and
        // jumpIcon below refer to the new views created by setupViews.
        if(status == 1){
			// The layout is inflated with contentLayout as its parent. Clearing it first keeps the
			// rebuild from stacking a second copy of the screen.
			activity.contentLayout.removeAllViews();
			setupViews();
			pagerController.requestRefresh();
			
			ToastUtil.showToast("校准成功");
			// The rebuilt icon may already spin if AppConstants.revising is still set, so it is
			// stopped and reset to the arrow.
			jumpIcon.clearAnimation();
			jumpIcon.setImageResource(ResourceLookup.getResourceId(activity, "drawable", "set_jump"));
		
		}
	}
	

	@Override
	public final void setupViews() {
		super.setupViews();
		ApiManager.registerListener(LISTENER_KEY,this);
		activity.getLayoutInflater().inflate(ResourceLookup.getResourceId(activity, "layout", "traffic_layout_main"), activity.contentLayout);
		// Read before the chart is styled. Values follow TrafficUtils: 0 to 2 when calibrated, 3
		// when not.
		calibrationStatus = TrafficUtils.calibrationStatus();
		View v = activity.findViewById(ResourceLookup.getResourceId(activity, "id", "traffic_layout_title_back"));
		v.setOnClickListener(this);
		v = activity.findViewById(ResourceLookup.getResourceId(activity, "id", "traffic_layout_title_more"));
		v.setVisibility(View.INVISIBLE);
		v.setOnClickListener(this);
		
		pullRefreshController = new PullRefreshController(activity);
		pullRefreshController.applyStyle(calibrationStatus);

		
		pagerController = new TrafficPagerController(activity); 
		pagerController.initViews();
		DeviceInfo.detectOperator();
		
		// The more rows below reuse the same child ids, such as more_jump and more_name. Each
		// lookup is therefore scoped to its row view rather than to the activity.
		View view = activity.findViewById(ResourceLookup.getResourceId(activity, "id", "traffic_pager_more"));


		inflater = activity.getLayoutInflater();

		autoReviseView = view.findViewById(ResourceLookup.getResourceId(activity, "id","more_auto_revers"));
		autoReviseView.setOnClickListener(this);
		jumpIcon = (ImageView) autoReviseView.findViewById(ResourceLookup
				.getResourceId(activity, "id", "more_jump"));
		// A revise already in progress shows the spinning icon after a rebuild; otherwise the
		// arrow icon is shown.
		if (AppConstants.revising) {
			this.startJumpAnimation(jumpIcon);
			jumpAnimating = true;
		} else {
			jumpIcon.setImageResource(ResourceLookup.getResourceId(activity,
					"drawable", "set_jump"));
		}


		manualReviseView = view.findViewById(ResourceLookup.getResourceId(activity, "id","more_manual_revers"));
		ImageView i = (ImageView) manualReviseView
				.findViewById(ResourceLookup.getResourceId(activity, "id",
						"more_jump"));
		i.setImageResource(ResourceLookup.getResourceId(activity, "drawable",
				"set_jump"));
		redPoint = (ImageView)manualReviseView.findViewById(ResourceLookup
				.getResourceId(activity, "id", "more_red_point"));
		manualReviseView.setOnClickListener(this);
		
		TextView t = (TextView) manualReviseView
				.findViewById(ResourceLookup.getResourceId(activity, "id",
						"more_name"));
		t.setText("手动校准流量");

		operatorView = view.findViewById(ResourceLookup.getResourceId(activity, "id","more_setting_operator"));
		i = (ImageView) operatorView
				.findViewById(ResourceLookup.getResourceId(activity, "id",
						"more_jump"));
		i.setImageResource(ResourceLookup.getResourceId(activity, "drawable",
				"set_jump"));
		operatorView.setOnClickListener(this);

		t = (TextView) operatorView
				.findViewById(ResourceLookup.getResourceId(activity, "id",
						"more_name"));
		
		
		t.setText("运营商信息");
		
		View notifyView = view.findViewById(ResourceLookup.getResourceId(activity, "id","more_change_notify"));
		t = (TextView) notifyView.findViewById(ResourceLookup.getResourceId(activity, "id",
						"set_name"));
		t.setText("通知栏提醒");
		
		notifyCheckBox = (CheckBox) notifyView.findViewById(ResourceLookup.getResourceId(activity, "id", "set_free_value"));
		// Both switches default to on when nothing is stored.
		boolean b = SettingsCache.getBoolean("switch_notify", true);
		notifyCheckBox.setChecked(b);
		notifyCheckBox.setOnClickListener(this);
		
		
		//判断是否有悬浮窗选项
		View floatBoxView = view.findViewById(ResourceLookup.getResourceId(activity, "id", "more_float_box"));
		//判断通知栏开关
		
		
		if(SettingsCache.getInt("surface_notify_switch", -1) ==0)
		floatBoxView.setVisibility(View.GONE);
		else //悬浮窗
		{
			// Reached unless surface_notify_switch is stored as 0; a missing value reads as -1 and
			// lands here. floatCheckBox is assigned only in this branch.
			TextView floatName = (TextView) floatBoxView.findViewById(ResourceLookup.getResourceId(activity, "id", "set_name"));
			floatName.setText("窗口悬浮窗");
			floatCheckBox =(CheckBox)floatBoxView.findViewById(ResourceLookup.getResourceId(activity, "id", "set_free_value"));
			floatCheckBox.setOnClickListener(this);
			b= SettingsCache.getBoolean("switch_float", true);
			floatCheckBox.setChecked(b);
		}	
	}
	
	@Override
	public final void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		
		if (id == ResourceLookup.getResourceId(activity, "id","traffic_layout_title_more")) {
			
		} else if (id == ResourceLookup.getResourceId(activity, "id", "traffic_layout_title_back")) {// 返回
			activity.finish();
		}
		// Row views are compared by identity in a separate chain, so a title-bar click also runs
		// through these checks without matching.
		if(view.equals(autoReviseView))//自动校准
		{
			 // Swaps to the refresh icon and restarts the spin before starting the revise task.
			 // onStateChanged and onFailure put the arrow back.
			 jumpIcon.setImageResource(ResourceLookup.getResourceId(activity,"drawable", "set_reflesh"));
			 jumpIcon.clearAnimation();
			 this.startJumpAnimation(jumpIcon);
			 ProcessTask.startRevise(3);
		}
		else if(view.equals(manualReviseView))//手动校准
		{
			Intent intent=new Intent(activity,ReviseActivity.class);
			intent.putExtra(AppConstants.reviseFailedKey, false);
			activity.startActivity(intent);
		}
		else if(view.equals(operatorView))
		{
			Intent intent=new Intent(activity,FlowOperatorSelectActivity.class);
			activity.startActivity(intent);
		}
		else if(view.equals(notifyCheckBox))
		{
			// The stored flag is flipped rather than read from the checkbox; both start equal
			// because setupViews checks the box from the same key. The report gets 1 when the
			// switch turns on and 0 when it turns off. Its second argument is 2 for this switch
			// and 1 for the floating one below.
			boolean b = SettingsCache.getBoolean("switch_notify", true);
			SettingsCache.putBoolean("switch_notify", !b);
			BuriedLoader.buriedFloatSwitch(b?0:1, 2);
		}
		else if(view.equals(floatCheckBox))
		{
			boolean b = SettingsCache.getBoolean("switch_float", true);
			SettingsCache.putBoolean("switch_float", !b);
			BuriedLoader.buriedFloatSwitch(b?0:1, 1);
		}
	}
	
	@Override
	public final void onFailure() {
		ToastUtil.showToast("校准失败");
		// Stops the spin started by the auto-revise click, restores the arrow, and shows the red
		// point on the manual-revise row.
		jumpIcon.clearAnimation();
		jumpIcon
				.setImageResource(ResourceLookup.getResourceId(activity,
						"drawable", "set_jump"));
		redPoint.setVisibility(View.VISIBLE);
	}
}
