/*
 * Backs an expandable list of car series and their models. The caller supplies an ordered list of
 * series titles and a map from each title to its models. Group rows show the title and child rows
 * show the model name, both reusing recycled row views.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.CarBrand;

import java.util.List;
import java.util.Map;

/** 车系、车型: one group a car series (titleList[i]), its models (carsMap[titleList[i]]) as children. */
public class ChooseCarsListViewAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Looked up by title, so two equal titles in titleList show the same models twice.
     */
    private final Map<String, List<CarBrand>> carsMap;
    /**
     * Its order sets the group order; the map's own order plays no part.
     */
    private final List<String> titleList;

    public ChooseCarsListViewAdapter(Context context, Map<String, List<CarBrand>> carsMap, List<String> titleList) {
        this.context = context;
        this.carsMap = carsMap;
        this.titleList = titleList;
    }

    @Override
    public int getGroupCount() {
        return titleList.size();
    }

    /**
     * A title with no map entry shows as a group with no children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<CarBrand> cars = carsMap.get(titleList.get(groupPosition));
        return cars == null ? 0 : cars.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titleList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Only reached for positions within getChildrenCount, so the title has an entry.
        return carsMap.get(titleList.get(groupPosition)).get(childPosition);
    }

    /**
     * Ids are positions and hasStableIds is false, so rows are not tracked across data changes.
     */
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
        ((TextView) convertView.findViewById(R.id.tv_elv_group_name)).setText(titleList.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.elv_child_item, parent, false);
        }
        // The value field is set to empty, so the shared child layout shows only the model name.
        CarBrand car = (CarBrand) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_elv_child_name)).setText(car.getCateName());
        ((TextView) convertView.findViewById(R.id.tv_elv_child_value)).setText("");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
