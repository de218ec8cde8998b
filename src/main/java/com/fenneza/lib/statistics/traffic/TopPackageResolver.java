/*
 * Picks one package name out of a list of running tasks, for labelling traffic with the app that
 * is in front. Each task's top activity package is sorted into a category. Names containing
 * "launcher", and names in two fixed skip lists, are passed over. Names containing a media
 * keyword, or listed as video apps, are returned at once, and browser-listed or unlisted names end
 * the search. The five lookup lists are static, are filled the first time a package reaches the
 * check that needs them, and are kept for later calls.
 */
package com.fenneza.lib.statistics.traffic;

import android.app.ActivityManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 获取应用包名具体查询类
 *
 */
public final class TopPackageResolver {

	/**
	 * Substrings, not full names: any package containing one of them counts as media and is
	 * returned at once.
	 */
	private static List<String> mediaKeywords;
	/**
	 * Exact package names matched with List.contains, so "android" or "system" match only a
	 * package named exactly that, not every package containing those words; a match means the task
	 * is skipped.
	 */
	private static List<String> systemPackages;
	/**
	 * Exact names of apps whose tasks are skipped, checked only after the video list misses.
	 */
	private static List<String> otherAppPackages;
	/**
	 * Exact names that count as media; a package found here is returned as soon as it is seen.
	 */
	private static List<String> videoPackages;
	/**
	 * Exact names of category 2; a package found here ends the search just as an unlisted one
	 * does.
	 */
	private static List<String> browserPackages;

