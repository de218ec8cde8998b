/*
 * Fills the package detail pane when a grid cell is tapped. It stores the position in the
 * fragment's selectedIndex, marks it in the adapter, then maps fields of the TlvRecord at that
 * position to display text. statusFlag gives the category, typeFlag the pay method, and pageCount
 * the size with a scope suffix from resultFlag. resultCode and pageSize give the current and
 * original prices, and deviceId and serverAddress give the SMS number and body that onClick later
 * sends.
 */
package com.fenneza.sdk.surface.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.fenneza.fm.bean.TlvRecord;
import com.fenneza.sdk.surface.common.TrafficUtils;

final class PackageItemClickListener implements OnItemClickListener {
	final FlowShopFragment shopFragment;
	
	PackageItemClickListener(FlowShopFragment fragment) {
		shopFragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, final View view,	final int position, final long id) {
		// The position is stored and highlighted before the range check below, and onClick repeats
		// that check before paying.
		shopFragment.selectedIndex = position;
		shopFragment.packageAdapter.selectItem(position);

		if (shopFragment.selectedIndex >= 0 && shopFragment.selectedIndex < shopFragment.packageList.size()) {
			TlvRecord packageData = shopFragment.packageList.get(shopFragment.selectedIndex);
			
			if (packageData != null) {
				shopFragment.categoryLabel.setVisibility(View.VISIBLE);
				
				String str;
				
				// A statusFlag of 1 or any unlisted value shows the plain package label.
				switch (packageData.statusFlag) {
					case 1:
					default:
						str = "流量包";
						break;
					case 2:
						str = "加油包";
						break;
					case 3:
						str = "闲时流量包";
						break;
					case 4:
						str = "定向包";
						break;
					case 5:
						str = "娱乐包";
				}
				
				shopFragment.categoryValue.setText(str);
				shopFragment.categoryValue.setVisibility(View.VISIBLE);
				shopFragment.effectiveLabel.setVisibility(View.VISIBLE);
				shopFragment.effectiveValue.setText(packageData.phoneNumber);
				shopFragment.effectiveValue.setVisibility(View.VISIBLE);
				shopFragment.payLabel.setVisibility(View.VISIBLE);
				
				// A typeFlag of 4 or any unlisted value shows the last label.
				switch (packageData.typeFlag) {
					case 1:
						str = "短信支付";
						break;
					case 2:
						str = "接口支付";
						break;
					case 3:
						str = "外部订购";
						break;
					case 4:
					default:
						str = "支付宝";
				}
				
				shopFragment.payValue.setText(str);
				shopFragment.payValue.setVisibility(View.VISIBLE);
				
				// pageCount is multiplied by 1024 as a long, so large counts cannot overflow an
				// int; resultFlag 0 or 1 adds a scope suffix, and any other value adds none.
				String sizeStr = TrafficUtils.formatTrafficInteger(
					packageData.pageCount * 1024L).toString();
				
				if (packageData.resultFlag == 0) {
					sizeStr = sizeStr + "全国";
				} else if (packageData.resultFlag == 1) {
					sizeStr = sizeStr + "省内";
				}

				shopFragment.packageChoiceView.setRightTitle(sizeStr);
				shopFragment.packageChoiceView.setRightTitleVisible(true);
				shopFragment.bannerTip2.setText(packageData.resultMessage);
				shopFragment.bannerTip2.setVisibility(View.VISIBLE);
				// Both prices go through formatPrice, so a resultCode of 990 shows ￥9.90元.
				shopFragment.currentPrice.setText(FlowShopFragment.formatPrice(packageData.resultCode));
				shopFragment.originalPrice.setText(FlowShopFragment.formatPrice(packageData.pageSize));
				shopFragment.payButton.setEnabled(true);
				shopFragment.smsBody = packageData.serverAddress;
				shopFragment.smsNumber = packageData.deviceId;
				
				// The SMS link shows only when both the number and the body are non-empty.
				if (shopFragment.smsBody == null || shopFragment.smsNumber == null || 
					shopFragment.smsNumber.equals("") || shopFragment.smsBody.equals("")) {
					shopFragment.smsPayLink.setVisibility(View.INVISIBLE);
				} else {
					shopFragment.smsPayLink.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
