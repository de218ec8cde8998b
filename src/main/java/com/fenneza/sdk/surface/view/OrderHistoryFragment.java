/*
 * Shows the user's order records in a list, with an empty view when there are none.
 * createContentView inflates the layout and looks up the list and the empty view, and onStart
 * starts a QueryOrderCallback for this fragment. The static showOrders takes the fragment and an
 * OrderHistoryResult, sorts the orders and binds them through a fresh OrderAdapter. The back and
 * right header buttons forward to the TrafficCallback's onStart and onClose when one was supplied.
 * showOrders needs createContentView to have run first, because it uses listView and emptyView.
 */
package com.fenneza.sdk.surface.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenneza.fm.dao.bz.bean.OrderHistoryResult;
import com.fenneza.fm.dao.bz.bean.OrderRecord;
import com.fenneza.sdk.surface.adapter.OrderAdapter;
import com.fenneza.sdk.surface.common.TrafficCallback;
import com.fenneza.sdk.utils.ResourceLookup;

import java.util.Collections;
import java.util.List;

/**
 * 订购记录界面
 */
public final class OrderHistoryFragment extends FlowBaseFragment {
    // 订购列表适配器
    OrderAdapter adapter;

    /**
     * Holds the list taken from the latest result; it is the same list object that is sorted in
     * place and handed to the adapter.
     */
    List<OrderRecord> orders;

    // 空视图
    View emptyView;

    // 订购列表
    ListView listView;

    // 根视图
    private ViewGroup historyLayout;
    /**
     * Stays null when no callback is given, and then onBack and onRightClick do nothing.
     */
    private TrafficCallback listener;

    /**
     * The framework recreates the fragment through this constructor, with no listener.
     */
    public OrderHistoryFragment() {
        this(null);
    }

    /**
     * @param listener 购物界面回调
     */
    public OrderHistoryFragment(final TrafficCallback listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * 排序并显示订购记录，无记录时显示空视图
     */
    static void showOrders(final OrderHistoryFragment fragment, final OrderHistoryResult result) {
        // A null result changes nothing; a result with null orders sets orders to null but leaves
        // the adapter and the empty view as they were.
        if (result != null) {
            fragment.orders = result.orders;
            if (fragment.orders != null) {
                // Sorting comes before the adapter is built, so rows appear in DateDescComparator
                // order.
                Collections.sort(fragment.orders, new DateDescComparator(fragment));
                // A new adapter is built on every call rather than refreshing the previous one.
                fragment.adapter = new OrderAdapter(fragment.orders, fragment.activity);
                fragment.listView.setAdapter(fragment.adapter);
                fragment.adapter.notifyDataSetChanged();
                // The empty view shows only for a non-null, empty list: 0 records shows it, 3
                // records hides it.
                if (fragment.orders.size() == 0) {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    fragment.emptyView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 创建界面
     */
    @Override
    public View createContentView() {
        // Layout, drawable and ids are looked up by name at runtime, so these resource names must
        // exist.
        historyLayout = (ViewGroup) layoutInflater.inflate(ResourceLookup.getResourceId(activity, "layout", "order_history_fragment_layout"), null);
        setHeaderBackground(activity.getResources().getDrawable(ResourceLookup.getResourceId(activity, "drawable", "top_right_btn_help")));
        listView = (ListView) historyLayout.findViewById(ResourceLookup.getResourceId(activity, "id", "order_list"));
        emptyView = historyLayout.findViewById(ResourceLookup.getResourceId(activity, "id", "no_result"));
        // Hidden until showOrders knows whether there are records.
        emptyView.setVisibility(View.GONE);
        setTitle("订购记录");
        return historyLayout;
    }

    /**
     * 返回按钮点击
     */
    @Override
    public void onBack() {
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * 关闭按钮点击
     */
    @Override
    public void onRightClick() {
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * 显示订单请求
     */
    @Override
    public void onStart() {
        super.onStart();
        // A new query starts on every onStart, so coming back to the fragment reloads the list.
        new QueryOrderCallback(this).start();
    }
}
