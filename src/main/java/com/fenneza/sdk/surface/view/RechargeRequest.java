/*
 * Runs a recharge query for one phone number as an EventTask: doInBackground calls BizApi.request
 * with a RechargeQuery for the number, and the outcome is reported through the task's callbacks.
 * On success the response code chooses the reaction: 2000 passes the NumberAreaInfo to
 * FlowShopFragment.showNumberInfo, 8027 and 8029 write a warning into the host's bannerTip1, and
 * 8018 or any other code shows a toast. Failure and error only show toasts.
 */
package com.fenneza.sdk.surface.view;

import android.os.Handler;
import android.view.View;

import com.fenneza.fm.dao.bz.BizApi;
import com.fenneza.fm.dao.bz.bean.NumberAreaInfo;
import com.fenneza.fm.dao.bz.bean.RechargeQuery;
import com.fenneza.fm.exception.AppException;
import com.fenneza.lib.event.EventTask;
import com.fenneza.sdk.surface.common.ToastUtil;
import com.fenneza.sdk.utils.ResourceLookup;

/**
 * 购买流量网络请求回调
 */
final class RechargeRequest extends EventTask {
    final FlowShopFragment host;
    private final String phone;

    RechargeRequest(final FlowShopFragment host, final String phone) {
        this.host = host;
        this.phone = phone;
    }

    @Override
    public Object doInBackground(final int id, final Handler handler, final Object param)
            throws AppException {
        // Whatever BizApi.request returns is the result given to onSuccess; an AppException it
        // throws leaves this method.
        return BizApi.request(new RechargeQuery(phone));
    }

    @Override
    public void onFailure(final int id) {
        // Each callback calls super first, so the EventTask's own handling runs before the toast.
        super.onFailure(id);
        ToastUtil.showToast("网络请求失败，请重试");
    }

    @Override
    public void onError(final int id, final int code, final Exception e) {
        super.onError(id, code, e);
        ToastUtil.showToast("网络连接错误，请检查网络");
    }

    @Override
    public void onSuccess(final int id, final Object result) {
        super.onSuccess(id, result);
        // A null result shows nothing: no banner and no toast.
        if (null != result) {
            // If the result is not a NumberAreaInfo, this cast throws ClassCastException.
            final NumberAreaInfo response = (NumberAreaInfo) result;
            if (response.code == 2000) {
                FlowShopFragment.showNumberInfo(host, response);
            } else if (response.code == 8018) {
                ToastUtil.showToast("购买号码不能为空");
            } else if (response.code == 8027) {
                // Unlike PhoneNumberWatcher, this does not call clearPackages first; it only
                // overwrites the text, colour and visibility of bannerTip1.
                host.bannerTip1.setText("暂不支持该号码的充值");
                host.bannerTip1.setTextColor(host.getResources().getColor(ResourceLookup.getResourceId(host.activity, "color", "banner_text_warning_color")));
                host.bannerTip1.setVisibility(View.VISIBLE);
            } else if (response.code == 8029) {
                // Same warning text the watcher shows when its own validity check fails.
                host.bannerTip1.setText("手机号码不合法");
                host.bannerTip1.setTextColor(host.getResources().getColor(ResourceLookup.getResourceId(host.activity, "color", "banner_text_warning_color")));
                host.bannerTip1.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.showToast("网络请求错误，请重试");
            }
        }
    }
}
