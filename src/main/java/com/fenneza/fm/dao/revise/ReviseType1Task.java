/*
 * Runs one type-1 SMS revise: runRevise registers an SmsReceiver under a fresh random action and
 * passes the main and each target content and number to SmsBuriedReporter with that action. The
 * receiver then calls onResult with the arriving SMS, or onError. onResult parses the SMS locally
 * with the stored content mode, or calls start(0, sms), whose doInBackground sends the body to
 * BizApi and, if that fails, hands back the SMS itself. onSuccess then either parses that SMS
 * locally or acts on the DetailResponse codes. runRevise must come first, because later callbacks
 * read quietTime and reviseId; smsObserver is held from onMatch until releaseObserver.
 */
package com.fenneza.fm.dao.revise;

import android.os.Handler;
import android.text.TextUtils;

import com.fenneza.FmApplication;
import com.fenneza.fm.common.AppPrefs;
import com.fenneza.fm.common.sms.FlowBalancer;
import com.fenneza.fm.common.sms.SmsBuriedReporter;
import com.fenneza.fm.common.sms.SmsCallback;
import com.fenneza.fm.common.sms.SmsInfo;
import com.fenneza.fm.common.sms.SmsObserver;
import com.fenneza.fm.common.sms.SmsParser;
import com.fenneza.fm.common.sms.SmsReceiver;
import com.fenneza.fm.common.sms.TrafficState;
import com.fenneza.fm.dao.buried.BuriedLoader;
import com.fenneza.fm.dao.bz.BizApi;
import com.fenneza.fm.dao.bz.bean.DetailResponse;
import com.fenneza.fm.dao.bz.bean.QuietTimeBean;
import com.fenneza.fm.dao.bz.bean.SmsContentRequest;
import com.fenneza.fm.dao.bz.bean.SmsTarget;
import com.fenneza.fm.api.ApiRegistry;
import com.fenneza.fm.exception.AppException;
import com.fenneza.lib.net.NetworkClient;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;

/**
 * 短信校准任务品类1校准任务
 *
 */
public final class ReviseType1Task extends ReviseTask implements SmsCallback {
    /**
     * Set in runRevise; onResult and onError drop it.
     */
    public SmsReceiver smsReceiver;
    /**
     * Id of the current run, sent with each success report.
     */
    public int reviseId = 0;
    /**
     * Config of the current run; the error and success reports read its content and number, so a
     * callback before runRevise would fail on null.
     */
    public QuietTimeBean quietTime;
    private SmsObserver smsObserver; // 短信的内容观察者

    public ReviseType1Task() {}

    /**
     * 运行短信校准任务
     */
    @Override
    public final void runRevise(QuietTimeBean quietTimeBean, final int reviseId) {
        ApiRegistry.hasListeners();
        this.reviseId = reviseId;
        // The same random action goes to the receiver and to every reportSms call below, which
        // links them to this run only.
        String action = UUID.randomUUID().toString();
        smsReceiver = new SmsReceiver();
        smsReceiver.registerAction(action);
        smsReceiver.setCallback(this);
        quietTime = quietTimeBean;

        SmsBuriedReporter.reportSms(quietTimeBean.content, quietTimeBean.number, action);

        // The main content and number are reported even when there are no targets; each target is
        // reported under the same action.
        if (quietTimeBean.targets != null && quietTimeBean.targets.size() > 0) {
            for (SmsTarget target : quietTimeBean.targets) {
                SmsBuriedReporter.reportSms(target.content, target.number, action);
            }
        }
    }

    /**
     * 进行异常处理
     */
    @Override
    public final void onError(AppException exception) {
        // Only the reference is dropped here: SmsReceiver and SmsObserver, the two callers,
        // unregister themselves before they call back.
        if (smsReceiver != null) {
            smsReceiver = null;
        }
        // 如果没有短信发送给第三方运营商，就不统计任何流量信息
        if (!TextUtils.isEmpty(quietTime.content) || !TextUtils.isEmpty(quietTime.number)) {
            BuriedLoader.buriedRevisedFailed(1, quietTime.content, quietTime.number, null, null);
        }

        if (exception != null) {
            ApiRegistry.notifyListenersError(exception);
        }
    }

    /**
     * 当包含有关键词的短信到达后，返回此事件
     */
    @Override
    public final void onResult(Object obj) {
        if (smsReceiver != null) {
            smsReceiver = null;
        }
        // When networkType is 0, only the local parse runs, and a failed parse ends with no
        // further call. Otherwise the server is asked whenever the stored mode is expired, or when
        // local parsing fails.
        if (obj instanceof SmsInfo) {
            SmsInfo sms = (SmsInfo) obj;
            if (NetworkClient.networkType == 0) {
                tryParseSms(sms);
            } else {
                if (AppPrefs.isSmsContentModeExpired()) {
                    // 重新向服务端发送短信
                    start(0, sms);
                } else if (!tryParseSms(sms)) {
                    // 如果短信不能匹配,发送短信到服务器
                    start(0, sms);
                }
            }
        }
    }