	/**
	 * Walks taskList in order and stops at the first task that is not skipped. taskList and each
	 * task's topActivity must be non-null, or the package lookup throws NullPointerException.
	 * Example: for tasks com.android.launcher, com.android.calculator2 and com.android.browser,
	 * the first is skipped for the launcher word and the second because it is in otherAppPackages.
	 * com.android.browser is then returned as category 2.
	 */
	public static String resolveTopPackage(List<ActivityManager.RunningTaskInfo> taskList) {
        // Category of the current task: 0 skips it, 1 returns it at once, 2 is a browser-listed
        // app and 3 is any other package; it is reset for every task.
        int targetSetIdx = -1;
        String curActPkgName;
        String candidatePkg = null;
        String fallbackPkg = null;
        for (ActivityManager.RunningTaskInfo runningTask : taskList) {
            // The top activity's package is the only value every check below compares.
            curActPkgName = runningTask.topActivity.getPackageName();
            // The launcher test comes first, so a launcher name is skipped even if it also holds a
            // media keyword or appears in a list.
            if(!curActPkgName.contains("launcher")){
                targetSetIdx = -1;
            }else{
                targetSetIdx = 0;
            }
            
            boolean isMedia = false;
            if (targetSetIdx < 0) {
                // Filled here on first use; because the check runs for every task, a null or empty
                // list is refilled before matching.
                if (mediaKeywords == null || mediaKeywords.isEmpty()) {
                    mediaKeywords = new ArrayList<String>();
                    mediaKeywords.add("media");
                    mediaKeywords.add("video");
                    mediaKeywords.add("music");
                }
                // Substring match: "com.android.music" contains "music" and is returned through
                // this branch, before the exact-name video list is ever consulted.
                Iterator<String> itr = mediaKeywords.iterator();
                while (itr.hasNext()) {
                    if (curActPkgName.contains(itr.next())) {
                        isMedia = true;
                        break;
                    }
                }
                if (isMedia) {
                    targetSetIdx = 1;
                } else {
                    // Reached only for names with no media keyword; the list is filled when null
                    // or empty, like the keyword list.
                    if (systemPackages == null || systemPackages.size() <= 0) {
                    	systemPackages = new ArrayList<String>();
                    	systemPackages.add("com.skymobi.suit");
                    	systemPackages.add("com.svox.pico");
                    	systemPackages.add("system");
                    	systemPackages.add("android.tts");
                    	systemPackages.add("com.wsdm");
                    	systemPackages.add("com.wsds");
                    	systemPackages.add("com.cooliris.media");
                    	systemPackages.add("android");
                    }
                    // A system name maps to 0, the same as a launcher, and is skipped without
                    // building the three larger lists.
                    if (systemPackages.contains(curActPkgName)) {
                    	targetSetIdx = 0;
                    } else {
                    	// The other-app, video and browser lists are each built only when null,
                    	// the first time an unlisted non-system package is seen.
                    	if(otherAppPackages == null){
                        	otherAppPackages = new ArrayList<String>();
                        	otherAppPackages.add("com.nd.android.pandahome2");
                        	otherAppPackages.add("com.jiubang.goscreenlock");
                        	otherAppPackages.add("com.qihoo360.mobilesafe");
                        	otherAppPackages.add("com.zte.smartdialer");
                        	otherAppPackages.add("com.sec.android.app.dialertab");
                        	otherAppPackages.add("com.android.omshome");
                        	otherAppPackages.add("com.android.htcdialer");
                        	otherAppPackages.add("com.miui.home");
                        	otherAppPackages.add("com.skymobi.appstore");
                        	otherAppPackages.add("com.wpd.game.popstar");
                        	otherAppPackages.add("com.shuqi.controller");
                        	otherAppPackages.add("com.boyaa.lordland.sina");
                        	otherAppPackages.add("com.tencent.qqpimsecure");
                        	otherAppPackages.add("com.qihoo360.mobilesafe.opti.powerctl");
                        	otherAppPackages.add("com.sec.android.app.clockpackage");
                        	otherAppPackages.add("com.android.htccontacts");
                        	otherAppPackages.add("com.qihoo.appstore");
                        	otherAppPackages.add("com.realtool.game.blinkblinkblink");
                        	otherAppPackages.add("com.sec.android.app.camera");
                        	otherAppPackages.add("com.moji.mjweather");
                        	otherAppPackages.add("com.dianxinos.dxhome");
                        	otherAppPackages.add("com.dragon.android.pandaspace");
                        	otherAppPackages.add("com.android.camera");
                        	otherAppPackages.add("com.jb.gosms");
                        	otherAppPackages.add("com.android.connectionhandler");
                        	otherAppPackages.add("com.motorola.blur.home");
                        	otherAppPackages.add("com.qihoo360.contacts");
                        	otherAppPackages.add("com.qihoo360.launcher.screenlock");
                        	otherAppPackages.add("oms.mms");
                        	otherAppPackages.add("cn.com.nd.s");
                        	otherAppPackages.add("mobi.thinkchange.android.slideunlock");
                        	otherAppPackages.add("zte.com.cn.alarmclock");
                        	otherAppPackages.add("com.tencent.qqphonebook");
                        	otherAppPackages.add("com.telenav.app.android");
                        	otherAppPackages.add("com.itxinke.doudizhu");
                        	otherAppPackages.add("com.nd.android.smarthome");
                        	otherAppPackages.add("com.baidu.BaiduMap");
                        	otherAppPackages.add("com.motorola.dialer");
                        	otherAppPackages.add("com.hexin.plat.android");
                        	otherAppPackages.add("com.android.gallery3d");
                        	otherAppPackages.add("com.htc.album");
                        	otherAppPackages.add("com.nd.android.pandalock");
                        	otherAppPackages.add("com.google.android.apps.maps");
                        	otherAppPackages.add("com.google.android.googlequicksearchbox");
                        	otherAppPackages.add("com.sec.android.app.calculator");
                        	otherAppPackages.add("com.imangi.templerun");
                        	otherAppPackages.add("com.sec.android.app.controlpanel");
                        	otherAppPackages.add("com.ijinshan.kbatterydoctor");
                        	otherAppPackages.add("cn.emagsoftware.gamehall");
                        	otherAppPackages.add("com.tencent.qqgame");
                        	otherAppPackages.add("org.cocos2dx.FishGame");
                        	otherAppPackages.add("com.rovioamerica.angrybirdsseasons");
                        	otherAppPackages.add("com.wpd.game.popstar.cn");
                        	otherAppPackages.add("com.ltt.game.wzlz");
                        	otherAppPackages.add("com.sonyericsson.home");
                        	otherAppPackages.add("com.android.calculator2");
                        	otherAppPackages.add("com.halfbrick.fruitninja");
                        	otherAppPackages.add("com.tadu.android");
                        	otherAppPackages.add("com.youlu");
                        	otherAppPackages.add("com.estrongs.android.pop");
                        	otherAppPackages.add("com.sec.android.app.cmmbui");
                        	otherAppPackages.add("com.sec.android.widgetapp.diotek.smemo");
                        	otherAppPackages.add("com.shootbubble.bubbledexlue");
                        	otherAppPackages.add("com.autonavi.minimap");
                        	otherAppPackages.add("halfbrick.fruitninjafree");
                        	otherAppPackages.add("com.sec.android.app.myfiles");
                        	otherAppPackages.add("com.microrapid.flash");
                        	otherAppPackages.add("com.motorola.blur.contacts");
                        	otherAppPackages.add("com.og.danjiddz");
                        	otherAppPackages.add("com.popcap.pvz");
                        	otherAppPackages.add("cn.cj.pe");
                        	otherAppPackages.add("com.chaozh.iReaderFree");
                        	otherAppPackages.add("com.sankuai.meituan");
                        	otherAppPackages.add("com.android.RecentCall");
                        	otherAppPackages.add("com.rovio.angrybirds");
                        	otherAppPackages.add("com.autonavi.xmgd.navigator");
                        	otherAppPackages.add("com.outfit7.talkingtom2free");
                        	otherAppPackages.add("com.sohu.inputmethod.sogou");
                        	otherAppPackages.add("com.sxiaoao.car3d");
                        	otherAppPackages.add("zte.com.cn.dcd");
                        	otherAppPackages.add("com.aspire.g3wlan.client");
                        	otherAppPackages.add("com.qidian.QDReader");
                        	otherAppPackages.add("cn.etouch.ecalendar");
                        	otherAppPackages.add("com.htc.android.worldclock");
                        	otherAppPackages.add("com.android.gameeyuxiaowanpi");
                        	otherAppPackages.add("com.sec.android.app.memo");
                        	otherAppPackages.add("com.mas.wawagame.OL");
                        	otherAppPackages.add("com.andeandroid.hdtemplerunbt");
                        	otherAppPackages.add("com.ophone.reader.ui");
                        	otherAppPackages.add("com.cooliris.media");
                        	otherAppPackages.add("com.wpd.game.drop_star");
                        	otherAppPackages.add("com.tencent.qqpimsecure");
                        	otherAppPackages.add("com.aspire.mm");
                        	otherAppPackages.add("com.hiapk.marketpho");
                        	otherAppPackages.add("com.samsung.inputmethod");
                        	otherAppPackages.add("com.android.aimoxiu");
                        	otherAppPackages.add("com.motorola.blur.conversations");
                        	otherAppPackages.add("com.andeandroid.fruitninjahd3");
                        	otherAppPackages.add("org.funship.findsomething.channel_91");
                        	otherAppPackages.add("com.wpdt.game.popstar");
                        	otherAppPackages.add("com.fractalist.MobileAcceleration");
                        	otherAppPackages.add("com.mt.mtxx.mtxx");
                        	otherAppPackages.add("com.handcent.nextsms");
                        }
                        // All three lists must exist before the lookups below, which use them
                        // without null checks.
                        if(videoPackages == null){
                        	videoPackages = new ArrayList<String>();
                        	videoPackages.add("com.netease.vopen");
                        	videoPackages.add("tv.pps.mobile");
                        	videoPackages.add("com.qiyi.video");
                        	videoPackages.add("com.youku.phone");
                        	videoPackages.add("com.android.music");
                        	videoPackages.add("com.kugou.android");
                        	videoPackages.add("com.pplive.androidphone");
                        	videoPackages.add("com.changba");
                        	videoPackages.add("com.tencent.qqlive");
                        	videoPackages.add("com.storm.smart");
                        	videoPackages.add("com.sds.android.ttpod");
                        	videoPackages.add("com.sec.android.app.videoplayer");
                        	videoPackages.add("cn.kuwo.player");
                        	videoPackages.add("com.blovestorm");
                        	videoPackages.add("bubei.tingshu");
                        	videoPackages.add("com.cmcc.mv");
                        	videoPackages.add("com.hisense.mobiletv");
                        	videoPackages.add("com.tencent.qqmusic");
                        	videoPackages.add("com.mediatek.mtkvideoplayer");
                        	videoPackages.add("tv.pps");
                        	videoPackages.add("com.appoffer.videoonline");
                        	videoPackages.add("com.qvod.player");
                        	videoPackages.add("cmccwm.mobilemusic");
                        	videoPackages.add("com.sohu.sohuvideo");
                        	videoPackages.add("com.sec.android.app.music");
                        	videoPackages.add("com.duomi.android");
                        	videoPackages.add("com.funshion.video.mobile");
                        	videoPackages.add("com.letv.android.client");
                        	videoPackages.add("tv.pps.tpad");
                        }
                        // Last list consulted; a miss here makes the package category 3.
                        if(browserPackages == null){
                        	browserPackages = new ArrayList<String>();
                        	browserPackages.add("com.tencent.mm");
                        	browserPackages.add("com.tencent.mobileqq");
                        	browserPackages.add("com.android.browser");
                        	browserPackages.add("com.UCMobile");
                        	browserPackages.add("com.sina.weibo");
                        	browserPackages.add("com.taobao.taobao");
                        	browserPackages.add("com.qzone");
                        	browserPackages.add("com.tencent.mtt");
                        	browserPackages.add("com.tencent.qq");
                        	browserPackages.add("com.snda.youni");
                        	browserPackages.add("com.baidu.searchbox");
                        	browserPackages.add("com.uc.browser");
                        	browserPackages.add("com.baidu.browser.apps");
                        	browserPackages.add("cn.com.fetion");
                        	browserPackages.add("com.tencent.news");
                        	browserPackages.add("com.sohu.newsclient");
                        	browserPackages.add("com.netease.newsreader.activity");
                        	browserPackages.add("com.tencent.qbx");
                        	browserPackages.add("com.arcsoft.quickview");
                        	browserPackages.add("bdmobile.android.app");
                        	browserPackages.add("com.tencent.android.pad");
                        	browserPackages.add("com.immomo.momo");
                        	browserPackages.add("com.baidu.searchbox_sj");
                        	browserPackages.add("com.oupeng.mini.android");
                        	browserPackages.add("com.UCMobile.cmcc");
                        	browserPackages.add("oms.browser");
                        	browserPackages.add("com.alibaba.mobileim");
                        	browserPackages.add("com.tencent.WBlog");
                        }
                    	// Lists are checked in a fixed order: video, then other apps, then
                    	// browser. A name found in an earlier list never reaches a later one, and
                    	// a name in none of them becomes 3.
                    	if(videoPackages.contains(curActPkgName)){
                    		targetSetIdx = 1;
                    	}else{
                    		if(otherAppPackages.contains(curActPkgName)){
                        		targetSetIdx = 0;
                        	}else{
                        		if(browserPackages.contains(curActPkgName)){
                                	targetSetIdx = 2;
                                }else{
                                	targetSetIdx = 3;
                                }
                        	}
                    	}
                    }
                }
            }
            // Only 0 keeps the loop going. 1 returns directly, and 2 or 3 fill candidatePkg or
            // fallbackPkg, which the checks after the switch return in the same pass.
            switch (targetSetIdx) {
                case 0:
                    continue;
                case 1:
                    return curActPkgName;
                case 2:
                    // Falls through into case 3; since candidatePkg is now set, fallbackPkg stays
                    // unset there.
                    candidatePkg = curActPkgName;
                    // 继续执行case 3
                case 3:
                    // candidatePkg is always null when a pass begins, because any value set in an
                    // earlier pass was returned at the end of that pass. So a category 3 task
                    // always sets fallbackPkg.
                    if (candidatePkg == null) {
                        fallbackPkg = curActPkgName;
                    }

                    break;
            }
            // Either value ends the method in the pass that set it, so browser-listed and unlisted
            // packages rank equally: whichever comes first in taskList is returned.
            if (candidatePkg != null) {
                return candidatePkg;
            }
            if (fallbackPkg != null) {
                return fallbackPkg;
            }
        }
        // Reached when taskList is empty or every task was category 0.
        return "unknown";
    }

}
