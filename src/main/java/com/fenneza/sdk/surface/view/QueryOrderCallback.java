/*
 * Background task that loads the order list for OrderHistoryFragment. doInBackground sends an
 * OrderListRequest through BizApi, and onSuccess passes a response with code 2000 to
 * OrderHistoryFragment.showOrders. Failure and network errors only show a toast and do not touch
 * the fragment.
 */
package com.fenneza.sdk.surface.view;

import android.os.Handler;

import com.fenneza.fm.dao.bz.BizApi;
import com.fenneza.fm.dao.bz.bean.OrderHistoryResult;
import com.fenneza.fm.dao.bz.bean.OrderListRequest;
import com.fenneza.fm.exception.AppException;
import com.fenneza.lib.event.EventTask;
import com.fenneza.sdk.surface.common.ToastUtil;

final class QueryOrderCallback extends EventTask {
    final OrderHistoryFragment owner;

    QueryOrderCallback(OrderHistoryFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public final Object doInBackground(int id, Handler handler, Object param) throws AppException {
        // Each request is built with an empty string; id and param are ignored.
        return BizApi.request(new OrderListRequest(""));
    }

    @Override
    public final void onFailure(int id) {
        super.onFailure(id);
        ToastUtil.showToast("返回错误，请重试");
    }

    @Override
    public final void onError(int id, int code, Exception exception) {
        super.onError(id, code, exception);
        ToastUtil.showToast("网络请求失败，请检查网络");
    }

    @Override
    public final void onSuccess(int id, Object result) {
        super.onSuccess(id, result);
        // A null result is dropped silently, with no toast.
        if (result != null) {
            OrderHistoryResult response = (OrderHistoryResult) result;
            if(response.code == 2000){
                OrderHistoryFragment.showOrders(this.owner, response);
            }else{
                // Any other code appears in the message; for example, 4001 shows "未知错误(4001)，请重试".
                ToastUtil.showToast("未知错误(" + response.code + ")，请重试");
            }
        }
    }
}