    /**
     * Returns true only when the stored mode parses the SMS into a positive used or remaining
     * flow; in that case it saves, reports success and releases the observer. An empty mode, a bad
     * mode or any exception gives false.
     */
    private boolean tryParseSms(SmsInfo sms) {
        String mode = AppPrefs.getSmsContentMode();
        if (!TextUtils.isEmpty(mode)) {
            try {
                // The mode holds a query string and a byte type split by "#$#", so "abc#$#1" gives
                // query "abc" and type 1; a mode with no separator throws on modeArray[1] and
                // gives false.
                String[] modeArray = mode.split("#\\$#");
                String queryStr = modeArray[0];
                String queryType = modeArray[1];
                byte type = Byte.parseByte(queryType);
                String[] matchKeys = {
                        "totalFlow", "usedFlow", "remainFlow", "freeTotalFlow", "freeUsedFlow", "freeRemainFlow"
                };

                Map<String, Integer> params = SmsParser.parseTrafficUsage(sms.body, queryStr, matchKeys);
                TrafficState state = new TrafficState();
                // Each parsed key is written by reflection into the TrafficState field of the same
                // name; keys with no such field are skipped without notice.
                for (String k : params.keySet()) {
                    Integer value = params.get(k);
                    try {
                        Field f = state.getClass().getDeclaredField(k);
                        f.setAccessible(true);
                        f.set(state, value);
                    } catch (Exception ex) {
                    }
                }
                state.setType(type);
                // 平衡流量
                FlowBalancer.reconcile(state);

                int usedFlow = state.getUsedFlow();
                int remainFlow = state.getRemainFlow();
                int totalFlow = state.getTotalFlow();
                int freeRemainFlow = state.getFreeRemainFlow();

                // Negatives are raised to 0 only once used or remaining flow is positive, so used
                // 120, remain -5, total -1 is saved as used 120, remain 0, total 0.
                if (usedFlow > 0 || remainFlow > 0) {
                    totalFlow = totalFlow < 0 ? 0 : totalFlow;
                    freeRemainFlow = freeRemainFlow < 0 ? 0 : freeRemainFlow;
                    usedFlow = usedFlow < 0 ? 0 : usedFlow;
                    remainFlow = remainFlow < 0 ? 0 : remainFlow;

                    AppPrefs.saveLastReviseClickTime(System.currentTimeMillis());
                    saveAndNotify(remainFlow, usedFlow, freeRemainFlow, totalFlow);
                    BuriedLoader.buriedAutoReviseSuccess(1, quietTime.number, quietTime.content, reviseId);
                    releaseObserver();
                    return true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 释放资源
     */
    private void releaseObserver() {
        if (smsObserver != null) {
            FmApplication.application.getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver.unregister();
            smsObserver = null;
        }
    }

    /**
     * Keeps the observer so that releaseObserver can unregister it when the run ends; it always
     * accepts the match.
     */
    @Override
    public final boolean onMatch(SmsObserver observer) {
        smsObserver = observer;
        return true;
    }

    @Override
    public final Object doInBackground(int id, Handler handler, Object param) throws AppException {
        // A param that is not an SmsInfo, including null, fails with 2018.
        if (!(param instanceof SmsInfo)) {
            throw new AppException(2018);
        }

        SmsInfo sms = (SmsInfo) param;
        // 请求失败时返回短信本身，交由本地解析
        Object response = sms;
        // Trimming changes the shared SmsInfo, so a local fallback parse also sees the trimmed
        // body.
        sms.body = sms.body.trim();
        try {
            // A BizApi failure is swallowed, and the SMS is returned instead; onSuccess takes that
            // as the signal to parse locally.
            response = BizApi.send(new SmsContentRequest(sms.body), sms);
        } catch (AppException ex) {
        }
        return response;
    }

    @Override
    public final void onError(int id, int resultCode, Exception ex) {
        // Failure is reported with the result code as text and the path "/fm/smsContent", built
        // with the platform separator.
        BuriedLoader.buriedRevisedFailed(1, null, null, resultCode + "",
                (File.separator + "fm" + File.separator + "smsContent"));

        releaseObserver();
        ApiRegistry.notifyListenersError(ex);
    }

    @Override
    public final void onSuccess(int id, Object obj) {
        // 匹配返回值
        if (obj instanceof SmsInfo) {
            // On the local fallback, a failed parse ends the run and is reported to listeners as 2001.
            if (!tryParseSms((SmsInfo) obj)) {
                releaseObserver();
                ApiRegistry.notifyListenersError(new AppException(2001));
            }
        } else {
            DetailResponse response = (DetailResponse) obj;
            // A server status of 4 ends the run as error 2023 before any flow value is read.
            if (response.status != null && response.status == 4) {
                // 服务端处于维护期
                releaseObserver();
                ApiRegistry.notifyListenersError(new AppException(2023));
            } else {
                int totalFlow = response.total;
                int usedFlow = response.used;
                int freeTotal = response.freeTotal;
                int freeUsed = response.freeUsed;

                // With code 3000 nothing is done, and the observer stays registered.
                if (response.code != 3000) {
                    releaseObserver();

                    if (response.code == 2000) {
                        BuriedLoader.buriedAutoReviseSuccess(1, quietTime.number, quietTime.content, reviseId);
                        AppPrefs.saveLastReviseClickTime(System.currentTimeMillis());
                    } else {
                        BuriedLoader.buriedRevisedFailed(1, null, null, response.code
                                + "", (File.separator + "fm" + File.separator + "smsContent"));
                    }

                    // A total of -1 is reported as error 2013, even after code 2000 has been
                    // logged as a success.
                    if (totalFlow == -1) {
                        ApiRegistry.notifyListenersError(new AppException(2013));
                    } else {
                        handleResponse(response, totalFlow, usedFlow, freeTotal, freeUsed);
                    }
                }
            }
        }
    }
}
