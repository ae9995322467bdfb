/*
 * Feeds a ListView with unpaid orders from a list the caller owns, one row per OrderNoPay. Each
 * row caches its four views in a holder stored as the view's tag and fills the header texts. It
 * then rebuilds a nested block with one inflated line per order item.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.OrderNoPay;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.List;

public class ArrearsAlertListAdapter extends BaseAdapter {
    Context context;
    List<OrderNoPay> orderNoPayList;

    LayoutInflater layoutInflater;

    public ArrearsAlertListAdapter(Context context, List<OrderNoPay> orderNoPayList) {
        this.context = context;
        // The list is kept by reference, so changes made by the caller appear after
        // notifyDataSetChanged.
        this.orderNoPayList = orderNoPayList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return orderNoPayList.size();
    }

    @Override
    public Object getItem(int i) {
        return orderNoPayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are simply positions.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ArrearsAlertHolder h;
        // A null view means no recycled row is available, so the layout is inflated and its views
        // are looked up once. Recycled rows reuse the holder from their tag.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.arrears_alert_list_item, null);
            h = new ArrearsAlertHolder();
            h.ll_arrears_alert_item = (LinearLayout) view.findViewById(R.id.ll_arrears_alert_item);
            h.tv_arrears_alert_money = (TextView) view.findViewById(R.id.tv_arrears_alert_money);
            h.tv_arrears_alert_time = (TextView) view.findViewById(R.id.tv_arrears_alert_time);
            h.tv_arrears_alert_shop = (TextView) view.findViewById(R.id.tv_arrears_alert_shop);
            view.setTag(h);
        } else {
            h = (ArrearsAlertHolder) view.getTag();
        }

        OrderNoPay orderNoPay = orderNoPayList.get(i);
        // The view named for the shop receives the car code.
        h.tv_arrears_alert_shop.setText(orderNoPay.getCarCode());
        h.tv_arrears_alert_money.setText(Utils.doubleTwo(orderNoPay.getNoPayAmount()));
        h.tv_arrears_alert_time.setText(Utils.getYYYYMMDD(orderNoPay.getCreateTime()));
        // Recycled rows still hold the item lines of the order they showed before, so the block is
        // emptied before lines for this order are added.
        h.ll_arrears_alert_item.removeAllViews();
        // getItems() must return a list; an empty list leaves the block empty.
        for (int j = 0; j < orderNoPay.getItems().size(); j++) {
            OrderNoPay.OrderNoPayItem orderNoPayItem = orderNoPay.getItems().get(j);
            View v = layoutInflater.inflate(R.layout.order_item, null);
            TextView tv_order_item_name = (TextView) v.findViewById(R.id.tv_order_item_name);
            TextView tv_order_item_number = (TextView) v.findViewById(R.id.tv_order_item_number);
            tv_order_item_name.setText(orderNoPayItem.getItemName());
            // The count follows a multiplication sign, so a count of 3 shows as ×3.
            tv_order_item_number.setText("×" + orderNoPayItem.getNum());
            h.ll_arrears_alert_item.addView(v);

        }
        return view;
    }

    class ArrearsAlertHolder {
        LinearLayout ll_arrears_alert_item;
        TextView tv_arrears_alert_money;
        TextView tv_arrears_alert_time;
        TextView tv_arrears_alert_shop;

    }
}
