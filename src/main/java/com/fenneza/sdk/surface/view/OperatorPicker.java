/*
 * Lets the user pick a province, a city and a mobile operator on three wheels, each backed by a
 * StatisticsWheelAdapter over a Region list. The constructor inflates the layout by resource name,
 * fills the lists with sample Regions, binds the adapters and gives each wheel a changing listener
 * that holds this picker. Callers swap in real data with setProvinces, setCities and setOperators
 * and then select entries with the setSelected methods, which search the lists current at call
 * time, so data should be set before selecting from it. The static getters let the listener
 * classes read each wheel's current position.
 */
package com.fenneza.sdk.surface.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenneza.lib.statistics.db.Region;
import com.fenneza.sdk.surface.adapter.StatisticsWheelAdapter;
import com.fenneza.sdk.utils.ResourceLookup;

import java.util.ArrayList;
import java.util.List;

public class OperatorPicker extends RelativeLayout {

	//-- Views and widgets --
	/** 省份 Wheel */
	WheelView mProvinceWheelView;
	/** 地区 Wheel */
	WheelView mCityWheelView;
	/** 运营商Wheel */
	WheelView mMobileOperatorWheelView;
	
	//-- Data holders --
	/** 省份信息数据集合. */
	private ArrayList<Region> provinceRegions = new ArrayList<Region>(); 
	/** 地区信息数据集合. */
	private ArrayList<Region> cityRegions = new ArrayList<Region>();
	/** 运营商信息数据集合. */
	private ArrayList<Region> mobileOperators = new ArrayList<Region>();
	
	//-- Listeners --
	/** 监听 */
	OperatorPickerListener selectionListener;
	
	//-- Adapters --
	private StatisticsWheelAdapter mProvinceAdapter;
	private StatisticsWheelAdapter mCityAdapter;
	private StatisticsWheelAdapter mMobileOperatorAdapter;
	
	//-- Handler --
	Handler handler = new PickerHandler(this);
	
	//-- Restricted Elements --
	private Context context;
	
	public OperatorPicker(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}
	
	public OperatorPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		// With a null context nothing is inflated, so the wheel and adapter fields stay null and
		// no child view is added.
		if (context != null){
			this.context = context;
			View root = LayoutInflater.from(context).inflate(ResourceLookup.getResourceId(context, "layout", "operator_picker_layout"), null);
			mProvinceWheelView = (WheelView) root.findViewById(ResourceLookup.getResourceId(this.context, "id", "wheel_view_province"));
			mCityWheelView = (WheelView) root.findViewById(ResourceLookup.getResourceId(this.context, "id", "wheel_view_city"));
			mMobileOperatorWheelView = (WheelView) root.findViewById(ResourceLookup.getResourceId(this.context, "id", "wheel_view_operator"));
			
			// 模拟省份数据 
			// The first two sample provinces share code 1. Because findIndex matches on
			// code, selecting either one resolves to index 0.
			Region region0 = new Region();
			region0.name = "浙江省"; region0.code = 1;
			provinceRegions.add(region0);
			Region region1 = new Region(); 
			region1.name = "河南省"; region1.code = 1;
			provinceRegions.add(region1);
			Region region2 = new Region(); region2.name = "山东省"; region2.code = 2;
			provinceRegions.add(region2);
			
			// 模拟地区表里的数据
			Region region3 = new Region(); region3.name = "杭州"; region3.code = 0;
			cityRegions.add(region3);
			Region region4 = new Region(); region4.name = "温州"; region4.code = 1;
			cityRegions.add(region4);
			Region region5 = new Region(); region5.name = "宁波"; region5.code = 2;
			cityRegions.add(region5);
			
			// 模拟运营商表里的数据
			// All sample operators have code 0, so findIndex returns 0 for any of them until
			// setOperators replaces the list.
			Region region6 = new Region(); region6.name = "移动"; region6.code = 0;
			mobileOperators.add(region6);
			Region region7 = new Region(); region7.name = "联通"; region7.code = 0;
			mobileOperators.add(region7);
			Region region8 = new Region(); region8.name = "电信"; region8.code = 0;
			mobileOperators.add(region8);
			
			// Each adapter starts on the list held in the field; the set methods later give it a
			// fresh copy through setRecords.
			mProvinceAdapter = new StatisticsWheelAdapter(provinceRegions);
			mCityAdapter = new StatisticsWheelAdapter(cityRegions);
			mMobileOperatorAdapter = new StatisticsWheelAdapter(mobileOperators);
			mProvinceWheelView.setAdapter(mProvinceAdapter);
			mCityWheelView.setAdapter(mCityAdapter);
			mMobileOperatorWheelView.setAdapter(mMobileOperatorAdapter);
			
			mProvinceWheelView.addChangingListener(new PickerTriggerZero(this));
			mCityWheelView.addChangingListener(new PickerTriggerOne(this));
			mMobileOperatorWheelView.addChangingListener(new PickerTriggerTwo(this));

			addView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}
	
