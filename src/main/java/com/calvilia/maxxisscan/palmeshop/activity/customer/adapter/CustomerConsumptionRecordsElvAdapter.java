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

/**
 * A customer's consumption records: one group a date (groupData[i]), that day's orders (childData[i]) as children.
 * Other records by date (car checks) are this list with their own childName and childValue.
 */
public class CustomerConsumptionRecordsElvAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<String> groupData;
    private final Map<Integer, ? extends List<?>> childData;

    public CustomerConsumptionRecordsElvAdapter(Context context, List<String> groupData, Map<Integer, ? extends List<?>> childData) {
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
        List<?> records = childData.get(groupPosition);
        return records == null ? 0 : records.size();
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
        Object record = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_elv_child_name)).setText(childName(record));
        ((TextView) convertView.findViewById(R.id.tv_elv_child_value)).setText(childValue(record));
        return convertView;
    }

    protected String childName(Object record) {
        OrderHistory order = (OrderHistory) record;
        return order.getOrderCode() + "  " + order.getCarCode();
    }

    protected String childValue(Object record) {
        return "¥" + ((OrderHistory) record).getAmount();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
