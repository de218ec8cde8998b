/*
 * Hosts the main traffic screen. onCreate checks setup, schedules the floating window, records a
 * start event unless the launcher already did, and installs an empty full-screen LinearLayout.
 * Each onResume clears that layout, releases any earlier TrafficFactory and starts a new one bound
 * to this activity. Clicks and onDestroy are passed on to whichever factory is current.
 */
package com.fenneza.sdk.surface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenneza.fm.api.ApiManager;
import com.fenneza.fm.dao.buried.BuriedLoader;
import com.fenneza.sdk.surface.common.FloatWindow;
import com.fenneza.sdk.surface.common.ToastUtil;
import com.fenneza.sdk.surface.factory.BaseFlowFactory;
import com.fenneza.sdk.surface.factory.TrafficFactory;

public class FlowMainActivity extends Activity implements View.OnClickListener {
	
    public LinearLayout contentLayout;
    
    public BaseFlowFactory surfaceFactory;

	/**
	 * @see android.app.Activity#onActivityResult(int, int,
	 *      android.content.Intent)
	 */
    @Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Clicks that arrive before the first onResume find no factory and are dropped.
		if(surfaceFactory != null){
			surfaceFactory.onClick(v);
		}
	}

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup runs only when it has not run yet; if setPdCode returns -1, the screen shows an
		// error toast and closes without building a layout.
		if (!SurfaceApplication.isInitialized() && SurfaceApplication.setPdCode(getApplication()) == -1) {
			ToastUtil.showToast("激活失败");
			finish();
		} else{
			FloatWindow.scheduleShow();

			// The start type defaults to 4 when the intent has none; a launcher that passes
			// buried_set as true skips the entrance record here.
			int startType = getIntent().getIntExtra("startType", 4);
			boolean buried_set = getIntent().getBooleanExtra("buried_set", false);
			if(!buried_set){
				BuriedLoader.buriedStartEntrance(startType);
			}

			contentLayout = new LinearLayout(this);
			setContentView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(surfaceFactory != null){
			surfaceFactory.release();
		}
	}


	/**
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// The old factory is released and dropped before a new one is made, so each resume starts
		// from an empty layout with one live factory.
		contentLayout.removeAllViews();
		if(surfaceFactory != null){
			surfaceFactory.release();
			surfaceFactory = null;
		}

		boolean isAvailable = ApiManager.isAvailable();
		if(isAvailable){
			surfaceFactory = new TrafficFactory(FlowMainActivity.this);
			surfaceFactory.start();
		} else{
			surfaceFactory = new TrafficFactory(FlowMainActivity.this);
			surfaceFactory.start();
		}
	}
}
