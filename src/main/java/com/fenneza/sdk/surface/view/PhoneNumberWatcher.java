/*
 * Reacts to edits of the host fragment's phone input by reading and writing the host's fields
 * directly. It shows the clear button while there is text, and once the text without spaces is
 * exactly 11 characters and passes isValidPhoneNumber, it asks the host to query packages and
 * stores the number. Other input clears the host's packages, and an invalid 11-character number
 * also gets a warning in bannerTip1.
 */
package com.fenneza.sdk.surface.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenneza.sdk.utils.ResourceLookup;

/**
 * 手机号码文本框内容变化侦测器
 */
final class PhoneNumberWatcher implements TextWatcher {
    final FlowShopFragment host;

    PhoneNumberWatcher(final FlowShopFragment host) {
        this.host = host;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // Length is checked on the raw text, so input of only spaces still shows the clear button
        // but then clears the packages.
        if (host.phoneInput.getText().toString().length() > 0) {
            host.clearButton.setVisibility(View.VISIBLE);
            // Spaces are removed first, so a 13-character text holding two spaces counts as 11
            // characters.
            final String phoneNumberStr = host.phoneInput.getText().toString().replaceAll(" ", "");
            // Only exactly 11 characters are validated; shorter or longer input only calls
            // clearPackages.
            if (phoneNumberStr.length() == 11) {
                if (FlowShopFragment.isValidPhoneNumber(phoneNumberStr)) {
                    // queryPackages runs before host.phoneNumber is updated, so during that
                    // call the field still holds the previous number.
                    FlowShopFragment.queryPackages(host, phoneNumberStr);
                    host.phoneNumber = phoneNumberStr;
                    // 收起下拉列表
                    host.phoneInput.dismissDropDown();
                } else {
                    FlowShopFragment.clearPackages(host);
                    host.bannerTip1.setText("手机号码不合法");
                    host.bannerTip1.setTextColor(host.getResources().getColor(ResourceLookup.getResourceId(host.activity, "color", "banner_text_warning_color")));
                    host.bannerTip1.setVisibility(View.VISIBLE);
                }
            } else {
                FlowShopFragment.clearPackages(host);
            }
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            host.clearButton.setVisibility(View.INVISIBLE);
            FlowShopFragment.clearPackages(host);
        }
    }

    /**
     * Only afterTextChanged is used; this callback and onTextChanged do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

}
