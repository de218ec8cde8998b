/*
 * Turns the stored traffic summary of the current subscriber into a calibration status code or a
 * usage percentage. It also turns byte counts into a DisplayText holding a number string and an M,
 * G or T unit. calibrationStatus and usagePercent each load the summary afresh through AppPrefs,
 * keyed by DeviceIdentity.getSubscriberId(). formatTraffic and formatTrafficInteger use the shared
 * static formats, while formatTrafficWith uses the one its caller passes.
 */
package com.fenneza.sdk.surface.common;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import com.fenneza.fm.bean.TrafficSummary;
import com.fenneza.fm.common.AppPrefs;
import com.fenneza.lib.statistics.DeviceIdentity;

/**
 * 流量管理的辅助类，包括校准状态计算和流量格式化
 *
 */
public final class TrafficUtils {
	/**
	 * Pattern 0.00 always prints two decimals and at least one integer digit, rounding HALF_EVEN
	 * by default, so 0.5 becomes 0.50.
	 */
	public static final DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
	public static final DecimalFormat twoDecimalFormatCopy = new DecimalFormat("0.00");
	/**
	 * Prints no fraction and rounds HALF_EVEN, so 2.5 becomes 2 and 3.5 becomes 4.
	 */
	public static final DecimalFormat integerFormat = new DecimalFormat("0");
	public static final DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
	/**
	 * 校准状态
	 * @return 根据当前日期和已用流量返回的校准状态
	 * 
	 * 返回： （1）已用超过总量   2   
	 *            （2）已用等于总量，或日均已用不低于剩余日均可用   1   
	 *            （3）日均已用低于剩余日均可用  0 
	 *            （4）未校准  3 
	 */
	public static int calibrationStatus(){
        TrafficSummary ts = AppPrefs.loadTrafficSummary(DeviceIdentity.getSubscriberId());
        // A null summary, or a total of zero or less, counts as not calibrated and yields 3.
        if(ts != null && ts.getTotalTraffic() > 0){  //已校准
        	if(ts.getTotalTraffic() < ts.getUsedTraffic())
        		return 2;
        	if(ts.getTotalTraffic() == ts.getUsedTraffic())
        		return 1;	
        	
        	Calendar cal =new GregorianCalendar();
        	int day = cal.get(Calendar.DAY_OF_MONTH);
        	int max = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        	int hour = cal.get(Calendar.HOUR_OF_DAY);
        	// Fraction of the month already elapsed, counting today's finished hours. Example: day
        	// 16 at 12:00 gives 15 + 0.5 = 15.5 days, and in a 30-day month elapsed = 15.5 / 30 ≈
        	// 0.517.
        	float fullDay = day - 1 + hour / 24.0f;//应该减去1，否则计算出来的是第二天的时间
        	float elapsed = fullDay/ max;
        	// Only at hour 0 of day 1 is elapsed zero. Count one hour instead so the average below
        	// never divides by zero.
        	if(elapsed <= 0){
        		elapsed = (day - 1 + 1/24.0f)/max; 
        	}
        	if(elapsed==1){
        		elapsed = (max -1 + 23/24.0f)/max; 
        	}
        	if(elapsed <=0.01) elapsed = 0.01f;
        	// max * elapsed equals the elapsed days, so this is the average use per elapsed day.
        	// Example: used 300 of 1000 with 15 of 30 days gone gives 20 per day, while the
        	// remaining 700 over 15 days gives 46.67 below.
        	float dayHaveUsed =  ts.getUsedTraffic()/ (max * elapsed);
        	// Remaining traffic per remaining day, rounded HALF_UP to 2 decimals. elapsed stays below 1
        	// here, so max * (1 - elapsed) is positive.
        	float dayMustUser = new BigDecimal(ts.getTotalTraffic()-ts.getUsedTraffic()).divide(new BigDecimal( max * (1 -elapsed)),2,RoundingMode.HALF_UP).floatValue();
        	
        	// A remaining amount that rounds to 0.00 is raised to 0.01 so the division below has a
        	// nonzero divisor.
        	if(dayMustUser <=0.01){
        		dayMustUser = 0.01f;
        	}
        	// Ratio of past daily use to allowed daily use, rounded to two decimals. The example
        	// above gives 20 / 46.67 = 0.43, so the status is 0.
        	double t = new BigDecimal(dayHaveUsed).divide(new BigDecimal(dayMustUser),2,RoundingMode.HALF_UP).doubleValue();
        	if(t >= 1) return 1;
        	if(t < 1 && t >= 0)
        		return 0;
        	return 2;
        }else{
        	return 3;
        }
	}

	
	/**
	 * Negative input is formatted by its magnitude and then gets a leading minus sign. Example:
	 * 1572864 bytes is 1.5 MiB and prints as 1.50 with unit M.
	 */
	public static DisplayText formatTraffic(long bytes) {
		boolean minus = false;
		if (bytes < 0) {
			minus = true;
		}
		if (minus) {
			bytes = -bytes;
		}
		DisplayText dt = new DisplayText();
		// Each limit is 1000 units of the smaller size, so 1048576000 bytes already switches to G
		// and prints 0.98. The divisors are 2^20, 2^30 and 2^40.
		if (bytes < 1048576000L) {
			dt.amount = twoDecimalFormat.format(((double) bytes / 1.048576E06));
			dt.unit = "M";
		} else if (bytes < 1073741824000L) {
			dt.amount = twoDecimalFormat.format(((double) bytes / 1.073741824E09));
			dt.unit = "G";
		} else {
			dt.amount = twoDecimalFormat.format(((double) bytes / 1.099511627776E12));
			dt.unit = "T";
		}
		if (minus) {
			dt.amount = "-" + dt.amount;
		}
		return dt;
	}
	
