/*
 * Drives an expandable list of order history. Groups are the titles in groupTitle, and the
 * children of group n are the OrderHistory entries stored under key n in childMap. Group rows show
 * the title; each child row shows a car code or consumer name, the shop, a net amount, a status
 * marker and a nested block with one line per purchased item. Both row kinds keep their views in
 * holders stored in the view tag, and child rows rebuild their nested block on every bind.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHistory;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHistoryItme;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.List;
import java.util.Map;

public class RecordsConsumptionMelvAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> groupTitle;
    private Map<Integer, List<OrderHistory>> childMap;
    /**
     * Stays 0 when the three-argument constructor is used, so only the four-argument constructor
     * can hide the plate row.
     */
    private int type;

    public RecordsConsumptionMelvAdapter(
            Context context,
            List<String> groupTitle,
            Map<Integer, List<OrderHistory>> childMap) {
        this.context = context;
        this.groupTitle = groupTitle;
        this.childMap = childMap;
    }

    public RecordsConsumptionMelvAdapter(
            Context context,
            List<String> groupTitle,
            Map<Integer, List<OrderHistory>> childMap, int type) {
        this.context = context;
        this.groupTitle = groupTitle;
        this.childMap = childMap;
        this.type = type;
    }


    @Override
    public int getGroupCount() {
        return groupTitle.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // childMap must hold a list for every index from 0 to getGroupCount() - 1, because the
        // entry is dereferenced directly.
        return childMap.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitle.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childMap.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so children of different groups share ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    class GroupHolder {
        TextView tv_rcgi_year;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View convertView, ViewGroup viewGroup) {

        GroupHolder groupHolder;
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.records_consumption_group_item, viewGroup, false);
            groupHolder.tv_rcgi_year = (TextView) convertView.findViewById(R.id.tv_rcgi_year);
            convertView.setTag(groupHolder);

        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.tv_rcgi_year.setText(groupTitle.get(groupPosition));

        return convertView;
    }

    private class ChildHolder {
        LinearLayout ll_cp;//车牌
        TextView tv_rcci_carCode;//车牌
        TextView tv_rcci_qc;//期初
        TextView tv_rcci_xfmd;//消费门店:
        LinearLayout ll_rcci_item;
        TextView tv_rcci_ddss;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;

        if (convertView == null) {

            childHolder = new ChildHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.records_consumption_child_item, parent, false);
            childHolder.ll_cp = (LinearLayout) convertView.findViewById(R.id.ll_cp);
            childHolder.tv_rcci_carCode = (TextView) convertView.findViewById(R.id.tv_rcci_carCode);
            childHolder.tv_rcci_xfmd = (TextView) convertView.findViewById(R.id.tv_rcci_xfmd);
            childHolder.ll_rcci_item = (LinearLayout) convertView.findViewById(R.id.ll_rcci_item);
            childHolder.tv_rcci_qc = (TextView) convertView.findViewById(R.id.tv_rcci_qc);
            childHolder.tv_rcci_ddss = (TextView) convertView.findViewById(R.id.tv_rcci_ddss);
            convertView.setTag(childHolder);

        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        OrderHistory orderHistory = childMap.get(groupPosition).get(childPosition);

        // When type equals 892 the whole plate row is hidden and its text is left untouched.
        // Otherwise the car code is shown, or the consumer name when the car code is null or
        // empty.
        if (type == 892) {
            childHolder.ll_cp.setVisibility(View.GONE);
        } else {
            if (orderHistory.getCarCode() != null && !orderHistory.getCarCode().equals("")) {
                childHolder.tv_rcci_carCode.setText(orderHistory.getCarCode());
            } else {
                childHolder.tv_rcci_carCode.setText(orderHistory.getConsumerName());
            }
        }
        childHolder.tv_rcci_xfmd.setText(orderHistory.getShopName());
        // The shown total is Amount minus Fraction. Each is converted by Utils.stringTwo before
        // subtracting, and the difference is formatted by Utils.doubleTwo.
        childHolder.tv_rcci_ddss.setText(Utils.doubleTwo(Utils.stringTwo(orderHistory.getAmount()) - Utils.stringTwo(orderHistory.getFraction())));
        // The marker is shown only for the exact pay status text compared here and hidden
        // otherwise, which also resets recycled rows.
        if (orderHistory.getPayStatus()!=null&&orderHistory.getPayStatus().equals("期初导入")){
            childHolder.tv_rcci_qc.setVisibility(View.VISIBLE);
        }else {
            childHolder.tv_rcci_qc.setVisibility(View.GONE);
        }
        // Emptied first because a recycled row still holds item lines from the order it showed
        // before.
        childHolder.ll_rcci_item.removeAllViews();
        for (int i = 0; i < orderHistory.getItemList().size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.order_manage_childitem_fwxm, null);
            TextView tv_omc_fwxm_name = (TextView) view.findViewById(R.id.tv_omc_fwxm_name);
            TextView tv_omc_fwxm_number = (TextView) view.findViewById(R.id.tv_omc_fwxm_number);
            TextView tv_omc_fwxm_price = (TextView) view.findViewById(R.id.tv_omc_fwxm_price);
            // The name line is the product name with brand, spec and model number appended, each
            // after a plus sign and only when it is not null, empty or the text null. For example,
            // product Tyre, brand X, empty spec and model M1 give Tyre+X+M1.
            String str=orderHistory.getItemList().get(i).getProductName();
            if (orderHistory.getItemList().get(i).getBrand()!=null&&!orderHistory.getItemList().get(i).getBrand().equals("")&&!orderHistory.getItemList().get(i).getBrand().equals("null")) {
                str=str+"+"+orderHistory.getItemList().get(i).getBrand();
            }
            if (orderHistory.getItemList().get(i).getSpec()!=null&&!orderHistory.getItemList().get(i).getSpec().equals("")&&!orderHistory.getItemList().get(i).getSpec().equals("null")) {
                str=str+"+"+orderHistory.getItemList().get(i).getSpec();
            }
            if (orderHistory.getItemList().get(i).getModelNum()!=null&&!orderHistory.getItemList().get(i).getModelNum().equals("")&&!orderHistory.getItemList().get(i).getModelNum().equals("null")) {
                str=str+"+"+orderHistory.getItemList().get(i).getModelNum();

            }
            tv_omc_fwxm_name.setText(str);
            // The count gets a spaced multiplication sign, so 2 shows as " × 2".
            tv_omc_fwxm_number.setText(" × " +orderHistory.getItemList().get(i).getSaleNum());
            tv_omc_fwxm_price.setText(Utils.doubleTwo(orderHistory.getItemList().get(i).getPrice()));
            childHolder.ll_rcci_item.addView(view);
        }
        return convertView;

    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Every child row can be selected.
        return true;
    }
}
