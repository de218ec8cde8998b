/*
 * Builds a FlowShopView for a host screen; each getContentView call makes a new view from the
 * context kept by the constructor, which ignores a null context.
 */
package com.fenneza.sdk.api;

import android.content.Context;
import android.view.View;

import com.fenneza.sdk.surface.view.FlowShopView;

public class SDKManager{
	private FlowShopView shopView;
    private Context context;

    public SDKManager(Context activity){
        if(null != activity) {
            this.context = activity;
        }
    }

    private void initView(){
        shopView = new FlowShopView(context);
    }

    public View getContentView(){
        initView();
        return shopView;
    }
}
