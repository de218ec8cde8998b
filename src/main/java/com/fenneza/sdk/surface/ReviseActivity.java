/*
 * Lets the user set this month's traffic figures by hand: total and used, plus an optional
 * free-time total and used behind a checkbox. onCreate loads the stored TrafficSummary for the
 * current subscriber, or zeros, and shows each value in MB in rows added to mainView. Every click
 * handled in onClickEvent closes the screen. Save and backButton first turn the fields back into
 * bytes, report them and push a new summary, while the SMS button starts polling.
 */
package com.fenneza.sdk.surface;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenneza.fm.api.ApiManager;
import com.fenneza.fm.bean.TrafficSummary;
import com.fenneza.fm.common.AppConstants;
import com.fenneza.fm.common.AppPrefs;
import com.fenneza.fm.dao.buried.BuriedLoader;
import com.fenneza.lib.statistics.DeviceIdentity;
import com.fenneza.sdk.surface.common.BaseHeaderActivity;
import com.fenneza.sdk.surface.common.DisplayUnits;
import com.fenneza.sdk.surface.common.FloatWindow;
import com.fenneza.sdk.surface.common.ToastUtil;
import com.fenneza.sdk.surface.common.TrafficUtils;
import com.fenneza.sdk.utils.ResourceLookup;

