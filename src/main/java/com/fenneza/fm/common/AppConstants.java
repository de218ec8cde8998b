package com.fenneza.fm.common;

/**
 * <p>
 * Application-level public resources.
 * </p>
 * 
 */
public final class AppConstants {

	/**
	 * Values are stored under this exact text, so changing the string loses anything already
	 * saved.
	 */
	public static String reviseFailedKey = "auto_revise_is_faild";

	/**
	 * 空闲状态值
	 */
	public static int stateIdle = 0;

	/**
	 * 活动状态值
	 */
	public static int stateActive = 1;

	public static boolean enabledFlag = false;

	public static boolean updatedFlag = false;

	/**
	 * State of the calibration process: stateIdle before it starts, stateActive while it runs, 2
	 * once it ended.
	 */
	public static int processState = stateIdle;

	/**
	 * When true, opening the operator screen starts no calibration process.
	 */
	public static boolean skipProcess = false;

	/**
	 * A traffic query was asked for and has not yet told its listeners.
	 */
	public static boolean queryTriggered = false;

	/**
	 * An SMS calibration is polling for the operator's answer.
	 */
	public static boolean pollingActive = false;

	/**
	 * A calibration is running.
	 */
	public static boolean revising = false;

    public static int retryCount = 0;
	
	/**
	 * 映射商品ID
	 * 
	 * @param oldProductId 原商品ID
	 * @return 映射后的商品ID，无对应映射时返回原值
	 */
	public static int mapProductId(int oldProductId) {
		// Several old IDs map to one new ID, and IDs not listed are returned unchanged. No target
		// falls in the input range 2000 to 2045, so mapping a second time changes nothing.
		int newProductId;
		
		switch (oldProductId) {
		case 2000:
		case 2001:
		case 2002:
			newProductId = 0x18;
			break;
		case 2009:
		case 2010:
			newProductId = 0x187;
			break;
		case 2003:
		case 2004:
			newProductId = 0x1B1;
			break;
		case 2007:
		case 2008:
			newProductId = 0x22E;
			break;
		case 2025:
		case 2026:
			newProductId = 0x307;
			break;
		case 2011:
		case 2012:
			newProductId = 0x2C6;
			break;
		case 2023:
		case 2024:
			newProductId = 0x306;
			break;
		case 2021:
		case 2022:
			newProductId = 0x304;
			break;
		case 2019:
		case 2020:
			newProductId = 0x303;
			break;
		case 2013:
		case 2014:
		case 2015:
			newProductId = 0x2D8;
			break;
		case 2016:
		case 2017:
		case 2018:
			newProductId = 0x2DB;
			break;
		case 2005:
		case 2006:
			newProductId = 0x205;
			break;
		case 2029:
		case 2030:
		case 2031:
			newProductId = 0x1C;
			break;
		case 2027:
		case 2028:
			newProductId = 0x382;
			break;
		case 2032:
		case 2033:
			newProductId = 0x356;
			break;
		case 2034:
		case 2035:
			newProductId = 0x1D;
			break;
		case 2036:
		case 2037:
			newProductId = 0x3A7;
			break;
		case 2038:
		case 2039:
			newProductId = 0x3A9;
			break;
		case 2042:
		case 2043:
			newProductId = 0x38D;
			break;
		case 2040:
		case 2041:
			newProductId = 0x3D1;
			break;
        case 2044:
        case 2045:
            newProductId = 0x3E0;
            break;
		default:
			newProductId = oldProductId;
		}

		return newProductId;
	}
	
}