	/**
	 * Matching uses code only, and the first match wins. It returns -1 for a null list, a null
	 * region, an empty list or no match.
	 */
	private static int findIndex(ArrayList<Region> arrayList, Region region){
		if (arrayList == null || region == null || arrayList.size() == 0)
			return -1;
		for(int i = 0; i < arrayList.size(); i++){
			if (arrayList.get(i).code == region.code){
				return i;
			}
		}
		return -1;
	}
	
	// Codes of the current wheel items, read by the wheel listeners.
	static int getProvinceCode(OperatorPicker picker){
		// Returns the wheel's current position counted from 0, which equals a Region code only
		// where codes match positions, as in the sample cities.
		return picker.mProvinceWheelView.getCurrentItem();
	}
	
	static int getCityCode(OperatorPicker picker){
		return picker.mCityWheelView.getCurrentItem();
	}
	
	static int getOperatorCode(OperatorPicker picker){
		return picker.mMobileOperatorWheelView.getCurrentItem();
	}
	
	/**
	 * A null region is ignored; a code absent from the list passes -1 on to setCurrentItem.
	 */
	public final void setSelectedProvince(Region province){
		if (province != null){
			mProvinceWheelView.setCurrentItem(findIndex(provinceRegions, province));
		}
	}
	
	/**
	 * A null listener is ignored, so this method cannot clear a listener once one is set.
	 */
	public final void setSelectionListener(OperatorPickerListener listener){
		if (listener != null){
			selectionListener = listener;
		}
	}

	/**
	 * Copies the list so later changes to the caller's list do not reach the wheel; a null list
	 * keeps the current data, and the wheel's position is not reset here.
	 */
	public final void setProvinces(List<Region> provinces) {
		if (provinces != null){
			provinceRegions = new ArrayList<Region>(provinces);
			mProvinceAdapter.setRecords(provinceRegions);
		}
	}

	public final void setSelectedCity(Region city){
		if (city != null){
			// findIndex runs twice here, once for the log and once for the selection, with the
			// same result.
			Log.d("TEST", "setSelectedCity >>>> index = " + findIndex(cityRegions, city));
			mCityWheelView.setCurrentItem(findIndex(cityRegions, city));
		}
	}
	
	public final void setCities(List<Region> cities) {
		if (cities != null){
			cityRegions = new ArrayList<Region>(cities);
			mCityAdapter.setRecords(cityRegions);
		}
	}

	public final void setSelectedOperator(Region operator){
		if (operator != null){
			mMobileOperatorWheelView.setCurrentItem(findIndex(mobileOperators, operator));
		}
	}
	
	/**
	 * After this, setSelectedOperator matches against the new operators' codes instead of the
	 * samples.
	 */
	public final void setOperators(List<Region> operators) {
		if (operators != null){
			mobileOperators = new ArrayList<Region>(operators);
			mMobileOperatorAdapter.setRecords(mobileOperators);
		}
	}
}
