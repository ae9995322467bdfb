/*
 * Feeds an ExpandableListView: groups come from groupData, and each group's orders come from the
 * childData list stored under that group's index. Both collections are held by reference, so the
 * Integer keys must line up with groupData positions. For example, orders stored under key 2
 * appear under the third date. Group rows only set the date text. Child rows reuse a ChildHolder
 * kept in the view tag and turn each order's pay and work status into a label through stateText.
 */
package com.calvilia.maxxisscan.palmeshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderModel;

import java.util.List;
import java.util.Map;

/**
 * The order-management list: one group per day (groupData, "yyyy-MM-dd") holding that day's orders
 * (childData, keyed by group index), each row showing plate, customer, order number, amount and
 * state. The lists are the screen's own, refilled in place before notifyDataSetChanged.
 */
public class OrderManageElvAdapter extends BaseExpandableListAdapter {

    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private final LayoutInflater inflater;
    private final List<String> groupData;
    private final Map<Integer, List<SimpleOrderModel>> childData;

    public OrderManageElvAdapter(Context context, List<String> groupData, Map<Integer, List<SimpleOrderModel>> childData) {
        this.inflater = LayoutInflater.from(context);
        this.groupData = groupData;
        this.childData = childData;
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no list under its key counts as having no orders, so the list never asks
        // getChild or getChildView for that group.
        List<SimpleOrderModel> list = childData.get(groupPosition);
        return list == null ? 0 : list.size();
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
        // Ids are plain positions, which shift when the lists are refilled, and child ids repeat
        // across groups, so they cannot be stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_manage_group_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_omgi_date)).setText(groupData.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder h;
        // The five fields are looked up once per inflated row; the holder goes in the tag so a
        // recycled row skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_manage_child_item, parent, false);
            h = new ChildHolder();
            h.tv_omci_carCode = (TextView) convertView.findViewById(R.id.tv_omci_carCode);
            h.tv_omci_name = (TextView) convertView.findViewById(R.id.tv_omci_name);
            h.tv_omci_orderCode = (TextView) convertView.findViewById(R.id.tv_omci_orderCode);
            h.tv_omci_amount = (TextView) convertView.findViewById(R.id.tv_omci_amount);
            h.tv_omci_status = (TextView) convertView.findViewById(R.id.tv_omci_status);
            convertView.setTag(h);
        } else {
            h = (ChildHolder) convertView.getTag();
        }
        SimpleOrderModel som = childData.get(groupPosition).get(childPosition);
        h.tv_omci_carCode.setText(som.getCarCode());
        h.tv_omci_name.setText(som.getConsumerName());
        h.tv_omci_orderCode.setText(som.getOrderCode());
        h.tv_omci_amount.setText(som.getAmount());
        h.tv_omci_status.setText(stateText(som));
        return convertView;
    }

    /** Arrears (PayStatus 2) first, then settled (PayStatus 1), finished (Status 4), awaiting dispatch (Status 1). */
    private static String stateText(SimpleOrderModel som) {
        // Pay status wins over work status: an order with PayStatus "1" and Status "4" reads 已结算,
        // not 已完工. Calling equals on the literal lets a null status fall through.
        if ("2".equals(som.getPayStatus())) {
            return "欠款";
        }
        if ("1".equals(som.getPayStatus())) {
            return "已结算";
        }
        if ("4".equals(som.getStatus())) {
            return "已完工";
        }
        if ("1".equals(som.getStatus())) {
            return "待派工";
        }
        // Any other combination, nulls included, leaves the status cell blank.
        return "";
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Lets every order row be clicked, so the screen can react to a child click.
        return true;
    }

    static class ChildHolder {
        TextView tv_omci_carCode;
        TextView tv_omci_name;
        TextView tv_omci_orderCode;
        TextView tv_omci_amount;
        TextView tv_omci_status;
    }
}
