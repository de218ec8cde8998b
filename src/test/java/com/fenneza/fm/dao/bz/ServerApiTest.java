/*
 * Robolectric tests of the BizApi calls against the HostTest fake server, whose maps (config,
 * jokes, pushMessages, activations, events) are filled first and read back afterwards. Each test
 * checks what BizApi parses from the server's answers, including error codes returned in the
 * response body. They also check that recorded events leave BuriedDataStore once uploaded, and
 * that transport failures, whether a stopped server or a body shorter than its length, become
 * AppException 2001. The last test checks that a pool thread's handler releases its HTTP client
 * when a task throws.
 */
package com.fenneza.fm.dao.bz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenneza.fm.bean.TlvRecord;
import com.fenneza.fm.common.sms.SmsInfo;
import com.fenneza.fm.dao.buried.BuriedLoader;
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
import com.fenneza.fm.exception.AppException;
import com.fenneza.lib.net.NetworkClient;
import com.fenneza.lib.statistics.db.BuriedDataStore;
import com.fenneza.lib.threadpool.PoolThread;
import com.fenneza.lib.threadpool.TaskExecutor;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tallalio.juliuliang.host.HostTest;
import com.tallalio.juliuliang.host.OperatorSms;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest extends HostTest {

	@Test
	public void configGivesTheServersValues() throws Exception {
		// put returns the map, so values chain; ws comes back as notifySwitch and the threshold
		// appears in the raw content text.
		server.config.put("ws", 0).put("THRESHOLD_LOCK_SCREEN_FLOW", 250);
		BizResponse response = BizApi.request(new BizRequest(app.getPackageName()));
		// 2000 is the success code checked throughout these tests.
		assertEquals(2000, response.code);
		assertEquals(0, response.notifySwitch);
		assertTrue(response.content.contains("\"THRESHOLD_LOCK_SCREEN_FLOW\":250"));
	}

	@Test
	public void recordedEventsReachTheServerAndLeaveTheStore() throws Exception {
		BuriedLoader.buriedBuyBtnClick();
		BuriedLoader.buriedFlowHome();
		BuriedLoader.buriedStartEntrance(4);
		// Three events are recorded and then uploaded; the store query for 1 comes back null once
		// they are gone.
		BuriedLoader.saveAndUploadBuriedJson(null, 1);

		String all = server.events.toString();
		assertTrue(all, all.contains("\"buy_click\"") && all.contains("\"flow_home\"") && all.contains("\"startType\":4"));
		assertNull(BuriedDataStore.queryBuried(1));
	}

	@Test
	public void newerJokesAndTheirVersionComeBack() throws Exception {
		// Joke keys act as versions: asking from version "1" returns keys 2 and 3 in that order,
		// with "3" as the new version.
		server.jokes.put(1, "old joke");
		server.jokes.put(2, "new joke");
		server.jokes.put(3, "newest joke");
		JokeQuery query = new JokeQuery();
		query.jokeVersion = "1";
		JokeResponse response = BizApi.queryJokes(query);
		assertEquals(2, response.jokes.size());
		assertEquals("new joke", response.jokes.get(0).content);
		assertEquals("3", response.jokeVersion);
	}

	@Test
	public void eachRequestGetsTheServersComputedAnswer() throws Exception {
		NumberAreaInfo area = BizApi.request(new RechargeQuery("13912345678"));
		assertEquals(2000, area.code);
		assertEquals(0, area.operator);
		assertEquals(33, area.areaCode);
		assertEquals(3, area.packages.size());
		// A number too short for a lookup comes back with code 8029 in the body, not as an
		// exception.
		assertEquals(8029, BizApi.request(new RechargeQuery("1391234")).code);

		CreateOrderResponse order = BizApi.request(new CreateOrderRequest((byte) 4, 102400, 1000, "100M流量包",
				"13912345678", 1));
		assertEquals(2000, order.code);
		// A number the server rejects gives 8027 in the body; that order never enters the list
		// below.
		assertEquals(8027, BizApi.request(new CreateOrderRequest((byte) 4, 1, 1, "x", "12012345678", 1)).code);
		// The list has only the order created above, matched by the server's order id.
		OrderHistoryResult orders = BizApi.request(new OrderListRequest(""));
		assertEquals(1, orders.orders.size());
		assertEquals(order.orderId, orders.orders.get(0).orderId);

		assertEquals(2000, BizApi.activate(new ReviseType3Request()).code);
		// The activation carries the phone's subscriber id.
		assertEquals(IMSI, server.activations.get(0).subscriberId);

		QuietTimeBean instruction = BizApi.queryRevise(new ReviseType3Request());
		assertEquals("10086", instruction.number);
		assertEquals("CXLL", instruction.content);

		// planAnswer builds operator SMS text from plan figures; the figures come back multiplied
		// by 1024, so 1024 gives 1048576 and 256 gives 262144.
		DetailResponse detail = BizApi.send(new SmsContentRequest(OperatorSms.planAnswer(1024, 256)),
				new SmsInfo("10086", "", 0));
		assertEquals(2000, detail.code);
		assertEquals(1024 * 1024, detail.total);
		assertEquals(256 * 1024, detail.used);

		// Push messages are keyed by level, and the level goes in the record's userName.
		server.pushMessages.put("80", "已用八成");
		TlvRecord push = new TlvRecord();
		push.userName = "80";
		assertEquals("已用八成", BizApi.queryPush(push).resultMessage);
	}

	@Test
	public void stoppedServerOrAnswerCutShortGivesError2001() throws Exception {
		// A stopped server makes the connection fail, which BizApi reports as AppException 2001.
		server.stop();
		try {
			BizApi.request(new BizRequest(app.getPackageName()));
			fail();
		} catch (AppException e) {
			assertEquals(2001, e.getCode());
		}

		// A server that promises 100 bytes and drops the connection after 10.
		HttpServer cut = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		cut.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				InputStream request = exchange.getRequestBody();
				// The request body is read to the end before answering, so the client finishes
				// sending before the short reply arrives.
				while (request.read() != -1) {
				}
				// The reply promises 100 bytes but only 10 are sent before closing, so reading the
				// body fails partway and gives the same 2001.
				exchange.sendResponseHeaders(200, 100);
				exchange.getResponseBody().write(new byte[10]);
				exchange.getResponseBody().flush();
				exchange.close();
			}
		});
		cut.start();
		NetworkClient.defaultPort = cut.getAddress().getPort();
		try {
			BizApi.request(new BizRequest(app.getPackageName()));
			fail();
		} catch (AppException e) {
			assertEquals(2001, e.getCode());
		} finally {
			cut.stop(0);
		}
	}

	@Test
	public void failingBackgroundTaskReachesItsThreadsHandler() throws Exception {
		final BlockingQueue<PoolThread> ran = new LinkedBlockingQueue<PoolThread>();
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// The cast holds only while TaskExecutor runs tasks on PoolThread instances.
				PoolThread thread = (PoolThread) Thread.currentThread();
				thread.httpClient = new DefaultHttpClient();
				ran.add(thread);
				throw new IllegalStateException("task failed");
			}
		});
		// poll waits up to 5 s for the task to start, and join waits for the thread to end after
		// the throw, so its handler has run before the check.
		PoolThread thread = ran.poll(5, TimeUnit.SECONDS);
		thread.join(5000);
		// The handler shut the thread's client down and let it go.
		assertNull(thread.httpClient);
	}
}
