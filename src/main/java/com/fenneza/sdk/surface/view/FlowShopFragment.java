/*
 * Runs the traffic shop screen: a traffic monitor summary, a phone number input with saved
 * history, a grid of packages that can be bought, and a detail pane with prices and a pay button.
 * createContentView builds the views and hands the fragment to small listener classes, which write
 * straight into its package-private fields. A lookup result passed to showNumberInfo fills
 * packageList, the same list object the grid adapter holds. A grid click then sets selectedIndex
 * and the detail fields, and the pay button reads them and hands the chosen package, number and
 * operator to the TrafficCallback. Numbers that were paid for are kept as one comma-joined string
 * in the recharge_history preferences.
 */
package com.fenneza.sdk.surface.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenneza.fm.api.ApiListener;
import com.fenneza.fm.api.ApiManager;
import com.fenneza.fm.bean.TlvRecord;
import com.fenneza.fm.bean.TrafficSummary;
import com.fenneza.fm.common.AppPrefs;
import com.fenneza.fm.dao.buried.BuriedLoader;
import com.fenneza.fm.dao.bz.bean.NumberAreaInfo;
import com.fenneza.lib.statistics.DeviceIdentity;
import com.fenneza.lib.statistics.db.Region;
import com.fenneza.lib.statistics.db.RegionDatabase;
import com.fenneza.sdk.surface.FlowMainActivity;
import com.fenneza.sdk.surface.FlowOperatorSelectActivity;
import com.fenneza.sdk.surface.adapter.OnItemRemoveListener;
import com.fenneza.sdk.surface.adapter.PackageAdapter;
import com.fenneza.sdk.surface.adapter.SuggestionAdapter;
import com.fenneza.sdk.surface.common.DisplayText;
import com.fenneza.sdk.surface.common.TrafficCallback;
import com.fenneza.sdk.surface.common.TrafficUtils;
import com.fenneza.sdk.surface.common.ToastUtil;
import com.fenneza.sdk.utils.ResourceLookup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 流量商城首页
 */
