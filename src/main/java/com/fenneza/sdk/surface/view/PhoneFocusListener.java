/*
 * Shows the phone input's history drop-down as soon as the input gains focus, without waiting for
 * typed text. On focus loss, any number whose length without spaces is not 11, an empty field
 * included, is flagged in bannerTip1 in the warning colour.
 */
package com.fenneza.sdk.surface.view;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.AutoCompleteTextView;

import com.fenneza.sdk.utils.ResourceLookup;

final class PhoneFocusListener implements OnFocusChangeListener {
	final FlowShopFragment shopFragment;
	
	PhoneFocusListener(FlowShopFragment fragment) {
		shopFragment = fragment;
	}
	
	@Override
	public void onFocusChange(final View view, final boolean hasFocus) {
		AutoCompleteTextView tv = (AutoCompleteTextView) view;
		
		if (hasFocus) {
			tv.showDropDown();
		} else {
			String phoneNum = shopFragment.phoneInput.getText().toString().replaceAll(" ", "");
			
			if (phoneNum.length() != 11) {
				shopFragment.bannerTip1.setText("手机号码不合法");
				shopFragment.bannerTip1.setTextColor(shopFragment.getResources().getColor(
					ResourceLookup.getResourceId(shopFragment.activity, "color", "banner_text_warning_color")));
				shopFragment.bannerTip1.setVisibility(View.VISIBLE);
			}
		}
	}
}
