/*
 * Shows order records in a list, one row per order with name, phone, formatted time and a status
 * label. The label colour marks success. A new row is inflated by resource name and its text views
 * are kept in an OrderViewHolder tag, so a reused row skips the view lookups. The list passed in
 * is kept by reference, and getView reads it directly.
 */
package com.fenneza.sdk.surface.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenneza.fm.dao.bz.bean.OrderRecord;
import com.fenneza.sdk.utils.ResourceLookup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class OrderAdapter extends BaseAdapter {
	/**
	 * One formatter with a two-digit year and minutes is shared by every row of this adapter.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yy-MM-dd HH:mm");
	private List<OrderRecord> orders;
	private Context context;

	public OrderAdapter(List<OrderRecord> list, Context context) {
		// Both fields are set only when both arguments are non-null; otherwise both stay null.
		if (list != null && context != null) {
			orders = list;
			this.context = context;
		}
	}

	@Override
	public final int getCount() {
		return orders.size();
	}

	@Override
	public final Object getItem(int index) {
		return orders.get(index);
	}

	@Override
	public final long getItemId(int index) {
		// The position doubles as the id, so an id follows the row position and not the order.
		return index;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;
		// A new row is inflated and its four text views are looked up once, then stored as the
		// row's tag for reuse.
		if (convertView == null) {
			convertView = View.inflate(context, ResourceLookup.getResourceId(
					context, "layout", "order_item_layout"), null);
			holder = new OrderViewHolder(this);
			holder.name = (TextView) convertView.findViewById(ResourceLookup
					.getResourceId(context, "id", "order_item_name"));
			holder.phone = (TextView) convertView.findViewById(ResourceLookup
					.getResourceId(context, "id", "order_item_phone_num"));
			holder.time = (TextView) convertView.findViewById(ResourceLookup
					.getResourceId(context, "id", "order_item_time"));
			holder.result = (TextView) convertView.findViewById(ResourceLookup
					.getResourceId(context, "id", "order_item_result"));
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		OrderRecord order = orders.get(position);
		
		// Only status 1 gets the success colour; every other status uses the banner text colour.
		if (order.status == 1) {
			holder.result.setTextColor(context.getResources().getColor(ResourceLookup.getResourceId(context, "color", "after_pay_btn_bg_normal")));
		} else {
			holder.result.setTextColor(context.getResources().getColor(ResourceLookup.getResourceId(context, "color", "banner_text_color")));
		}
		
		holder.name.setText(order.name);
		holder.phone.setText(order.phone);
		// order.time is passed to Date, which reads it as milliseconds since the epoch.
		holder.time.setText(dateFormat.format(new Date(order.time)));
		String result;
		// Because default comes right before case 2, an unknown status falls into "processing".
		// The other labels are: 1 payment succeeded, 0 recharge failed then refunded, 3 order
		// failed then passed to customer service, 9 order created, 8 unpaid in time then closed.
		// Two-part labels are joined with a newline, so they show on two lines.
		switch (order.status) {
		default:
		case 2:
			result = "处理中";
			break;
		case 1:
			result = "支付成功";
			break;
		case 0:
			result = new StringBuilder("充值失败").append("\n").append("退款成功")
					.toString();
			break;
		case 3:
			result = new StringBuilder("订购失败").append("\n").append("已转客服")
					.toString();
			break;
		case 9:
			result = "订单创建";
			break;
		// Case 8 is last, so it ends the switch without a break.
		case 8:
			result = new StringBuilder("超时未支付").append("\n").append("订单关闭")
					.toString();
		}
		
		holder.result.setText(result);
		return convertView;
	}
}
