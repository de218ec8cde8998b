/*
 * Lets the user pick province, city and mobile operator on a three-column OperatorPicker,
 * preloading the last saved choice. onCreate ensures setup, registers this activity under the name
 * "operator", may start a ProcessTask, then reads regions from RegionDatabase and fills the
 * picker. Column-change callbacks query the database again and rebuild the dependent columns; the
 * operator list depends on whether the province is 浙江. saveSelection writes the three codes to
 * AppPrefs and opens FlowMainActivity.
 */
package com.fenneza.sdk.surface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Button;

import com.fenneza.fm.api.ApiListener;
import com.fenneza.fm.api.ApiManager;
import com.fenneza.fm.api.ApiRegistry;
import com.fenneza.fm.common.AppConstants;
import com.fenneza.fm.common.AppPrefs;
import com.fenneza.fm.common.DeviceInfo;
import com.fenneza.fm.dao.process.ProcessTask;
import com.fenneza.lib.statistics.DeviceIdentity;
import com.fenneza.lib.statistics.db.Region;
import com.fenneza.lib.statistics.db.RegionDatabase;
import com.fenneza.sdk.surface.common.FloatWindow;
import com.fenneza.sdk.surface.common.ToastUtil;
import com.fenneza.sdk.surface.view.OperatorPicker;
import com.fenneza.sdk.surface.view.OperatorPickerListener;
import com.fenneza.sdk.utils.ResourceLookup;

import java.util.ArrayList;
import java.util.List;

