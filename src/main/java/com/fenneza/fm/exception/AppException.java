/*
 * Application exception whose message depends only on its code: getMessage maps each code from
 * 2001 to 2023 that has a case to a fixed Chinese text. Codes with no case, such as 2005 or 0, get
 * the default unknown-error text. In this code it is thrown with 2018 for a missing SMS, and
 * passed to listeners with 2001, 2013 and 2023 by the revise task.
 */
package com.fenneza.fm.exception;

import android.text.TextUtils;

/**
 * 应用程序异常
 * 
 */
public final class AppException extends CodedException {
    /**
     * Read only for code 2006; no constructor sets it, so callers assign it after they create the
     * exception.
     */
    public String detail;

    public AppException(int code) {
        super(code);
    }

    @Override
    public final String getMessage() {
        String message = null;
        switch (getCode()) {
            case 2001:
                message = "网络请求失败";
                break;
            case 2002:
                message = "网络未开启";
                break;
            case 2003:
                message = "不支持该运营商";
                break;
            case 2004:
                message = "请关注运营商发送的确认短信";
                break;
            case 2006:
                // For code 2006 a non-empty detail is the message, and a null or empty one falls
                // back to the unknown-error text.
                message = !TextUtils.isEmpty(this.detail) ? this.detail : "未知错误";
                break;
            case 2007:
                message = "短信无法匹配";
                break;
            case 2008:
                message = "短信发送失败";
                break;
            case 2009:
                message = "请求获取验证码失败";
                break;
            case 2010:
                message = "获取曲信通短信模板失败";
                break;
            case 2011:
                message = "自动初始化失败,需要手动初始化";
                break;
            case 2012:
                message = "参数不合法";
                break;
            case 2013:
                message = "服务端流量校准失败";
                break;
            case 2014:
                message = "手动校准验证码错误";
                break;
            case 2015:
                message = "发送短信失败(非运营商)";
                break;
            case 2016:
                message = "订购验证码错误";
                break;
            case 2017:
                message = "订购验证码错误2";
                break;
            case 2018:
                message = "无法收到短信";
                break;
            case 2019:
                message = "没有Sim卡";
                break;
            case 2020:
                message = "该产品不存在或已经下线";
                break;
            case 2021:
                message = "该产品与省份地市不符";
                break;
            case 2022:
                message = "本地数据为空";
                break;
            case 2023:
                message = "主人，运营商系统处于维护期，暂时不能更新数据！";
                break;
            // Any code without a case, including a negative one, ends here.
            default:
                message = "未知错误";
                break;
        }
        return message;
    }

}