public class ReviseActivity extends BaseHeaderActivity implements
		CompoundButton.OnCheckedChangeListener {
	private LayoutInflater layoutInflater;

	/**
	 * Stored figures in bytes; also the fallback when a field is empty or cannot be parsed.
	 */
	private TrafficSummary trafficInfo;
	EditText totalEdit;
	private EditText monthEdit;
	private CheckBox freeCheckBox;
	private View freeRow;
	private View freeMonthRow;
	private EditText freeEdit;
	private EditText freeMonthEdit;
	private Button smsReviseButton;
	private Button saveButton;
	/**
	 * Set from the intent's reviseFailedKey extra; it only decides whether the error title is
	 * added.
	 */
	private boolean autoCalibrate = false;

	/**
	 * Builds the four byte totals from the fields and uses the stored value for any field left
	 * empty. The free fields are read only while the checkbox is ticked; otherwise the stored free
	 * figures are kept, even if the hidden fields hold edits.
	 */
	private void saveTraffic() {
		long total = parseTraffic(totalEdit, trafficInfo.getTotalTraffic());
		long used = parseTraffic(monthEdit, trafficInfo.getUsedTraffic());

		long freeTotal;
		long freeUsed;
		if (freeCheckBox.isChecked()) {
			freeTotal = parseTraffic(freeEdit,
					trafficInfo.getFreeTotalTraffic());
			freeUsed = parseTraffic(freeMonthEdit,
					trafficInfo.getFreeUsedTraffic());
		} else {
			freeTotal = trafficInfo.getFreeTotalTraffic();
			freeUsed = trafficInfo.getFreeUsedTraffic();
		}

		// The free state follows the resulting free total, not the checkbox, so a ticked box with
		// 0 MB saves false.
		if (freeTotal > 0) {
			AppPrefs.saveFreeState(true);
		} else {
			AppPrefs.saveFreeState(false);
		}

		// recreate traffic info object.
		TrafficSummary summary = new TrafficSummary(DeviceIdentity.getSubscriberId(),
				total, used, freeTotal, freeUsed);

		//手动校准后上传统计
		BuriedLoader.buriedHandleSaveTraffic(freeTotal,freeUsed,total,used);

		// The same four numbers go to the statistics event, the usage report and the new summary;
		// the statistics call takes the free pair first.
		ApiManager.reportUsage(total, used, freeTotal, freeUsed);

		ApiManager.handlePushInfo(summary);
	}

	/**
	 * Attaches an AmountFocusListener that holds the original byte value, then shows the value in
	 * MB with two decimals; for example, 1572864 bytes divide to 1.5 MB before formatting.
	 */
	private void bindEdit(EditText edittext, long value) {
		edittext.setOnFocusChangeListener(new AmountFocusListener(this, value,
				edittext));
		// values are stored in bytes and shown in MB
		edittext.setText(TrafficUtils.twoDecimalFormat
				.format(value / 1.048576E06));
	}

	/**
	 * Converts MB text back to bytes and truncates; for example, 1.5 becomes 1572864. Text that is
	 * not a number, such as a lone ".", keeps the stored value, as an empty field does.
	 */
	private static long parseTraffic(EditText edit, long defaultValue) {
		String input = edit.getText().toString().trim();
		if (!TextUtils.isEmpty(input)) {
			try {
				double value = Double.parseDouble(input);
				// The cast truncates toward zero, and a negative entry gives a negative byte
				// count, for example -1 becomes -1048576.
				return (long) (value * 1.048576E06);
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}
		return defaultValue;
	}

	/**
	 * @see com.fenneza.sdk.surface.common.BaseHeaderActivity#onBackBtnClick()
	 */
	@Override
	public void onBackBtnClick() {
		// Closes without calling saveTraffic.
		this.finish();
	}

	/**
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton,
	 *      boolean)
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Ticking shows the free rows and refills both fields from the stored figures, which
		// replaces any unsaved edits in them; unticking only hides the rows. In both cases the
		// flag is saved at once, before any save.
		if (isChecked) {
			freeRow.setVisibility(View.VISIBLE);
			freeMonthRow.setVisibility(View.VISIBLE);

			bindEdit(freeEdit, trafficInfo.getFreeTotalTraffic());
			bindEdit(freeMonthEdit, trafficInfo.getFreeUsedTraffic());
		} else {
			freeRow.setVisibility(View.GONE);
			freeMonthRow.setVisibility(View.GONE);
		}

		AppPrefs.saveFreeSetFlag(isChecked);
	}

	/**
	 * @see com.fenneza.sdk.surface.common.BaseHeaderActivity#onClickEvent(android.view.View)
	 */
	@Override
	public void onClickEvent(View view) {

		// Buttons are compared by ID. Every branch, including a click on some other view, falls
		// through to finish.
		if (view.getId() == saveButton.getId()) {
			saveTraffic();
			// resetNeedRefreshRevise runs only for the save button, not on the backButton path.
			AppPrefs.resetNeedRefreshRevise();
		} else if (view.getId() == smsReviseButton.getId()) {
			// Starts polling and closes without saving the fields.
			ApiManager.startPolling();
		}else if (view.equals(backButton)) {
			saveTraffic();
		}
		ReviseActivity.this.finish();
		super.onClickEvent(view);
	}

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!SurfaceApplication.isInitialized() && SurfaceApplication.setPdCode(getApplication()) == -1) {
			ToastUtil.showToast("激活失败");
			finish();
		} else{
			FloatWindow.scheduleShow();
			afterOnCreate(true);

			layoutInflater = LayoutInflater.from(this);
			setHeaderText("校准");

			trafficInfo = AppPrefs.loadTrafficSummary(DeviceIdentity
					.getSubscriberId());
			// With nothing stored for the subscriber, every field starts at zero.
			if (trafficInfo == null) {
				trafficInfo = new TrafficSummary(DeviceIdentity.getSubscriberId(), 0, 0,
						0, 0);
			}

			// check if it show a title by auto calibrate status.
			autoCalibrate = getIntent().getBooleanExtra(
					AppConstants.reviseFailedKey, false);
			// The title row is added above the fields only when the screen was opened after a
			// failed automatic calibration.
			if (autoCalibrate) {
				TextView title = new TextView(this);
				title.setPadding(DisplayUnits.dip.toPx(12), DisplayUnits.dip.toPx(12), 0, 0);
				title.setTextSize(16);
				title.setText("自动校准出错，请设置您的流量信息:");
				title.setTextColor(Color.parseColor("#336C72"));
				((ViewGroup) mainView).addView(title);
			}

			// All four rows reuse the traffic_layout_rivise layout; the first keeps its default
			// label, and the others set a new value_name.
			View one = layoutInflater.inflate(
					ResourceLookup.getResourceId(this, "layout", "traffic_layout_rivise"), null);
			totalEdit = (EditText) one.findViewById(ResourceLookup.getResourceId(this, "id", "value"));
			bindEdit(totalEdit, trafficInfo.getTotalTraffic());

			View two = layoutInflater.inflate(
					ResourceLookup.getResourceId(this, "layout", "traffic_layout_rivise"), null);
			((TextView) two.findViewById(ResourceLookup.getResourceId(this, "id", "value_name"))).setText("本月已用");
			monthEdit = (EditText) two.findViewById(ResourceLookup.getResourceId(this, "id", "value"));
			bindEdit(monthEdit, trafficInfo.getUsedTraffic());
			((ViewGroup) mainView).addView(createViewFrame(one, two, null));

			View three = layoutInflater
					.inflate(ResourceLookup.getResourceId(this, "layout", "traffic_layout_rivise_set_free"),
							null);
			freeCheckBox = (CheckBox) three
					.findViewById(ResourceLookup.getResourceId(this, "id", "set_free_value"));
			freeCheckBox.setOnCheckedChangeListener(this);

			// set free described above.
			freeRow = layoutInflater.inflate(ResourceLookup.getResourceId(this, "layout", "traffic_layout_rivise"),
					null);
			((TextView) freeRow.findViewById(ResourceLookup.getResourceId(this, "id", "value_name"))).setText("闲时套餐");
			freeEdit = (EditText) freeRow.findViewById(ResourceLookup.getResourceId(this, "id", "value"));

			// free usage of this month.
			freeMonthRow = layoutInflater
					.inflate(ResourceLookup.getResourceId(this, "layout", "traffic_layout_rivise"), null);
			((TextView) freeMonthRow.findViewById(ResourceLookup.getResourceId(this, "id", "value_name"))).setText("本月已用");
			freeMonthEdit = (EditText) freeMonthRow
					.findViewById(ResourceLookup.getResourceId(this, "id", "value"));

			// set free checkbox status by config data.
			if (AppPrefs.isFreeSetFlag()) {
				freeCheckBox.setChecked(true);
			} else {
				// The box starts unchecked, so no callback runs here and the rows are hidden
				// directly.
				freeCheckBox.setChecked(false);
				freeRow.setVisibility(View.GONE);
				freeMonthRow.setVisibility(View.GONE);
			}

			((ViewGroup) mainView).addView(createViewFrame(three, freeRow, freeMonthRow));

			View layout_set_btn = layoutInflater
					.inflate(ResourceLookup.getResourceId(this, "layout", "traffic_layout_revise_set_btn"),
							null);

			smsReviseButton = (Button) layout_set_btn
					.findViewById(ResourceLookup.getResourceId(this, "id", "sms_rivise_btn"));
			smsReviseButton.setOnClickListener(this);

			saveButton = (Button) layout_set_btn
					.findViewById(ResourceLookup.getResourceId(this, "id", "save_btn"));
			saveButton.setOnClickListener(this);

			((ViewGroup) mainView).addView(layout_set_btn);

			// Focus moves to the container so that no field has focus when the screen opens;
			// touches on the container go to TouchHideKeyboardListener.
			mainView.setFocusable(true);
			mainView.setFocusableInTouchMode(true);
			mainView.requestFocus();
			mainView.setOnTouchListener(new TouchHideKeyboardListener(this));
		}
	}

	/**
	 * @see com.fenneza.sdk.surface.common.BaseHeaderActivity#onCreateMainView()
	 */
	@Override
	public View onCreateMainView() {
		// A plain vertical container that onCreate fills row by row.
		LinearLayout layout = new LinearLayout(this);
		layout.setBackgroundColor(Color.parseColor("#ededed"));
		layout.setOrientation(LinearLayout.VERTICAL);
		return layout;
	}

	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