public class FlowOperatorSelectActivity extends Activity implements
		ApiListener, OperatorPickerListener {

	/**
	 * These lists back the picker columns; fillOperators clears and refills operators in place.
	 */
	private List<Region> provinces;
	private List<Region> cities;
	private List<Region> operators;

	/**
	 * Selected province.
	 */
	public Region selectedProvince;
	/**
	 * Selected city.
	 */
	public Region selectedCity;
	/**
	 * Selected operator.
	 */
	public Region selectedOperator;
	public boolean autoSelect = true;

	/**
	 * Bound to the main looper, so its messages run on the UI thread.
	 */
	Handler handler = new OperatorMessageHandler(this, Looper.getMainLooper());

	/**
	 * Saves the picked province, city and operator, then opens the main screen.
	 */
	static void saveSelection(FlowOperatorSelectActivity activity) {
		// The checks run province, city, then operator, so the toast names the first missing
		// choice and nothing is saved until all three are set.
		if (activity.selectedProvince == null) {
			ToastUtil.showToast("您还未填写省份信息");
		} else if (activity.selectedCity == null) {
			ToastUtil.showToast("您还未填写地市信息");
		} else if (activity.selectedOperator == null) {
			ToastUtil.showToast("您还未填写运营商信息");
		} else {
			if (activity.selectedCity == null) {
				AppPrefs.saveRegionInfo(activity.selectedProvince.code, 9999,
						(short) activity.selectedOperator.code, activity.selectedOperator.code);
			} else {
				// The operator code is passed twice, once narrowed to short; the codes built in
				// fillOperators are at most 23, so the cast keeps their value.
				AppPrefs.saveRegionInfo(activity.selectedProvince.code, activity.selectedCity.code,
						(short) activity.selectedOperator.code, activity.selectedOperator.code);
			}
			// An ActivateCallback is started and FlowMainActivity is opened; this activity is not
			// finished here.
			new ActivateCallback(activity).start();
			activity.startActivity(new Intent(activity, FlowMainActivity.class));
		}
	}

	/**
	 * Rebuilds the operator list. With provincial mobile on, 联通 is split into three entries with
	 * codes 21, 22 and 23; otherwise it is one entry with code 1. 移动 with code 0 is first in both
	 * lists, which is the entry callers get when they fall back to operators.get(0).
	 */
	private void fillOperators(boolean providerMobileEnabled) {
		if (operators == null) {
			operators = new ArrayList<Region>();
		}

		operators.clear();
		if (providerMobileEnabled) {
			Region mobile = new Region();
			Region unicom2g = new Region();
			Region unicom3g = new Region();
			Region unicom4g = new Region();
			Region telecom = new Region();

			mobile.code = 0;
			mobile.name = "移动";
			unicom2g.code = 21;
			unicom2g.name = "联通2G";
			unicom3g.code = 22;
			unicom3g.name = "联通3G";
			unicom4g.code = 23;
			unicom4g.name = "联通4G";
			telecom.code = 2;
			telecom.name = "电信";

			operators.add(mobile);
			operators.add(unicom2g);
			operators.add(unicom3g);
			operators.add(unicom4g);
			operators.add(telecom);
		} else {
			Region mobile = new Region();
			Region unicom = new Region();
			Region telecom = new Region();

			mobile.code = 0;
			mobile.name = "移动";
			unicom.code = 1;
			unicom.name = "联通";
			telecom.code = 2;
			telecom.name = "电信";

			operators.add(mobile);
			operators.add(unicom);
			operators.add(telecom);
		}

	}

	private LayoutInflater layoutInflater;
	private OperatorPicker operatorPicker;
	private RegionDatabase statisticsDb;

	/**
	 * Opens the shared database on each call; each caller closes it through the statisticsDb field
	 * after its queries.
	 */
	private RegionDatabase getStatisticsDb() {
		if (statisticsDb == null) {
			statisticsDb = new RegionDatabase(this);
		}
		statisticsDb.open();
		return statisticsDb;
	}

	/**
	 * @see com.fenneza.fm.api.ApiListener#onStateChanged(int)
	 */
	@Override
	public final void onStateChanged(int state) {
		// Only state 1 shows a toast; other states are ignored.
		if (state == 1) {
			ToastUtil.showToast("校准成功");
		}
	}

	/**
	 * @see com.fenneza.sdk.surface.view.OperatorPickerListener#onFirstColumnChanged(int)
	 */
	@Override
	public final void onFirstColumnChanged(int selectedItem) {
		// The province and its cities are read while the database is open, and it is closed after
		// both queries.
		Region province = getStatisticsDb().getProvinceByCode(selectedItem);
		this.selectedProvince = province;
		cities = statisticsDb.getCitiesByProvince(selectedProvince.code);
		statisticsDb.close();

		operatorPicker.setCities(cities);
		// Picking a province resets the city to the first one returned, which assumes the province
		// has at least one city.
		selectedCity = cities.get(0);
		operatorPicker.setSelectedCity(selectedCity);

		// The operators are rebuilt and reset to 移动 on each province change, so an earlier
		// operator choice is lost.
		if (selectedProvince != null && selectedProvince.name.equals("浙江")) {
			fillOperators(true);
		} else {
			fillOperators(false);
		}

		operatorPicker.setOperators(operators);
		selectedOperator = operators.get(0);
		operatorPicker.setSelectedOperator(selectedOperator);
	}

	/**
	 * @see com.fenneza.fm.api.ApiListener#onFailure()
	 */
	@Override
	public final void onFailure() {
		// A failure reports zero for all four totals, the same call onCreate makes when no summary
		// is stored.
		ApiManager.reportUsage(0L, 0L, 0L, 0L);
	}

	/**
	 * @see com.fenneza.sdk.surface.view.OperatorPickerListener#onSecondColumnChanged(int)
	 */
	@Override
	public final void onSecondColumnChanged(int selectedItem) {
		// The lookup gives the city at index 0 and its province at index 1, so choosing a city can
		// also change the province; with no result, both selections keep their old values.
		Region[] regions = getStatisticsDb().getCityWithProvince(selectedItem);
		statisticsDb.close();

		if (regions != null && regions.length > 0) {
			selectedProvince = regions[1];
			selectedCity = regions[0];
		}

		// check if enable province mobile.
		if (selectedProvince != null && selectedProvince.name.equals("浙江")) {
			fillOperators(true);
		} else {
			fillOperators(false);
		}
		operatorPicker.setOperators(operators);
		selectedOperator = operators.get(0);
		operatorPicker.setSelectedOperator(selectedOperator);
	}

	/**
	 * @see com.fenneza.sdk.surface.view.OperatorPickerListener#onThirdColumnChanged(int)
	 */
	@Override
	public final void onThirdColumnChanged(int selectedItem) {
		// The picker reports an operator code, not a position; a code that is not in the current
		// list leaves selectedOperator null, and saveSelection then refuses to save.
		Region operator = null;
		if (operators != null) {
			for (Region o : operators) {
				if (selectedItem == o.code) {
					operator = o;
					break;
				}
			}
		}
		selectedOperator = operator;
	}

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If setup fails, the screen closes before any layout or listener is set up.
		if(!SurfaceApplication.isInitialized() && SurfaceApplication.setPdCode(getApplication()) == -1){
			ToastUtil.showToast("激活失败");
			finish();
			return;
		}
		FloatWindow.scheduleShow();
		setContentView(ResourceLookup.getResourceId(this, "layout", "loading_layout_manual"));
		layoutInflater = LayoutInflater.from(this);

		// Both registrations use the name "operator", and onDestroy removes them under that name.
		ApiManager.registerListener("operator", FlowOperatorSelectActivity.this);
		ApiManager.registerCallback("operator", new ActivityMessageCallback(this));

		// States 2 and 1 skip this block, as does skipProcess. State 0 moves to 1 and starts a
		// ProcessTask; any other value only resumes the callbacks.
		if (AppConstants.processState != 2) {
			if (AppConstants.processState != 1) {
				if (!AppConstants.skipProcess) {
					// When no summary is stored for the current subscriber, zero usage is reported
					// first.
					if (AppPrefs.loadTrafficSummary(DeviceIdentity
							.getSubscriberId()) == null) {
						ApiManager.reportUsage(0L, 0L, 0L, 0L);
					}

					if (AppConstants.processState == 0) {
						// The state is set to 1 before the task starts, so a later onCreate while
						// it is still 1 skips the whole block.
						AppConstants.processState = 1;
						ApiRegistry.notifyCallbacksResume();

						String cachedPhoneNum = null;
						if (!TextUtils.isEmpty(cachedPhoneNum)) {
							AppPrefs.savePhoneNum(cachedPhoneNum);
						}

						// With an existing session, callbacks are paused and task 3 starts;
						// otherwise task 1 starts and callbacks stay resumed.
						if (ApiManager.hasSession()) {
							ApiRegistry.notifyCallbacksPause();
							ProcessTask.start(3);
						} else {
							ProcessTask.start(1);
						}
					} else {
						ApiRegistry.notifyCallbacksResume();
					}
				}
			}
		}

		Button backBtn = (Button) findViewById(ResourceLookup.getResourceId(this, "id", "top_back_btn"));
		backBtn.setOnClickListener(new OperatorBackClickListener(this));

		Button saveBtn = (Button) findViewById(ResourceLookup.getResourceId(this, "id", "top_right_save_btn"));
		saveBtn.setOnClickListener(new ActivityCloseListener(this));

		operatorPicker = (OperatorPicker) findViewById(ResourceLookup.getResourceId(this, "id", "operator_picker"));
		operatorPicker.setSelectionListener(this);

		// A null province list ends the screen with an error toast, because every later default
		// takes provinces.get(0).
		provinces = getStatisticsDb().getAllProvinces();
		statisticsDb.close();
		if (provinces == null) {
			ToastUtil.showToast("获取运营商信息出错");
			finish();
			return;
		}
		operatorPicker.setProvinces(provinces);

		// A saved province ID above 0 is reused; otherwise the first province in the list is the
		// default.
		int provinceID = AppPrefs.getProvinceInfo();
		if (provinceID > 0) {
			Region province = getStatisticsDb().getProvinceByCode(provinceID);
			selectedProvince = province;
			statisticsDb.close();
		} else {
			provinceID = provinces.get(0).code;
			Region province = getStatisticsDb().getProvinceByCode(provinceID);
			selectedProvince = province;
			statisticsDb.close();
		}

		// saveSelection can store city 9999 for a province with no city. A real saved city
		// restores the city, its province and the saved operator. City 9999 with a province
		// restores only the province and the operator. Any other case detects the operator from
		// the device.
		int cityID = AppPrefs.getCityInfo();
		int operationID = 0;
		if (cityID > 0 && cityID != 9999) {
			operationID = AppPrefs.getOperationInfo();
			Region[] regions = getStatisticsDb().getCityWithProvince(cityID);
			statisticsDb.close();
			if (regions != null && regions.length > 0) {
				this.selectedProvince = regions[1];
				this.selectedCity = regions[0];
			}
		} else if (provinceID > 0 && cityID == 9999) {
			operationID = AppPrefs.getOperationInfo();
			RegionDatabase db = new RegionDatabase(this);
			Region province = db.getProvinceByCode(provinceID);
			selectedProvince = province;
			db.close();
		} else {
			operationID = DeviceInfo.detectOperator();
		}

		// If the province lookup returned null, the first province is used.
		if (selectedProvince == null) {
			selectedProvince = provinces.get(0);
		}
		this.cities = getStatisticsDb().getCitiesByProvince(
				selectedProvince.code);
		statisticsDb.close();

		// check if enabled provincial mobile.
		if (selectedProvince != null && selectedProvince.name.equals("浙江")) {
			fillOperators(true);
		} else {
			fillOperators(false);
		}

		// The remembered or detected operator code is matched against the newly built list, and
		// the first entry is used when nothing matches. For example, a saved code 22 under a
		// province other than 浙江 finds no match and becomes 移动 (0).
		for (Region o : operators) {
			if (operationID == o.code) {
				selectedOperator = o;
				break;
			}
		}
		if (this.selectedOperator == null) {
			selectedOperator = operators.get(0);
		}

		operatorPicker.setCities(cities);
		operatorPicker.setOperators(operators);
		operatorPicker.setSelectedProvince(selectedProvince);
		// If no saved city was restored, the first city of the selected province is chosen.
		if (selectedCity == null) {
			selectedCity = cities.get(0);
		}

		operatorPicker.setSelectedCity(selectedCity);
		operatorPicker.setSelectedOperator(selectedOperator);
	}

	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the listener and the callback that onCreate registered under "operator".
		ApiManager.removeListener("operator");
		ApiManager.unregisterCallback("operator");
	}
}
