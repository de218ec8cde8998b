/*
 * Runs background sync on its own thread: one pass right after start, then one every three hours
 * with no end. Each pass does, in order, the session upload check, a joke refresh sent with the
 * stored joke version, a config fetch whose values go into SettingsCache, the per-app traffic
 * upload and the buried-data upload. An AppException in an early step is caught so later steps
 * still run; any other exception ends the pass and is caught in run.
 */
package com.fenneza.sdk.surface.common;

import com.fenneza.fm.api.ApiManager;
import com.fenneza.fm.bean.PacketHeader;
import com.fenneza.fm.common.AppPrefs;
import com.fenneza.fm.dao.buried.BuriedLoader;
import com.fenneza.fm.dao.bz.BizApi;
import com.fenneza.fm.dao.bz.bean.AppTrafficRecord;
import com.fenneza.fm.dao.bz.bean.JokeQuery;
import com.fenneza.fm.dao.bz.bean.JokeResponse;
import com.fenneza.fm.dao.bz.bean.TrafficItem;
import com.fenneza.fm.dao.bz.bean.TrafficReport;
import com.fenneza.fm.exception.AppException;
import com.fenneza.lib.cache.SettingsCache;
import com.fenneza.lib.net.NetworkClient;
import com.fenneza.lib.statistics.bean.AppTraffic;
import com.fenneza.lib.statistics.db.TrafficDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同步线程
 * <pre>
 * 检查会话上报
 * 更新笑话内容
 * 同步SDK自身配置信息
 * 上报应用使用流量
 * 发送应用内埋点数据
 * </pre>
 */
public final class SyncThread extends Thread {

    /**
     * 启动上报流量统计线程
     */
    public static void startSyncThread() {
        // Each call starts a separate thread with its own endless loop.
        new SyncThread().start();
    }
    
    private static void uploadAndSync() {
        // 先检查session
        try {
            BuriedLoader.checkSessionUpload();
        } catch (AppException e1) {
        }
        
        // 检查本地笑话是否有更新
        JokeQuery queryJokes = new JokeQuery();
        queryJokes.jokeVersion = AppPrefs.getJokeVersion();

        try {
            // 笑话
            JokeResponse queryJokesData = BizApi.queryJokes(queryJokes);
            // Contents and version are replaced only on code 2000 with a non-empty list, so any
            // other reply keeps the jokes already stored.
            if (queryJokesData.code == 2000 && queryJokesData.jokes != null && queryJokesData.jokes.size() > 0) {
                List<String> contents = new ArrayList<String>();
                for (int i = 0; i < queryJokesData.jokes.size(); i++) {
                    contents.add(queryJokesData.jokes.get(i).content);
                }
                AppPrefs.saveJokeContent(contents);
                AppPrefs.saveJokeVersion(queryJokesData.jokeVersion);
            }
        } catch (AppException e) {
        }
        
        try {
            // 配置
            PacketHeader packetHeader = ApiManager.fetchConfig(AppPrefs.getSecChannelCode());
            if (packetHeader != null) {
                // startType is written only when positive, while the other four values are stored
                // as received, zero included.
                if (packetHeader.startType > 0) {
                    SettingsCache.putInt("surface_start_type", packetHeader.startType);
                }
                // 悬浮框
                SettingsCache.putInt("surface_notify_switch", packetHeader.notifySwitch);
                // 延迟启动时间
                SettingsCache.putInt("surface_start_delay", packetHeader.startDelay);
                // 流量查询频率
                SettingsCache.putInt("surface_notify_frequency", packetHeader.notifyPeriod);
                // 流量区间预警阀值
                SettingsCache.putInt("surface_notifyt_threshold", packetHeader.notifyThreshold);
            }
        } catch (AppException e) {
            e.printStackTrace();
        }

        syncStatistics();
        BuriedLoader.saveAndUploadBuriedJson(null, 2);
    }
    
    private static void syncStatistics() {
        // 统计流量
        List<AppTraffic> rows = TrafficDao.queryAll();
        // With no rows, nothing is sent and the saved last upload id stays as it was.
        if (rows == null || rows.size() <= 0) {
            return;
        }
        TrafficReport report = new TrafficReport();

        Map<String, AppTrafficRecord> records = new HashMap<String, AppTrafficRecord>();
        int lastUploadId = 0;
        for (AppTraffic row : rows) {
            // 连接类型为1时，单次上传的应用个数不超过300
            if (NetworkClient.connectionType == 1) {
                // The limit counts grouped apps, not rows, so at most 300 apps are sent. Rows after
                // the break are not read.
                if (report.apps.size() >= 300) {
                    break;
                }
            }

            // The key is the label followed by the package name, e.g. label Maps and package a.b
            // give Mapsa.b; a new key makes one record in the report, and later rows append items
            // to it.
            AppTrafficRecord record = records.get(String.valueOf(row.label) + row.packageName);

            if (record == null) {
                record = new AppTrafficRecord();
                record.items = new ArrayList<TrafficItem>();
                record.label = row.label;
                record.packageName = row.packageName;
                records.put(String.valueOf(row.label) + row.packageName, record);
                report.apps.add(record);
            }

            TrafficItem item = new TrafficItem();
            // The division comes before the cast and the result is truncated. For example, 5120
            // bytes gives 5 and 1023 bytes gives 0.
            item.txKilobytes = (int) (row.txBytes / 1024);
            item.rxBytes = row.rxBytes;
            record.items.add(item);
            // lastUploadId ends as the largest uid among the rows read, e.g. uids 3, 9, 5 give 9,
            // and is saved only when the upload returns code 2000.
            if (row.uid > lastUploadId) {
                lastUploadId = row.uid;
            }
        }

        try {
            if (BizApi.uploadTraffic(report).code == 2000) {
                AppPrefs.saveLastUploadId(lastUploadId);
            }
        } catch (AppException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动后立即同步一次，之后每3小时同步一次。
     */
    @Override
    public final void run() {
        // The thread was built without a Runnable, so super.run has nothing to call.
        super.run();

        try {
            uploadAndSync();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        while (true) {
            try {
                // Three hours is 10,800,000 ms, which fits in an int; an interrupt skips that
                // pass, and the loop starts a new three-hour wait.
                sleep(3 * 60 * 60 * 1000);
                uploadAndSync();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
