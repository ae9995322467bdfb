/*
 * Backs an expandable list from two structures the caller passes in: a list of date labels and a
 * map from group index to that group's records. Group rows show the label; child rows show the
 * check code, plate and mileage. Both reuse recycled row views.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.CheckCars;

import java.util.List;
import java.util.Map;

/** A customer's car-check records: one group a date (groupData[i]), that day's checks (childData[i]) as children. */
public class CheckCarRecordAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Keyed by group position, not by date, so key i must match groupData index i.
     */
    private final Map<Integer, List<CheckCars>> childData;
    private final List<String> groupData;

    public CheckCarRecordAdapter(Context context, Map<Integer, List<CheckCars>> childData, List<String> groupData) {
        this.context = context;
        this.childData = childData;
        this.groupData = groupData;
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    /**
     * A group with no map entry shows no children instead of failing.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<CheckCars> checks = childData.get(groupPosition);
        return checks == null ? 0 : checks.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Called only for positions that getChildrenCount reported, so the entry exists whenever a
        // child row is built.
        return childData.get(groupPosition).get(childPosition);
    }

    /**
     * Ids are plain positions and hasStableIds is false, so the list does not keep rows apart
     * across data changes.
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
        // A recycled row is reused as is; only its text is reset below.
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
        // The name joins check code and plate with two spaces. Mileage 12000 shows "12000km", and
        // a null mileage shows an empty string.
        CheckCars check = (CheckCars) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_elv_child_name)).setText(check.getCheckCarCode() + "  " + check.getCarCode());
        ((TextView) convertView.findViewById(R.id.tv_elv_child_value)).setText(check.getMileage() == null ? "" : check.getMileage() + "km");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