public final class FlowShopFragment extends FlowBaseFragment implements
	OnClickListener, OnTouchListener, ApiListener, OnItemRemoveListener {

	private ViewGroup shopLayout;
	private ViewGroup monitorLayout;
	private ViewGroup openMonitorLayout;
	private ViewGroup trafficInfoLayout;
	private TextView trafficUsed;
	private TextView trafficDailyLeft;
	private TextView trafficMonthTotal;
	private Button openMonitorButton;
	AutoCompleteTextView phoneInput;
	ImageButton clearButton;
	private ImageButton contactsButton;
	private SuggestionAdapter historyAdapter;
	// 充值号码历史记录
	private ArrayList<String> historyList = new ArrayList<String>();
	// 默认用户没有选中任何流量包
	int selectedIndex = -1; 
	// 流量包列表
	ArrayList<TlvRecord> packageList = new ArrayList<TlvRecord>();
	/**
	 * packageChoiceView and packageDetailView start collapsed and non-interactive; showNumberInfo
	 * expands them and clearPackages collapses them again.
	 */
	ExpandingView packageChoiceView;
	private ViewGroup packageChoiceLayout;
	private MyGridView packageGrid;
	private OnItemClickListener packageItemClickListener;
	PackageAdapter packageAdapter;
	ExpandingView packageDetailView;
	private ViewGroup packageDetailLayout;
	TextView categoryLabel;
	TextView categoryValue;
	TextView effectiveLabel;
	TextView effectiveValue;
	TextView payLabel;
	TextView payValue;
	/**
	 * bannerTip1 shows either the area and operator line or the invalid-number warning, switching
	 * between the two colour resources; bannerTip2 shows the selected package's resultMessage.
	 */
	TextView bannerTip1;
	TextView bannerTip2;
	TextView smsPayLink;
	TextView currentPrice;
	TextView originalPrice;
	Button payButton;

	/**
	 * 订购回调
	 */
	private TrafficCallback callback;
	/**
	 * 选中的流量包
	 */
	private TlvRecord selectedPackage;
	/**
	 * 运营商标识
	 */
	int operatorType;
	/**
	 * 充值手机号码
	 */
	String phoneNumber;
	/**
	 * 短信短号码
	 */
	String smsNumber;
	/**
	 * 短信内容
	 */
	String smsBody;

	/**
	 * The framework recreates the fragment through this constructor, with no callback.
	 */
	public FlowShopFragment() {
		// Delegates with null, so callback stays null, and every use of it below is null-checked.
		this(null);
	}

	/**
	 * 
	 * @param callback 订购回调
	 */
	public FlowShopFragment(TrafficCallback callback) {
		if (callback != null) {
			this.callback = callback;
		}
	}

	/**
	 * 显示号码归属地及可订购的流量包
	 * 
	 * @param fragment 流量商城首页
	 * @param info 号码查询结果
	 */
	static void showNumberInfo(FlowShopFragment fragment, NumberAreaInfo info) {
		// A null result leaves the current list and views untouched.
		if (info == null) {
			return;
		}
		
		// The list is emptied before copying, so a result with null packages leaves it empty and
		// triggers the unsupported-region notice below.
		fragment.packageList.clear();
		
		if (info.packages != null) {
			fragment.packageList.addAll(info.packages);
		}
		
		short operator = info.operator;
		int areaCode = info.areaCode;
		// The area code is resolved to a province through the region database, which is opened
		// only for this one lookup.
		RegionDatabase regionDatabase = new RegionDatabase(fragment.activity);
		
		regionDatabase.open();
		Region area = regionDatabase.getProvinceByCode(areaCode);
		regionDatabase.close();
		
		String areaName = area.name;
		fragment.operatorType = operator;
		String text;
		
		// Operator codes 1 and 2 get their own suffix, while 0 and any other code share the first
		// one; operatorType keeps the raw code, so an unknown code is shown like 0 but passed to
		// the callback unchanged.
		switch (operator) {
			case 0:
			default:
				text = areaName + "移动";
				break;
			case 1:
				text = areaName + "联通";
				break;
			case 2:
				text = areaName + "电信";
				break;
		}
		
		if (fragment.packageList != null && fragment.packageList.size() == 0) {
			text = text + "  暂不支持该地区订购";
		}
		
		fragment.bannerTip1.setText(text);
		fragment.bannerTip1.setTextColor(fragment.getResources().getColor(
			ResourceLookup.getResourceId(fragment.activity, "color", "banner_text_color")));
		fragment.bannerTip1.setVisibility(View.VISIBLE);
		
		// The adapter exists only after createContentView, so the panes are filled and expanded
		// only once the view is built.
		if (fragment.packageAdapter != null) {
			fragment.packageAdapter.setData(fragment.packageList);
			fragment.packageChoiceView.setInteractive(true);
			fragment.packageChoiceView.expand();
			fragment.packageDetailView.setInteractive(true);
			fragment.packageDetailView.expand();
		}
	}

	static void queryPackages(FlowShopFragment fragment, String number) {
		new RechargeRequest(fragment, number).start();
	}
	
	/**
	 * 转换金额
	 * 
	 * @param amount 金额
	 * @return 显示金额
	 */
	static String formatPrice(final int amount) {
		DecimalFormat pattern = new DecimalFormat("0.00");
		// The amount is in hundredths: 1990 becomes 19.90 and is shown as ￥19.90元, and 5 becomes
		// ￥0.05元.
		String newPrice = pattern.format((float) amount / 100F);
		newPrice = '￥' + newPrice + "元";
		
		return newPrice;
	}

	private void setHistoryItems(final String[] items) {
		// A null or empty array returns before clearing, so the list keeps its entries;
		// loadHistory clears the list itself beforehand.
		if (items == null || items.length == 0) {
			return;
		}
		
		historyList.clear();
		
		for (int i = 0; i < items.length; ++i) {
			// Blank entries are skipped, such as the single empty piece that split yields for an
			// empty history string.
			if (items[i] != null && !items[i].equals("")) {
				historyList.add(items[i]);
			}
		}
	}

	/**
	 * 校验是否为11位手机号码
	 * 
	 * @param number 号码
	 * @return 是否合法
	 */
	static boolean isValidPhoneNumber(String number) {
		// Accepts layouts of three, three and five digits or three, four and four digits, with
		// optional parentheses around the first group and a single dash or space between groups.
		Matcher matcher1 = Pattern.compile("^\\(?(\\d{3})\\)?[- ]?(\\d{3})[- ]?(\\d{5})$").matcher(number);
		Matcher matcher2 = Pattern.compile("^\\(?(\\d{3})\\)?[- ]?(\\d{4})[- ]?(\\d{4})$").matcher(number);
		boolean formatMatches = matcher1.matches() || matcher2.matches();
		
		// This check accepts only a 1 followed by ten digits with no separators, and any such
		// string also fits both layouts above; for example, 13800000000 passes and 138-0000-0000
		// fails here.
		if (TextUtils.isEmpty(number) || !number.matches("[1]\\d{10}")) {
			return false;
		}
		
		return formatMatches;
	}

	private void loadHistory() {
		// History is stored as one string such as 13900000000,13800000000, with the newest number
		// first.
		SharedPreferences pref = activity.getSharedPreferences("recharge_history", Context.MODE_PRIVATE);
		String history = pref.getString("history", "");
		String[] items = history.split(",");
		
		historyList.clear();
		
		// Only the first 50 entries are kept, which are the most recently added because onClick
		// prepends new numbers; String.split already drops the empty piece after the final comma.
		if (items != null && items.length > 50) {
			String[] tmp = new String[50];

			System.arraycopy(items, 0, tmp, 0, 50);
			setHistoryItems(tmp);
		} else if (items != null) {
			setHistoryItems(items);
		}
	}

	/**
	 * 清空流量包列表及详情
	 * 
	 * @param fragment 流量商城首页
	 */
	static void clearPackages(FlowShopFragment fragment) {
		// The list is cleared even before the view exists; the view reset that follows needs the
		// adapter, so it runs only after createContentView.
		fragment.packageList.clear();
		
		if (fragment.packageAdapter == null) {
			return;
		}
		
		fragment.packageAdapter.setData(fragment.packageList);
		fragment.packageAdapter.notifyDataSetChanged();
		// Returns the panes, banners, prices and pay button to the state createContentView sets
		// up, so no detail from a previous number stays visible.
		fragment.packageChoiceView.setInteractive(false);
		fragment.packageChoiceView.collapse();
		fragment.packageDetailView.setInteractive(false);
		fragment.packageDetailView.collapse();
		fragment.packageChoiceView.setRightTitle("");
		fragment.packageChoiceView.setRightTitleVisible(false);
		fragment.categoryLabel.setVisibility(View.GONE);
		fragment.categoryValue.setText("");
		fragment.categoryValue.setVisibility(View.GONE);
		fragment.effectiveLabel.setVisibility(View.GONE);
		fragment.effectiveValue.setText("");
		fragment.effectiveValue.setVisibility(View.GONE);
		fragment.payLabel.setVisibility(View.GONE);
		fragment.payValue.setText("");
		fragment.payValue.setVisibility(View.GONE);
		fragment.bannerTip1.setText("");
		fragment.bannerTip1.setTextColor(fragment.getResources().getColor(
			ResourceLookup.getResourceId(fragment.activity, "color", "banner_text_color")));
		fragment.bannerTip1.setVisibility(View.INVISIBLE);
		fragment.bannerTip2.setText("");
		fragment.bannerTip2.setVisibility(View.INVISIBLE);
		fragment.currentPrice.setText("￥0.00元");
		fragment.originalPrice.setText("￥0.00元");
		fragment.payButton.setEnabled(false);
	}

	@Override
	public View createContentView() {
		// Every layout and view id is looked up by name through ResourceLookup at run time;
		// touches on the root go to onTouch, which hides the keyboard.
		shopLayout = (ViewGroup) layoutInflater.inflate(
			ResourceLookup.getResourceId(activity, "layout",
				"flow_shop_main_fragment_layout"), null);
		shopLayout.setOnTouchListener(this);
		
		// 设置流量监控区域
		monitorLayout = (ViewGroup) shopLayout.findViewById(
			ResourceLookup.getResourceId(activity, "id",
				"traffic_monitor_layout"));
		openMonitorLayout = (ViewGroup) shopLayout.findViewById(
			ResourceLookup.getResourceId(activity, "id",
				"traffic_info_open_layout"));
		trafficInfoLayout = (ViewGroup) shopLayout.findViewById(
			ResourceLookup.getResourceId(activity, "id",
				"traffic_info_layout"));
		// The summary area and the open button share one branch in onClick.
		trafficInfoLayout.setOnClickListener(this);
		openMonitorButton = (Button) shopLayout.findViewById(
			ResourceLookup.getResourceId(activity, "id",
				"open_monitor_btn"));
		openMonitorButton.setOnClickListener(this);
		trafficUsed = (TextView) shopLayout.findViewById(
			ResourceLookup.getResourceId(activity, "id",
				"traffic_used"));
		trafficDailyLeft = (TextView) shopLayout.findViewById(
			ResourceLookup.getResourceId(activity, "id",
				"traffic_daily_left"));
		trafficMonthTotal = (TextView) shopLayout.findViewById(
			ResourceLookup.getResourceId(activity, "id",
				"traffic_month_total"));
		
		// 设置手机号码输入框，同时要为手机号码输入框设置一个历史数据源适配器
		phoneInput = (AutoCompleteTextView) shopLayout.findViewById(
			ResourceLookup.getResourceId(activity, "id",
				"input_number"));
		clearButton = (ImageButton) shopLayout.findViewById(
			ResourceLookup.getResourceId(activity, "id",
				"clear_btn"));
		clearButton.setOnClickListener(this);
		contactsButton = (ImageButton) shopLayout.findViewById(
			ResourceLookup.getResourceId(activity, "id",
				"contacts_btn"));
		contactsButton.setOnClickListener(this);
		
		// 加载历史记录
		loadHistory(); 
		historyAdapter = new SuggestionAdapter(historyList, activity, this);
		phoneInput.setAdapter(historyAdapter);
		// 获取焦点时显示列表
		phoneInput.setOnFocusChangeListener(new PhoneFocusListener(this)); 
		phoneInput.setOnItemClickListener(new NumberItemClickListener(this));
		// Each listener gets the fragment itself and works directly on its package-private fields.
		phoneInput.addTextChangedListener(new PhoneNumberWatcher(this));
		
		// 设置流量包选择区域
		packageChoiceView = (ExpandingView) shopLayout.findViewById(
			ResourceLookup.getResourceId(activity, "id",
				"package_choice_layout"));
		packageChoiceView.setTitle("流量大小");
		packageChoiceLayout = (ViewGroup) layoutInflater.inflate(
			ResourceLookup.getResourceId(activity, "layout",
				"package_choice_layout"), null);
		packageGrid = (MyGridView) packageChoiceLayout.findViewById(
			ResourceLookup.getResourceId(activity, "id",
				"package_grid_list"));
		// The adapter receives packageList itself, which showNumberInfo and clearPackages pass
		// back through setData.
		packageAdapter = new PackageAdapter(activity, packageList);
		packageGrid.setAdapter(packageAdapter);
		packageItemClickListener = new PackageItemClickListener(this);
		packageGrid.setOnItemClickListener(packageItemClickListener);

		if (packageChoiceLayout != null) {
			packageChoiceView.setContent(packageChoiceLayout);
		}

		// Stays non-interactive until showNumberInfo has packages to show.
		packageChoiceView.setInteractive(false);
		packageChoiceView.setOnTouchListener(this);
		
		// 设置流量详情区域
		packageDetailView = (ExpandingView) shopLayout
				.findViewById(ResourceLookup.getResourceId(activity, "id", "package_detail_layout"));
		packageDetailView.setTitle("流量包详情");
		packageDetailView.setRightTitleVisible(false);
		packageDetailLayout = (ViewGroup) layoutInflater
				.inflate(ResourceLookup.getResourceId(activity, "layout", "package_detail_layout"), null);
		categoryLabel = (TextView) packageDetailLayout
				.findViewById(ResourceLookup.getResourceId(activity, "id", "traffic_category_label"));
		categoryValue = (TextView) packageDetailLayout
				.findViewById(ResourceLookup.getResourceId(activity, "id", "traffic_category"));
		effectiveLabel = (TextView) packageDetailLayout
				.findViewById(ResourceLookup.getResourceId(activity, "id", "traffic_effictive_label"));
		effectiveValue = (TextView) packageDetailLayout
				.findViewById(ResourceLookup.getResourceId(activity, "id", "traffic_effictive"));
		payLabel = (TextView) packageDetailLayout
				.findViewById(ResourceLookup.getResourceId(activity, "id", "traffic_pay_label"));
		payValue = (TextView) packageDetailLayout
				.findViewById(ResourceLookup.getResourceId(activity, "id", "traffic_pay"));

		if (packageDetailLayout != null) {
			packageDetailView.setContent(packageDetailLayout);
		}
		
		packageDetailView.setInteractive(false);
		// Touches on both banners also go to onTouch.
		shopLayout.findViewById(ResourceLookup.getResourceId(activity, "id", "banner_layout_1"))
				.setOnTouchListener(this);
		shopLayout.findViewById(ResourceLookup.getResourceId(activity, "id", "banner_layout_2"))
				.setOnTouchListener(this);
		bannerTip1 = (TextView) shopLayout
				.findViewById(ResourceLookup.getResourceId(activity, "id", "banner_tip_1"));
		bannerTip1.setVisibility(View.INVISIBLE);
		bannerTip2 = (TextView) shopLayout
			.findViewById(ResourceLookup.getResourceId(activity, "id", "banner_tip_2"));
		bannerTip2.setVisibility(View.INVISIBLE);
		smsPayLink = (TextView) shopLayout
			.findViewById(ResourceLookup.getResourceId(activity, "id", "sms_pay_link"));
		// setFlags replaces the paint flags, so anti-aliasing is set together with the underline;
		// the original price below gets its strike-through the same way.
		smsPayLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		smsPayLink.setOnClickListener(this);
		smsPayLink.setVisibility(View.INVISIBLE);
		currentPrice = (TextView) shopLayout
			.findViewById(ResourceLookup.getResourceId(activity, "id", "current_price"));
		originalPrice = (TextView) shopLayout
			.findViewById(ResourceLookup.getResourceId(activity, "id", "orig_price"));
		originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		
		payButton = (Button) shopLayout
			.findViewById(ResourceLookup.getResourceId(activity, "id", "pay_btn"));
		payButton.setOnClickListener(this);
		// Stays disabled until a package is picked in the grid.
		payButton.setEnabled(false);
		
		BuriedLoader.buriedFlowHome();
		
		return shopLayout;
	}

	@Override
	public void onStateChanged(final int newState) {
	}
	
	@Override
	public void onRemove() {
		// Called from the suggestion adapter's remove action; clear() empties the whole
		// recharge_history file, not just one number.
		SharedPreferences pref = activity.getSharedPreferences("recharge_history", Context.MODE_PRIVATE);
		
		pref.edit().clear().commit();
		historyList.clear();
		
		// A new adapter over the emptied list replaces the old one, and the drop-down is closed.
		historyAdapter = new SuggestionAdapter(historyList, activity, this);
		phoneInput.setAdapter(historyAdapter);
		phoneInput.dismissDropDown();
	}
	
	@Override
	public void onBack() {
		activity.finish();
	}
	
	@Override
	public void onFailure() {
	}
	
	@Override
	public void onRightClick() {
		// A right-title click only tells the callback to stop; without a callback nothing happens.
		if (callback != null) {
			callback.onStop();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("流量订购");
		// Registered under this key; onDestroy removes the same key, so the two strings must stay
		// equal.
		ApiManager.registerListener("FlowShopMainFragment", this);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 0 is the contact pick started by the contacts button; a cancelled pick or
		// missing data does nothing.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
			Uri contactData = data.getData();
			Cursor cursor = null;
			Cursor phone = null;

			try {
				ContentResolver cr = this.activity.getContentResolver();
				cursor = cr.query(contactData, null, null, null, null);

				if (cursor != null) {
					cursor.moveToFirst();
					
					// The picked contact's _id selects its phone rows, and only the first row's
					// number is used.
					String contactID = cursor.getString(cursor.getColumnIndex("_id"));
					phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							"contact_id" + '=' + contactID, null, null);
					
					if (phone != null) {
						String phoneNumber = null;
						
						phone.moveToFirst();
						phoneNumber = phone.getString(phone.getColumnIndex("data1"));
						
						if (phoneNumber != null) {
							// Example: +86 138 0000 0000 loses the prefix and the spaces and
							// becomes 13800000000; setText then fires the TextWatcher added in
							// createContentView.
							if (phoneNumber.startsWith("+86")) {
								phoneNumber = phoneNumber.substring(3);
							}
							
							phoneNumber = phoneNumber.replaceAll(" ", "");
							phoneInput.setText(phoneNumber);
						} else {
							ToastUtil.showToast("获取号码失败");
						}
					} else {
						ToastUtil.showToast("获取号码失败");
					}
				} else {
					ToastUtil.showToast("获取号码失败");
				}
			} catch (Exception e) {
				ToastUtil.showToast("获取号码失败");
			} finally {
				// Both cursors are closed on every path, a failed lookup included.
				if (phone != null) {
					phone.close();
				}
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(final View view) {
		int viewId = view.getId();
		
		if (viewId == ResourceLookup.getResourceId(activity, "id", "traffic_info_layout") ||
			viewId == ResourceLookup.getResourceId(activity, "id", "open_monitor_btn")) {
			// Opens the main monitor screen when ApiManager is available, otherwise the operator
			// selection screen; onResume uses the same test to choose which of the two layouts is
			// shown.
			if (ApiManager.isAvailable()) {
				Intent intent = new Intent(activity, FlowMainActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(activity, FlowOperatorSelectActivity.class);
				startActivity(intent);
			}
		} else if (viewId == ResourceLookup.getResourceId(activity, "id", "clear_btn")) {
			phoneInput.setText("");
		} else if (viewId == ResourceLookup.getResourceId(activity, "id", "sms_pay_link")) {
			// smsNumber and smsBody come from the selected package; an smsto URI with the sms_body
			// extra opens a messaging app with both filled in.
			if (smsNumber != null && smsBody != null) {
				Uri uri = Uri.parse("smsto:" + smsNumber);
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);

				intent.putExtra("sms_body", this.smsBody);
				startActivity(intent);
			} else {
				ToastUtil.showToast("暂不支持短信支付");
			}
		} else if (viewId == ResourceLookup.getResourceId(activity, "id", "pay_btn")) {
			// Nothing happens unless selectedIndex, which is -1 until a grid click, points inside
			// the current list.
			if (selectedIndex == -1 || packageList == null || 
				packageList.size() == 0 || selectedIndex >= packageList.size()) {
				return;
			}

			selectedPackage = packageList.get(selectedIndex);

			if (selectedPackage == null) {
				return;
			}

			if (phoneNumber != null) {
				SharedPreferences pref = activity.getSharedPreferences("recharge_history", Context.MODE_PRIVATE);
				String history = pref.getString("history", "");
				
				// Each number is stored followed by a comma; a number already in the string is not
				// added again, and a new one goes in front, so adding 13900000000 to 13800000000,
				// gives 13900000000,13800000000,.
				if (!history.contains(phoneNumber + ',')) {
					StringBuilder sb = new StringBuilder(history);

					sb.insert(0, phoneNumber + ',');
					pref.edit().putString("history", sb.toString()).commit();
				}
				
				// The list is reloaded from preferences and pushed to the adapter so the new
				// number is offered next time.
				loadHistory();
				historyAdapter.setItems(historyList);
			}
			
			if (callback != null) {
				// operatorType is whatever the last showNumberInfo call stored.
				callback.onResult(selectedPackage, phoneNumber,	operatorType);
			}
			
			BuriedLoader.buriedBuyBtnClick();
		} else if (viewId == ResourceLookup.getResourceId(activity, "id", "contacts_btn")) {
			Intent intent = new Intent();

			intent.setAction(Intent.ACTION_PICK);
			intent.setData(ContactsContract.Contacts.CONTENT_URI);
			
			// Request code 0 ties the result to the branch in onActivityResult.
			startActivityForResult(intent, 0);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ApiManager.removeListener("FlowShopMainFragment");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if (ApiManager.isAvailable()) {
			openMonitorLayout.setVisibility(View.GONE);
			trafficInfoLayout.setVisibility(View.VISIBLE);
		} else {
			openMonitorLayout.setVisibility(View.VISIBLE);
			trafficInfoLayout.setVisibility(View.GONE);
		}
		
		// Without a saved summary for the current subscriber id, the figures keep their previous
		// text.
		TrafficSummary report = AppPrefs
			.loadTrafficSummary(DeviceIdentity.getSubscriberId());
		
		if (report == null) {
			return;
		}
		
		DisplayText trafficUsedText = TrafficUtils.formatTrafficWith(report.getUsedTraffic(),
				TrafficUtils.oneDecimalFormat);
		DisplayText trafficTotalText =  TrafficUtils.formatTrafficWith(report.getTotalTraffic(),
				TrafficUtils.oneDecimalFormat);
		Calendar calendar = new GregorianCalendar();
		int curDay = calendar.get(Calendar.DAY_OF_MONTH);
		int curTotalDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		int curHour = calendar.get(Calendar.HOUR_OF_DAY);
		// The share of the month already past: day 16 at 12:00 in a 30-day month gives (15 + 0.5)
		// / 30 ≈ 0.517.
		double monthPercentPast = ((double) (curDay - 1) + curHour / (double) 24) / (double) curTotalDays;
		
		// At midnight on day 1 the share is 0, and it is raised to 0.001; it never reaches 1,
		// because even the last hour of the month gives (total - 1 + 23/24) / total.
		if (monthPercentPast < 0.001D) {
			monthPercentPast = 0.001D;
		}
		
		// The remaining traffic is spread over the remaining days and truncated to a whole number:
		// with a total of 3000 and 1450 used at the time above, 1550 / 14.5 gives 106.
		long daily = (long) ((report.getTotalTraffic() - report.getUsedTraffic()) / 
			((1 - monthPercentPast) * curTotalDays));

		trafficUsed.setText(trafficUsedText.amount);

		// Usage above the total makes daily negative, and it is then shown as 0.0.
		if (daily >= 0) {
			DisplayText dailyLeftText = TrafficUtils.formatTrafficWith(daily,
					TrafficUtils.oneDecimalFormat);
			trafficDailyLeft.setText(dailyLeftText.amount);
		} else {
			trafficDailyLeft.setText("0.0");
		}
		
		trafficMonthTotal.setText(trafficTotalText.amount);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public boolean onTouch(final View view, final MotionEvent event) {
		// Any touch on the registered views first hides the keyboard.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
			Context.INPUT_METHOD_SERVICE);
		
		imm.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
		
		String phoneNum = phoneInput.getText().toString().replaceAll(" ", "");
		
		// An empty field is not flagged here, unlike on focus loss, where length 0 also counts as
		// invalid.
		if (phoneNum.length() > 0 && phoneNum.length() != 11) {
			bannerTip1.setText("手机号码不合法");
			bannerTip1.setTextColor(getResources().getColor(
				ResourceLookup.getResourceId(activity, "color", "banner_text_warning_color")));
			bannerTip1.setVisibility(View.VISIBLE);
		}
		
		// Returning false leaves the event unconsumed, so the touched view still handles it
		// normally.
		return false;
	}
}
