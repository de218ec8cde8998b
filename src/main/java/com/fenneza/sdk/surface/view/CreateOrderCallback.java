/*
 * Background task that creates an order for the chosen package and phone number, then starts an
 * Alipay payment for it. doInBackground builds a CreateOrderRequest from the package fields and
 * sends it through BizApi. The reply reaches onSuccess, while onFailure and onError mark the
 * fragment's screen as failed. The payment outcome later reaches the fragment through its
 * payHandler, which is handed to AlipayHelper.
 */
package com.fenneza.sdk.surface.view;

import android.os.Handler;
import android.text.TextUtils;

import com.fenneza.fm.bean.TlvRecord;
import com.fenneza.fm.dao.bz.BizApi;
import com.fenneza.fm.dao.bz.bean.CreateOrderRequest;
import com.fenneza.fm.dao.bz.bean.CreateOrderResponse;
import com.fenneza.fm.exception.AppException;
import com.fenneza.fm.pay.alipay.AlipayHelper;
import com.fenneza.fm.pay.bean.PayInfo;
import com.fenneza.lib.event.EventTask;
import com.fenneza.sdk.surface.common.ToastUtil;

/**
 * 创建订单的回调
 */
final class CreateOrderCallback extends EventTask {
    final AfterPayFragment owner;
    private final TlvRecord packageInfo;
    private final String phoneNumber;

    CreateOrderCallback(AfterPayFragment fragment, TlvRecord packageInfo, String phoneNumber) {
        super();
        this.owner = fragment;
        this.packageInfo = packageInfo;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final Object doInBackground(int id, Handler handler, Object param) throws AppException {
        return BizApi.request(new CreateOrderRequest(this.packageInfo.typeFlag, 
            			this.packageInfo.pageCount, this.packageInfo.resultCode, 
            			this.packageInfo.userName, this.phoneNumber, 
            			this.packageInfo.recordId));
    }

    @Override
    public final void onFailure(int id) {
        super.onFailure(id);
        // Calling showLoading and then showPayResult leaves the loading view hidden and the
        // failure text and icon shown.
        this.owner.showLoading();
        ToastUtil.showToast("返回错误");
        this.owner.showPayResult(false, "生成订单失败: 返回为空");
    }

    @Override
    public final void onError(int id, int code, Exception exception) {
        super.onError(id, code, exception);
        this.owner.showLoading();
        ToastUtil.showToast("网络请求失败，请检查网络");
        this.owner.showPayResult(false, "生成订单失败: 网络异常");
    }

    @Override
    public final void onSuccess(int id, Object result) {
        super.onSuccess(id, result);
        CreateOrderResponse response = (CreateOrderResponse) result;
        if (response != null) {
            // Only code 2000 with both notifyUrl and orderId non-empty leads to payment. Codes
            // 8027 and 8029 only show a toast and leave the loading view up, and a null response
            // changes nothing.
            if (response.code == 2000) {
                if (!TextUtils.isEmpty(response.notifyUrl) && !TextUtils.isEmpty(response.orderId)) {
                    PayInfo payInfo = new PayInfo();
                    // An empty or null token falls back to the placeholder body "暂无".
                    if (TextUtils.isEmpty(this.packageInfo.token)) {
                        payInfo.body = "暂无";
                    }else {
                        payInfo.body = this.packageInfo.token;
                    }
                    payInfo.orderId = response.orderId;
                    payInfo.timeout = 1500;
                    // The price is the same resultCode value the fragment shows divided by 100, so
                    // 1990 is charged as the ￥19.90 on screen.
                    payInfo.price = this.packageInfo.resultCode;
                    payInfo.subject = this.packageInfo.userName;
                    payInfo.notifyUrl = response.notifyUrl;
                    // 无法启动支付宝时返回上一页
                    if (!new AlipayHelper(this.owner.activity, this.owner.payHandler).pay(payInfo)){
                    	this.owner.onBack();
                    }
                }else{
                    ToastUtil.showToast("生成订单异常");
                    this.owner.showPayResult(false, "生成订单异常");
                }
            }else if(response.code == 8027){
            	ToastUtil.showToast("暂不支持该号码的充值");		
            }else if(response.code == 8029){
            	ToastUtil.showToast("手机号码不合法");		
            }else {
                this.owner.showPayResult(false, "生成订单失败");
                // Any other code is shown in the toast; for example, 5000 gives "生成订单失败(5000)".
                ToastUtil.showToast("生成订单失败(" + response.code + ")");
            }
        }
    }
    
}
