/*
 * Keeps a device-wide byte baseline and turns the growth since that baseline into usage figures
 * and per-app records. run loops forever: while StatisticsConfig.isActive it refreshes network
 * state, calls reportTraffic(1) and waits up to five seconds, and otherwise it waits through
 * TrafficStatistics.waitOn. reportTraffic uses the reporting flag to skip overlapping runs and
 * handles the first report and large jumps by resetting the baseline. It then picks a subscriber
 * id and calls uploadTraffic. That method reads the counters from StatisticsConfig.trafficBean
 * under its lock, advances the static baseline, feeds usage thresholds and push levels, and stores
 * per-app shares through TrafficDao.
 */
package com.fenneza.lib.statistics.traffic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.fenneza.fm.api.ApiListener;
import com.fenneza.fm.api.ApiManager;
import com.fenneza.fm.api.ApiRegistry;
import com.fenneza.fm.bean.ActionBinding;
import com.fenneza.fm.bean.TrafficSummary;
import com.fenneza.fm.common.AppPrefs;
import com.fenneza.fm.dao.push.FlowPushHelper;
import com.fenneza.fm.dao.push.PushQueryTask;
import com.fenneza.lib.net.NetworkClient;
import com.fenneza.lib.statistics.AppHolder;
import com.fenneza.lib.statistics.DeviceIdentity;
import com.fenneza.lib.statistics.SimInfo;
import com.fenneza.lib.statistics.StatisticsConfig;
import com.fenneza.lib.statistics.TrafficStatistics;
import com.fenneza.lib.statistics.bean.TrafficRecord;
import com.fenneza.lib.statistics.db.TrafficDao;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 流量统计线程类
 *
 */
public final class TrafficMonitorThread extends Thread implements Thread.UncaughtExceptionHandler {

    /**
     * Bound to the main looper, so the onStateChanged callbacks it triggers run on the main
     * thread, not on this one.
     */
    private static Handler mainHandler = new TrafficHandler(Looper.getMainLooper());

    //空闲时的等待间隔
    public static long reportIntervalMs = 300000;
    //是否为第一次流量上报
    public static boolean firstReport = true;
    //上次记录的流量基准值
    public static long lastRxBytes = 0;
    public static long lastTxBytes = 0;
    //上次的网络类型
    public static int lastNetType = -10;
    //流量监测变量
    public static boolean reporting = true;
    //信控提醒时去重计数
    private static long lastNotifiedSize = 0;