	/**
	 * Input is not negated, so any negative value falls below the first limit and prints in M with
	 * its sign. For example, -2097152 gives -2.00 with a 0.00 format.
	 */
	public static DisplayText formatTrafficWith(long bytes, DecimalFormat fmt) {
		DisplayText dt = new DisplayText();
		if (bytes < 1048576000L) {
			dt.amount = fmt.format((double) bytes / 1.048576E06);
			dt.unit = "M";
		} else if (bytes < 1073741824000L) {
			dt.amount = fmt.format((double) bytes / 1.073741824E09);
			dt.unit = "G";
		} else {
			dt.amount = fmt.format((double) bytes / 1.099511627776E12);
			dt.unit = "T";
		}
		return dt;
	}
	
	public static int usagePercent() {
		TrafficSummary ts = AppPrefs.loadTrafficSummary(DeviceIdentity.getSubscriberId());
		// Stays 100 when there is no summary or no positive total. Otherwise used * 100 / total is
		// cast to int, so 30 used of 120 gives 25.
		int percent = 100;
		if (ts != null && ts.getTotalTraffic() > 0) {
			percent = (int)(ts.getUsedTraffic() * 100 / ts.getTotalTraffic());
		}
		return percent;
	}
	/**
     * 将给定的字节数转换成带单位的整数显示（不带符号）
     * @param bytes 流量字节数
     * @return 数值与单位
     */
    public static DisplayText formatTrafficInteger(long bytes) {
        DisplayText dt = new DisplayText();
        boolean minus = bytes < 0;
        if (minus) {
            bytes = -bytes;
        }
        // Example: 1610612736 bytes is exactly 1.5 in G units and rounds HALF_EVEN to 2.
        if (bytes < 1048576000L) {
            dt.amount = integerFormat.format((double) bytes / 1.048576E06);
            dt.unit = "M";
        } else if (bytes < 1073741824000L) {
            dt.amount = integerFormat.format((double) bytes / 1.073741824E09);
            dt.unit = "G";
        } else {
            dt.amount = integerFormat.format((double) bytes / 1.099511627776E12);
            dt.unit = "T";
        }
        return dt;
    }
}
