package com.calvilia.maxxisscan.palmeshop.activity.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHistory;

import java.util.List;
import java.util.Map;

/** A customer's consumption records: one group a date (groupData[i]), that day's orders (childData[i]) as children. */
public class CustomerConsumptionRecordsElvAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<String> groupData;
    private final Map<Integer, List<OrderHistory>> childData;

    public CustomerConsumptionRecordsElvAdapter(Context context, List<String> groupData, Map<Integer, List<OrderHistory>> childData) {
        this.context = context;
        this.groupData = groupData;
        this.childData = childData;
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<OrderHistory> orders = childData.get(groupPosition);
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.elv_group_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_elv_group_name)).setText(groupData.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.elv_child_item, parent, false);
        }
        OrderHistory order = (OrderHistory) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_elv_child_name)).setText(order.getOrderCode() + "  " + order.getCarCode());
        ((TextView) convertView.findViewById(R.id.tv_elv_child_value)).setText("¥" + order.getAmount());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
