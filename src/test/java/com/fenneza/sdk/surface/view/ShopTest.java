/*
 * Robolectric tests of the traffic shop, FlowShopActivity, and the fragments and views it shows.
 * They cover number lookup, plan choice, paying, order history, the help page, number suggestions
 * and recreation. Each test starts from a newly built shop with the payment service set to unpaid.
 * That flag is reset after each test because setPaid is static. Lookups and fragment changes are
 * posted, so the tests either settle the main looper or poll a condition with await, and orders
 * are checked through the test server's orders list.
 */
package com.fenneza.sdk.surface.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.AlipayService;
import com.fenneza.fm.bean.TlvRecord;
import com.fenneza.fm.dao.bz.bean.OrderRecord;
import com.fenneza.sdk.surface.FlowShopActivity;
import com.fenneza.sdk.surface.adapter.SuggestionAdapter;
import com.tallalio.juliuliang.R;
import com.tallalio.juliuliang.host.FmServer;
import com.tallalio.juliuliang.host.HostTest;
import com.tallalio.juliuliang.host.StartApp;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopTest extends HostTest {

	private FlowShopActivity shop;

	@Before
	public void openShop() {
		AlipayService.setPaid(false);
		shop = Robolectric.buildActivity(FlowShopActivity.class).setup().get();
		settle();
	}

	@After
	public void unpaid() {
		AlipayService.setPaid(false);
	}

	/** Lets posted work, fragment changes included, run: 300 ms of the main looper's clock. */
	private static void settle() {
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
	}

	private TextView text(int id) {
		return (TextView) shop.findViewById(id);
	}

	/**
	 * Builds a condition for await that answers false while the view is missing, as it is before a
	 * fragment's layout is attached. It does not throw on a missing view.
	 */
	private Callable<Boolean> textIs(final int id, final String expected) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View view = shop.findViewById(id);
				return view != null && expected.equals(((TextView) view).getText().toString());
			}
		};
	}

	private void typeNumber(String number) throws Exception {
		((AutoCompleteTextView) shop.findViewById(R.id.input_number)).setText(number);
	}

	/**
	 * The plan grid is filled by the number lookup, so picking waits until the banner shows the
	 * lookup's result.
	 */
	private void lookUpAndPick(String number, int plan) throws Exception {
		typeNumber(number);
		await(textIs(R.id.banner_tip_1, "浙江移动"));
		pick(plan);
	}

	/**
	 * Clicks the given grid position with a view the adapter builds for it, passing the position
	 * as the id too.
	 */
	private void pick(int plan) {
		GridView grid = (GridView) shop.findViewById(R.id.package_grid_list);
		grid.performItemClick(grid.getAdapter().getView(plan, null, grid), plan, plan);
	}

	/**
	 * A single ACTION_DOWN on the banner stands for a touch outside the input, which is when a
	 * partial number gets checked.
	 */
	private void touchScreen() {
		shop.findViewById(R.id.banner_layout_1).dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	@Test
	public void validNumberShowsAreaOperatorAndPlansOthersWarn() throws Exception {
		typeNumber("13912345678");
		await(textIs(R.id.banner_tip_1, "浙江移动"));
		assertEquals(View.VISIBLE, text(R.id.banner_tip_1).getVisibility());
		assertEquals(3, ((GridView) shop.findViewById(R.id.package_grid_list)).getAdapter().getCount());

		// A number starting with 2 is rejected as soon as it is typed, and the plan grid is
		// emptied.
		typeNumber("23912345678");
		assertEquals("手机号码不合法", text(R.id.banner_tip_1).getText().toString());
		assertEquals(0, ((GridView) shop.findViewById(R.id.package_grid_list)).getAdapter().getCount());

		// A seven-digit number gives no warning while typing. It is only reported invalid after a
		// touch elsewhere.
		typeNumber("1391234");
		assertEquals(View.INVISIBLE, text(R.id.banner_tip_1).getVisibility());
		touchScreen();
		assertEquals("手机号码不合法", text(R.id.banner_tip_1).getText().toString());

		// An empty input is not reported, even after a touch.
		typeNumber("");
		touchScreen();
		assertEquals(View.INVISIBLE, text(R.id.banner_tip_1).getVisibility());
	}

	@Test
	public void tappedPlanFillsDetailsAndEnablesPay() throws Exception {
		// Pay stays disabled until a plan is picked.
		assertFalse(shop.findViewById(R.id.pay_btn).isEnabled());
		lookUpAndPick("13912345678", 1);
		assertEquals("￥30.00元", text(R.id.current_price).getText().toString());
		assertEquals("￥40.00元", text(R.id.orig_price).getText().toString());
		assertEquals("流量包", text(R.id.traffic_category).getText().toString());
		assertEquals("支付宝", text(R.id.traffic_pay).getText().toString());
		assertEquals("500M全国", text(R.id.expanding_right_title).getText().toString());
		assertTrue(shop.findViewById(R.id.pay_btn).isEnabled());
		assertEquals(View.INVISIBLE, shop.findViewById(R.id.sms_pay_link).getVisibility());

		// Plan 1 hides the SMS payment link, and plan 0 shows it.
		GridView grid = (GridView) shop.findViewById(R.id.package_grid_list);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		assertEquals(View.VISIBLE, shop.findViewById(R.id.sms_pay_link).getVisibility());
	}

	@Test
	public void payCreatesTheOrderAndUnpaidShowsFailure() throws Exception {
		lookUpAndPick("13912345678", 0);
		// Paying creates one server order for the typed number. It hands the payment service an
		// order string whose trade number is the server's order id and whose fee is plan 0's
		// 10.00. An unpaid result shows the failure text.
		shop.findViewById(R.id.pay_btn).performClick();
		await(textIs(R.id.pay_result, "订单支付失败，请重新支付."));
		assertEquals(1, server.orders.size());
		assertEquals("13912345678", server.orders.get(0).phone);
		assertTrue(AlipayService.lastOrder().contains("out_trade_no=\"" + server.orders.get(0).orderId + "\""));
		assertTrue(AlipayService.lastOrder().contains("total_fee=\"10.00\""));

		// A test's own call makes the stand-in answer paid.
		AlipayService.setPaid(true);
		shop.findViewById(R.id.order_complete_btn).performClick();
		// Back in the shop, the number typed before is restored and looked up again.
		await(textIs(R.id.banner_tip_1, "浙江移动"));
		// With the payment service now answering paid, a second attempt on the same plan shows the
		// success text.
		pick(0);
		shop.findViewById(R.id.pay_btn).performClick();
		await(textIs(R.id.pay_result, "订单支付成功，处理中.."));
	}

	@Test
	public void serverCodes8027And8029ShowTheirMessages() throws Exception {
		// The plan passed to onResult is the first entry of the test server's plan list for the
		// arguments 0 and 33.
		TlvRecord plan = FmServer.plans(0, 33).get(0);
		FlowShopView view = (FlowShopView) ((android.view.ViewGroup) shop.findViewById(android.R.id.content)).getChildAt(0);
		// onResult is called directly. A number starting with 120 brings one toast, and a
		// seven-digit number brings the invalid-number toast.
		view.onResult(plan, "12012345678", 0);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "暂不支持该号码的充值".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Between the two results, the view's onStart runs and posted work settles.
		view.onStart();
		settle();
		view.onResult(plan, "1201234", 0);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "手机号码不合法".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void orderHistoryShowsNewestFirstOrTheEmptyView() throws Exception {
		// With no orders, the history shows its empty view. Back returns to the shop before orders
		// are added.
		shop.findViewById(R.id.top_right_btn).performClick();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View empty = shop.findViewById(R.id.no_result);
				return empty != null && empty.getVisibility() == View.VISIBLE;
			}
		});
		shop.onBackPressed();
		settle();

		// The older order has status 1 and the newer one status 0, so one list checks both the
		// newest-first order and each status text.
		server.orders.add(order("older", 1000L, 1));
		server.orders.add(order("newer", 5000L, 0));
		shop.findViewById(R.id.top_right_btn).performClick();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListView list = (ListView) shop.findViewById(R.id.order_list);
				return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 2;
			}
		});
		ListView list = (ListView) shop.findViewById(R.id.order_list);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("newer", ((TextView) first.findViewById(R.id.order_item_name)).getText().toString());
		assertEquals("充值失败\n退款成功", ((TextView) first.findViewById(R.id.order_item_result)).getText().toString());
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("支付成功", ((TextView) second.findViewById(R.id.order_item_result)).getText().toString());
		assertEquals(View.GONE, shop.findViewById(R.id.no_result).getVisibility());

		// Orders of the same time are equal, whichever comes first.
		DateDescComparator newestFirst = new DateDescComparator(null);
		assertEquals(0, newestFirst.compare(order("a", 1000L, 0), order("b", 1000L, 0)));
	}

	/**
	 * createDate and time get the same value, so the expected order does not depend on which of
	 * them the history reads.
	 */
	private static OrderRecord order(String name, long created, int status) {
		OrderRecord order = new OrderRecord();
		order.orderId = name;
		order.name = name;
		order.phone = "13912345678";
		order.status = status;
		order.createDate = created;
		order.time = created;
		return order;
	}

	@Test
	public void faqLoadsItsPageAndBackLeadsToTheShop() throws Exception {
		// The top-right button opens the order history from the shop, and the help page from the
		// history. Two clicks reach help, and two backs return, with the title checked at each
		// step.
		shop.findViewById(R.id.top_right_btn).performClick();
		settle();
		shop.findViewById(R.id.top_right_btn).performClick();
		settle();
		WebView page = (WebView) shop.findViewById(R.id.faq_web_view);
		assertEquals("http://fm-client-web.example/html/sdk30_read.html", shadowOf(page).getLastLoadedUrl());
		assertEquals("帮助中心", text(R.id.top_title).getText().toString());

		shop.onBackPressed();
		settle();
		assertEquals("订购记录", text(R.id.top_title).getText().toString());
		shop.onBackPressed();
		settle();
		assertEquals("流量订购", text(R.id.top_title).getText().toString());
	}

	@Test
	public void paidForNumberIsOfferedAgainAndCanBeCleared() throws Exception {
		lookUpAndPick("13912345678", 0);
		// The adapter is taken before paying, so the check below shows that this same adapter
		// picks up the number.
		final SuggestionAdapter offered = (SuggestionAdapter) ((AutoCompleteTextView) shop.findViewById(R.id.input_number)).getAdapter();
		shop.findViewById(R.id.pay_btn).performClick();
		await(textIs(R.id.pay_result, "订单支付失败，请重新支付."));
		// The shop's own list offers the number too, filtered or not.
		offered.getFilter().filter("139");
		// Filtering runs asynchronously, so the count is polled.
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return offered.getCount() == 1;
			}
		});

		// A new shop reads the stored numbers and offers the ordered number as its only
		// suggestion.
		FlowShopActivity again = Robolectric.buildActivity(FlowShopActivity.class).setup().get();
		settle();
		AutoCompleteTextView input = (AutoCompleteTextView) again.findViewById(R.id.input_number);
		assertEquals(1, input.getAdapter().getCount());
		assertEquals("13912345678", input.getAdapter().getItem(0));

		// onRemove on the shop fragment clears both the suggestions and the stored history string
		// in the recharge_history preferences.
		FlowShopFragment fragment = (FlowShopFragment) again.getSupportFragmentManager().getFragments().get(0);
		fragment.onRemove();
		assertEquals(0, input.getAdapter().getCount());
		assertEquals("", again.getSharedPreferences("recharge_history", 0).getString("history", ""));
	}

	/** What the system does on a configuration change: the screen's state saved, a new one built from it. */
	private void recreate(ActivityController<FlowShopActivity> controller) {
		Bundle state = new Bundle();
		// The old activity is destroyed before a new one is built from the saved Bundle, and shop
		// then points to the new activity.
		controller.saveInstanceState(state).pause().stop().destroy();
		shop = Robolectric.buildActivity(FlowShopActivity.class).setup(state).get();
		settle();
	}

	@Test
	public void shopAndHelpPagesAreRecreatedAfterAConfigurationChange() throws Exception {
		// A shop recreated from its own saved state shows the shop title.
		recreate(Robolectric.buildActivity(FlowShopActivity.class).setup());
		assertEquals("流量订购", text(R.id.top_title).getText().toString());

		ActivityController<FlowShopActivity> controller = Robolectric.buildActivity(FlowShopActivity.class).setup();
		shop = controller.get();
		shop.findViewById(R.id.top_right_btn).performClick();
		settle();
		shop.findViewById(R.id.top_right_btn).performClick();
		settle();
		assertEquals("帮助中心", text(R.id.top_title).getText().toString());
		// Recreating while the help page is shown brings back the shop title, not the help title.
		recreate(controller);
		assertEquals("流量订购", text(R.id.top_title).getText().toString());
	}

	@Test
	public void startCommandShowsTheShop() throws Exception {
		// StartApp.launch returns the started activity, and its visible texts are searched for the
		// shop title.
		android.app.Activity started = StartApp.launch();
		assertTrue(started instanceof FlowShopActivity);
		assertTrue(StartApp.visibleTexts(started.getWindow().getDecorView()).contains("流量订购"));
	}
}
