/*
 * Shows the shop view from SDKManager once setup succeeds, and starts PushManager. The back key
 * goes to a Dismissable when one has been set, in place of the default finish.
 */
package com.fenneza.sdk.surface;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fenneza.lib.net.PushManager;
import com.fenneza.sdk.api.SDKManager;
import com.fenneza.sdk.surface.common.Dismissable;
import com.fenneza.sdk.surface.common.ToastUtil;

public class FlowShopActivity extends FragmentActivity {
	
	private Dismissable backHandler;

    public final void setBackHandler(Dismissable dismissable) {
        backHandler = dismissable;
    }
	
	/**
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// While a back handler is set, back never closes the activity; setting the handler to null
		// again restores the default behaviour.
		if(backHandler != null){
			backHandler.dismiss();
		} else{
			super.onBackPressed();
		}
	}

	/**
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!SurfaceApplication.isInitialized() && SurfaceApplication.setPdCode(getApplication()) == -1) {
			ToastUtil.showToast("激活失败");
			finish();
		} else{
			SDKManager sdk = new SDKManager(this);
			setContentView(sdk.getContentView());
            PushManager.start(this);
		}
	}
}
