/*
 * Binds scan records to an ExpandableListView. Groups come from a flat list of summary records,
 * and children come from a map keyed by group position. Group rows show the date and counts. Child
 * rows show scan time, barcode, specification and a status chosen from the record's validation
 * result. Both row kinds reuse recycled views through holder objects stored in the view's tag, so
 * each bind must overwrite every field it may have changed before. Each group index from 0 to
 * groupData.size()-1 needs a non-null list in childData.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.ScanRecord;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.List;
import java.util.Map;

public class HistoryListViewAdapter extends BaseExpandableListAdapter{

    //上下文
    Context context;
    //解析布局
    LayoutInflater layoutInflater;
    //组数据
    List<ScanRecord> groupData;
    //子数据
    Map<Integer,List<ScanRecord>> childData;


    /**
     * Both collections are stored as given, without copying, so later changes to them are read on
     * the next bind.
     */
    public HistoryListViewAdapter(Context context,Map<Integer,List<ScanRecord>> child,List<ScanRecord> group){
        this.context = context;
        this.childData = child;
        this.groupData = group;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // If a group index has no entry in the map, get returns null and this line throws
        // NullPointerException.
        return childData.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is found by looking up the group's list by position, then the child within it,
        // matching how getChildView reads the same data.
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
        return true;
    }

    //分组
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupH groupH=null;
        // On first use the layout is inflated and its text views are cached in a GroupH set as the
        // tag. Recycled views skip both inflation and findViewById.
        if(convertView==null) {
            convertView = layoutInflater.inflate(R.layout.history_search_result_group_item,null);
            groupH = new GroupH();
            groupH.tv_group_time = (TextView)convertView.findViewById(R.id.tv_group_time);
            groupH.tv_group_count = (TextView)convertView.findViewById(R.id.tv_group_count);
            groupH.tv_group_valid_count = (TextView)convertView.findViewById(R.id.tv_group_valid_count);
            groupH.tv_group_invalid_count = (TextView)convertView.findViewById(R.id.tv_group_invalid_count);
            convertView.setTag(groupH);
        }else{
            groupH = (GroupH) convertView.getTag();
        }
        //设置时间
        if(Utils.getNowTimeYYYYMMDD().contains(groupData.get(groupPosition).getDate())){
            groupH.tv_group_time.setText("本月");
        }else{
            groupH.tv_group_time.setText(groupData.get(groupPosition).getDate());
        }
        groupH.tv_group_count.setText("共"+groupData.get(groupPosition).getTotal()+"条");
        // Concatenating with an empty string makes setText receive text. TextView.setText(int)
        // would treat a number as a string resource id.
        groupH.tv_group_valid_count.setText(groupData.get(groupPosition).getEffectiveNum()+"");
        groupH.tv_group_invalid_count.setText(groupData.get(groupPosition).getInvalidNum()+"");
        return convertView;
    }

    //显示子条目
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildH childH=null;
        // Same holder pattern as the group view, caching the child's text views, divider and error
        // container in a ChildH tag.
        if (convertView==null) {
            convertView = layoutInflater.inflate(R.layout.history_child_item,null);
            //创建新的viewHolder，并添加子条目的控件
            childH = new ChildH();
            childH.tv_child_time = (TextView) convertView.findViewById(R.id.tv_child_time);
            childH.tv_child_barcode = (TextView) convertView.findViewById(R.id.tv_child_barcode);
            childH.tv_child_model = (TextView) convertView.findViewById(R.id.tv_child_model);
            childH.tv_child_state = (TextView) convertView.findViewById(R.id.tv_child_state);
            childH.tv_child_abnormal = (TextView) convertView.findViewById(R.id.tv_child_abnormal);
            childH.view_history_child = convertView.findViewById(R.id.view_history_child);
            childH.ll_error = (LinearLayout) convertView.findViewById(R.id.ll_error);
            convertView.setTag(childH);
        }else {
            childH = (ChildH) convertView.getTag();

        }
        // The scan time is formatted by Utils with its YYYYMMDDHHMM pattern constant.
        childH.tv_child_time.setText(Utils.getDate(childData.get(groupPosition).get(childPosition).getScanTime(),Utils.YYYYMMDDHHMM));
        childH.tv_child_barcode.setText(childData.get(groupPosition).get(childPosition).getBarCode());
        childH.tv_child_model.setText(childData.get(groupPosition).get(childPosition).getSpecifications());
        // The validation result must be a numeric string, or parseInt throws
        // NumberFormatException. Only 0, 1 and 2 are handled; any other value leaves the recycled
        // row's previous label, color and error visibility as they were. Example: "0" shows the
        // error area with the validation message and an orange state. "1" and "2" hide the error
        // area and use black, differing only in the label.
        switch(Integer.parseInt(childData.get(groupPosition).get(childPosition).getValidateResult())){
            case 0:
                childH.ll_error.setVisibility(View.VISIBLE);
                // Only the invalid case writes tv_child_abnormal. The other cases hide its
                // container rather than clearing the text.
                childH.tv_child_abnormal.setText(childData.get(groupPosition).get(childPosition).getValidateMessage());
                childH.tv_child_state.setText("返利无效");
                childH.tv_child_state.setTextColor(context.getResources().getColor(R.color.orange));
                break;
            case 1:
                childH.ll_error.setVisibility(View.GONE);
                childH.tv_child_state.setText("返利有效");
                childH.tv_child_state.setTextColor(context.getResources().getColor(R.color.black));
                break;
            case 2:
                childH.ll_error.setVisibility(View.GONE);
                childH.tv_child_state.setText("任务量有效");
                childH.tv_child_state.setTextColor(context.getResources().getColor(R.color.black));
                break;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets ExpandableListView deliver click events for child rows.
        return true;
    }

    //分组View
    class GroupH{
        //日期
        TextView tv_group_time;
        //总量
        TextView tv_group_count;
        //有效量
        TextView tv_group_valid_count;
        //无效量
        TextView tv_group_invalid_count;
    }

    //子View
    class ChildH{
        //扫码时间
        TextView tv_child_time;
        //条码
        TextView tv_child_barcode;
        //型号
        TextView tv_child_model;
        //状态
        TextView tv_child_state;
        //异常情况
        TextView tv_child_abnormal;
        //分割线
        View view_history_child;
        //错误内容
        LinearLayout ll_error;
    }
}
