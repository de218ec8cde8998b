package com.fenneza.fm.dao.bz;

import com.fenneza.fm.bean.TlvRecord;
import com.fenneza.fm.common.sms.SmsInfo;
import com.fenneza.fm.dao.bz.bean.BizRequest;
import com.fenneza.fm.dao.bz.bean.BizResponse;
import com.fenneza.fm.dao.bz.bean.CreateOrderRequest;
import com.fenneza.fm.dao.bz.bean.CreateOrderResponse;
import com.fenneza.fm.dao.bz.bean.DetailResponse;
import com.fenneza.fm.dao.bz.bean.JokeQuery;
import com.fenneza.fm.dao.bz.bean.JokeResponse;
import com.fenneza.fm.dao.bz.bean.NumberAreaInfo;
import com.fenneza.fm.dao.bz.bean.OrderHistoryResult;
import com.fenneza.fm.dao.bz.bean.OrderListRequest;
import com.fenneza.fm.dao.bz.bean.QuietTimeBean;
import com.fenneza.fm.dao.bz.bean.RechargeQuery;
import com.fenneza.fm.dao.bz.bean.ReviseType3Request;
import com.fenneza.fm.dao.bz.bean.SmsContentRequest;
import com.fenneza.fm.dao.bz.bean.TrafficReport;
import com.fenneza.fm.dao.statistics.bean.BuriedReportRequest;
import com.fenneza.fm.dao.statistics.bean.DeviceInfoRequest;
import com.fenneza.fm.exception.AppException;
import com.fenneza.lib.net.RequestEncoder;
import com.fenneza.lib.tlv.TypedTlvDecoder;

/**
 * 业务接口：每个请求以TLV编码POST到各自的路径，应答解码为对应的实体；请求失败为NetworkClient的AppException。
 */
public final class BizApi {

	private static final RequestEncoder encoder = new RequestEncoder();

	private static <T> T post(Object request, String path, Class<T> answerType) throws AppException {
		byte[] answer = encoder.encode(request, path);
		try {
			return new TypedTlvDecoder<T>().decode(answer, answer.length, answerType);
		} catch (Exception e) {
			throw new AppException(2001);
		}
	}

	/**
	 * The SDK's configuration values.
	 */
	public static BizResponse request(BizRequest request) throws AppException {
		return post(request, "/fm/config", BizResponse.class);
	}

	/**
	 * Area, operator and data plans of a phone number.
	 */
	public static NumberAreaInfo request(RechargeQuery request) throws AppException {
		return post(request, "/fm/numberInfo", NumberAreaInfo.class);
	}

	public static CreateOrderResponse request(CreateOrderRequest request) throws AppException {
		return post(request, "/fm/createOrder", CreateOrderResponse.class);
	}

	public static OrderHistoryResult request(OrderListRequest request) throws AppException {
		return post(request, "/fm/orderList", OrderHistoryResult.class);
	}

	public static BizResponse request(BuriedReportRequest request) throws AppException {
		return post(request, "/fm/buried", BizResponse.class);
	}

	public static BizResponse request(DeviceInfoRequest request) throws AppException {
		return post(request, "/fm/deviceInfo", BizResponse.class);
	}

	/**
	 * Activates the user's region and operator on the server.
	 */
	public static BizResponse activate(ReviseType3Request request) throws AppException {
		return post(request, "/fm/activate", BizResponse.class);
	}

	/**
	 * The SMS calibration instruction for the user's operator.
	 */
	public static QuietTimeBean queryRevise(ReviseType3Request request) throws AppException {
		return post(request, "/fm/revise", QuietTimeBean.class);
	}

	/**
	 * Has the server read the figures out of the operator's answer.
	 */
	public static DetailResponse send(SmsContentRequest request, SmsInfo sms) throws AppException {
		request.sender = sms.address;
		request.receivedTime = sms.date;
		return post(request, "/fm/smsContent", DetailResponse.class);
	}

	public static JokeResponse queryJokes(JokeQuery request) throws AppException {
		return post(request, "/fm/jokes", JokeResponse.class);
	}

	public static BizResponse uploadTraffic(TrafficReport report) throws AppException {
		return post(report, "/fm/appTraffic", BizResponse.class);
	}

	/**
	 * The push message for a traffic level (userName) of this SIM; resultMessage holds its text.
	 */
	public static TlvRecord queryPush(TlvRecord request) throws AppException {
		return post(request, "/fm/push", TlvRecord.class);
	}
}