    /**
     * 报告流量信息
     *
     * @param requestType 流量请求类型 1、2、3
     */
	public static void reportTraffic(int requestType) {
        // The finally block runs on every exit, including the early returns below. So reporting is
        // set back to true, and lastNetType always takes the current connection type for the next
        // call's jump check.
        try {
            if (reporting) {
                reporting = false;
                //非首次上报时，流量突增超过10MB则只重置基准
                if (!firstReport && lastNetType != 1) {
                    long current_rxtx = 0;
                    synchronized (StatisticsConfig.trafficBean) {
                        current_rxtx = StatisticsConfig.trafficBean.rxBytes + StatisticsConfig.trafficBean.txBytes;
                        StatisticsConfig.trafficBean.notifyAll();
                    }
                    // The jump check also needs the previous call to have seen a connection type
                    // other than 1. Example: baseline total 50,000,000 and current total
                    // 61,000,000 give 11,000,000, which exceeds 10,485,760 (10 × 1024 × 1024). The
                    // baseline then jumps to the current counters, the collector is resynced, and
                    // nothing is uploaded.
                    long difference_rxtx = current_rxtx - (lastRxBytes + lastTxBytes);
                    if (difference_rxtx > 10485760) {
                        lastRxBytes = StatisticsConfig.trafficBean.rxBytes;
                        lastTxBytes = StatisticsConfig.trafficBean.txBytes;
                        AppTrafficCollector.collect();
                        return;
                    }
                }
                // Called for every request type before the switch; type 3 calls it a second time
                // below.
                TrafficStatistics.recordTraffic();
                switch (requestType) {
                    case 1:
                        // On the first report, type 1 sets the baseline and resyncs the collector,
                        // then goes on to the upload, which sees only growth that came after that
                        // baseline.
                        if (firstReport) {
                            synchronized (StatisticsConfig.trafficBean) {
                                lastRxBytes = StatisticsConfig.trafficBean.rxBytes;
                                lastTxBytes = StatisticsConfig.trafficBean.txBytes;
                                StatisticsConfig.trafficBean.notifyAll();
                            }
                            AppTrafficCollector.collect();
                            firstReport = false;
                        }
                        // Uploads only when connectionType is 1. The subscriber id is taken from
                        // getDataSubscriberId when non-empty, else getSubscriberIdentity, else
                        // getSubscriberId.
                        if (NetworkClient.connectionType == 1) {
                            //获取SIM卡标识
                            String dataSubscriberId = SimInfo.getDataSubscriberId();
                            String subscriberId = SimInfo.getSubscriberIdentity();
                            if (TextUtils.isEmpty(subscriberId)) {
                                subscriberId = DeviceIdentity.getSubscriberId();
                            }
                            if (!TextUtils.isEmpty(dataSubscriberId)) {
                                subscriberId = dataSubscriberId;
                            }
                            uploadTraffic(NetworkClient.networkType, subscriberId);
                        }
                        break;
                    case 2:
                        // Unlike type 1, the first type-2 report only sets the baseline and
                        // returns without uploading.
                        if (firstReport) {
                            synchronized (StatisticsConfig.trafficBean) {
                                lastRxBytes = StatisticsConfig.trafficBean.rxBytes;
                                lastTxBytes = StatisticsConfig.trafficBean.txBytes;
                                StatisticsConfig.trafficBean.notifyAll();
                            }
                            AppTrafficCollector.collect();
                            firstReport = false;
                            return;
                        }
                        // Types 2 and 3 skip the data subscriber id and upload whatever the
                        // connection type.
                        String nextSubscriberId = SimInfo.getSubscriberIdentity();
                        if (TextUtils.isEmpty(nextSubscriberId)) {
                            nextSubscriberId = DeviceIdentity.getSubscriberId();
                        }
                        uploadTraffic(NetworkClient.networkType, nextSubscriberId);
                        break;
                    // Type 3 has no first-report handling, so it uploads against whatever baseline
                    // is current.
                    case 3:
                        TrafficStatistics.recordTraffic();
                        String thirdSubscriberId = SimInfo.getSubscriberIdentity();
                        if (TextUtils.isEmpty(thirdSubscriberId)) {
                            thirdSubscriberId = DeviceIdentity.getSubscriberId();
                        }
                        uploadTraffic(NetworkClient.networkType, thirdSubscriberId);
                        break;
                }
            }
        } finally {
            lastNetType = NetworkClient.connectionType;
            reporting = true;
        }
	}
    /**
     * Turns the growth of the device counters since lastRxBytes and lastTxBytes into usage and
     * per-app records for subscriberId, and moves the baseline forward.
     */
    private static void uploadTraffic(int networkType, String subscriberId) {
		long current_rx = 0;
		long current_tx = 0;
		synchronized (StatisticsConfig.trafficBean) {
			current_rx = StatisticsConfig.trafficBean.rxBytes;
			current_tx = StatisticsConfig.trafficBean.txBytes;
			StatisticsConfig.trafficBean.notifyAll();
		}
		long diff_rx = current_rx - lastRxBytes;
		long diff_tx = current_tx - lastTxBytes;
		// Runs only when at least one counter has grown; otherwise the baseline is kept as it is.
		if (diff_rx > 0 || diff_tx > 0) {
			lastRxBytes = current_rx;
			lastTxBytes = current_tx;
			// If one counter grew while the other shrank, the else branch below rebases on the
			// current counters without recording anything.
			if (diff_rx >= 0 && diff_tx >= 0) {
				if (StatisticsConfig.serviceActive) {
					Map<String, ApiListener> listeners = ApiManager.getListeners();
					if (listeners != null && listeners.size() > 0) {
						// recordUsage gets the combined delta for subscriberId; its true result
						// gates the summary load, the push checks and the listener message.
						boolean overThreshold = AppPrefs.recordUsage(diff_rx
								+ diff_tx, subscriberId);
						if (overThreshold) {
							TrafficSummary traffic = AppPrefs
									.loadTrafficSummary(subscriberId);
							if (traffic != null) {
								// Push levels are checked again only after used KB moves at least
								// 5 × 1024 = 5120 from the last checked value. For example, a move
								// from 10,000 to 14,000 skips the check, while a move to 15,200
								// runs it. The listener message below is sent either way.
								if (Math.abs(traffic.getUsedKb()
										- lastNotifiedSize) >= 5*1024) {
									lastNotifiedSize = traffic.getUsedKb();
									String pushLevel = AppPrefs.getPushLevel();
									String curLevel = FlowPushHelper
											.flowStatusKey(traffic);
									// With no stored level, the current level is saved and queried
									// without onPush; only a change from a stored level also
									// pushes that level's content.
									if (pushLevel == null) {
										// 第一次需要先保存
										AppPrefs.savePushLevel(curLevel);
										new PushQueryTask().startQuery(0);
									} else if (!pushLevel.equals(curLevel)) {
										AppPrefs.savePushLevel(curLevel);
										new PushQueryTask().startQuery(0);
										if (ApiRegistry.handler != null) {
											// 把新级别的推送信息交给推送接口
											ActionBinding pushInfo = FlowPushHelper
													.buildPushInfo(curLevel);
											ApiRegistry.handler.onPush(pushInfo.content, pushInfo.enabled,
													pushInfo.targetClass, pushInfo.silent);
										}
									}
								}
								Message message = new Message();
								message.obj = traffic;
								mainHandler.sendMessage(message);
							}
						}
					}
				}
				// Per-app split: the collector's raw counts are scaled so that together they match
				// the device-wide delta.
				if (StatisticsConfig.sessionActive) {
					Set<TrafficRecord> records = AppTrafficCollector
							.collect();
					if (records.size() > 0) {
						long raw_rx = 0;
						long raw_tx = 0;
						Iterator<TrafficRecord> iterator = records.iterator();
						TrafficRecord record;
						while (iterator.hasNext()) {
							record = iterator.next();
							raw_rx += record.rawRx;
							raw_tx += record.rawTx;
						}
						// In each direction the rate is the raw sum divided by the device delta,
						// and each record gets raw / rate. Example: diff_rx 1000 with raw values
						// 300 and 200 gives a sum of 500 and a rate of 0.5, so the records get 600
						// and 400, which add up to 1000. A rate of -1 marks device growth with no
						// raw traffic in that direction; its records get 0, and the unknown record
						// takes the whole delta.
						if (!((raw_tx <= 0) && (raw_rx <= 0))) {
							if (diff_rx > 0 || diff_tx > 0) {
								float rate_rx = 0;
								float rate_tx = 0;
								if (diff_rx > 0 && raw_rx > 0) {
									rate_rx = raw_rx
											/ (float) diff_rx;
								}
								if (diff_tx > 0 && raw_tx > 0) {
									rate_tx = raw_tx
											/ (float) diff_tx;
								}
								if (diff_rx == 0 && raw_rx > 0) {
									rate_rx = 0;
								}
								if (diff_tx == 0 && raw_tx > 0) {
									rate_tx = 0;
								}
								if (diff_tx > 0 && raw_tx == 0) {
									rate_tx = -1;
								}
								if (diff_rx > 0 && raw_rx == 0) {
									rate_rx = -1;
								}
								long process_tx = 0;
								long process_rx = 0;
								iterator = records.iterator();
								while (iterator.hasNext()) {
									record = iterator.next();
									// Records named media, root or shell get extra set to the
									// name, a colon and getTopTaskInfo's result.
									if (record.name.equals("media")
											|| record.name.equals("root")
											|| record.name.equals("shell")) {
										record.extra = TrafficStatistics
												.getTopTaskInfo();
										record.extra = record.name + ":"
												+ record.extra;
									}
									if (rate_rx > 0) {
										record.processedRx = (long) (record.rawRx / rate_rx);
										process_rx += record.processedRx;
									}
									if (rate_rx <= 0) {
										record.processedRx = 0;
									}
									if (rate_tx > 0) {
										record.processedTx = (long) (record.rawTx / rate_tx);
										process_tx += record.processedTx;
									}
									if (rate_tx <= 0) {
										record.processedTx = 0;
									}
								}
								if (rate_rx == -1) {
									process_rx = 0;
								}
								if (rate_tx == -1) {
									process_tx = 0;
								}
								// Whatever the scaled shares miss, whether from float truncation
								// or a -1 rate, goes into an added unknown record, and a negative
								// remainder is clamped to 0. Transmit is passed before receive, as
								// in the empty-records case below. Example: shares summing to 998
								// against a diff_rx of 1000 leave 2 bytes of unknown receive
								// traffic.
								if (process_tx < diff_tx
										|| process_rx < diff_rx) {
									process_rx = diff_rx - process_rx;
									process_tx = diff_tx - process_tx;
									TrafficRecord unknownRecord = new TrafficRecord(
											"unknown", process_tx > 0 ? process_tx
													: 0,
											process_rx > 0 ? process_rx : 0);
									unknownRecord.processedRx = process_rx <= 0 ? 0
											: process_rx;
									unknownRecord.processedTx = process_tx > 0 ? process_tx
											: 0;
									records.add(unknownRecord);
								}
							}
						}
					} else if (diff_rx > 0 || diff_tx > 0) {
						TrafficRecord unknownTraffic = new TrafficRecord(
								"unknown", diff_tx, diff_rx);
						unknownTraffic.processedRx = diff_rx;
						unknownTraffic.processedTx = diff_tx;
						records.add(unknownTraffic);
					}
					if (diff_rx >= 0 && diff_tx >= 0) {
						TrafficDao.saveRecords(records, networkType, subscriberId);
					}
				}
			} else {
				// Mixed-sign case: rebase on the current counters and resync the collector, so the
				// next call measures from this point.
				synchronized (StatisticsConfig.trafficBean) {
					lastRxBytes = StatisticsConfig.trafficBean.rxBytes;
					lastTxBytes = StatisticsConfig.trafficBean.txBytes;
					StatisticsConfig.trafficBean.notifyAll();
				}
				if (StatisticsConfig.sessionActive) {
					AppTrafficCollector.collect();
				}
			}
		}
	}

    public TrafficMonitorThread() {
        setName("TrafficThread");
    }

    @Override
    public final void run() {
        super.run();
        while (true) {
            if (StatisticsConfig.isActive()) {
                NetworkClient.updateNetworkState(AppHolder.getApplication());
                reportTraffic(1);
                try {
                    synchronized (this) {
                        // Waits on this thread's own monitor for up to five seconds between
                        // reports; an interrupt only ends the wait early, and the loop goes on.
                        TrafficMonitorThread.this.wait(5000);
                    }
                } catch (InterruptedException ignored) {
                }
            } else {
                TrafficStatistics.waitOn(TrafficMonitorThread.this,
                        reportIntervalMs);
            }
        }
    }

    /**
     * Starts a new TrafficMonitorThread in place of the one that failed; the failed thread's loop
     * does not resume.
     */
    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        new TrafficMonitorThread().start();
    }

}
