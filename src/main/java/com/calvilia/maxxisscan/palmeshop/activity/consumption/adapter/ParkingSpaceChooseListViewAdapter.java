/*
 * Feeds a list of plain strings to a ListView, one row per string, and marks at most one row with
 * a visible check image: the row whose position equals selecePosition. Callers move the mark
 * through setSelecePosition. The new mark appears only once the ListView calls getView again, for
 * example after notifyDataSetChanged. Rows are recycled through a holder kept in each row view's
 * tag.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;

import java.util.List;

public class ParkingSpaceChooseListViewAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    Context context;

    //当前选择的停车位
    int selecePosition = -1;

    public int getSelecePosition() {
        return selecePosition;
    }

    public void setSelecePosition(int selecePosition) {
        this.selecePosition = selecePosition;
    }

    List<String> stationList;

    public ParkingSpaceChooseListViewAdapter(Context context, List<String> stationList) {
        this.context = context;
        this.stationList = stationList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return stationList.size();
    }

    @Override
    public Object getItem(int i) {
        return stationList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id stays tied to an item only while the list is
        // not reordered.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ParkingSpaceItemHolder holder;
        // The layout is inflated and its two child views are looked up only for a brand new row; a
        // recycled convertView brings its holder back through the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.insurance_company_list_item, null);
            holder = new ParkingSpaceItemHolder();
            holder.iv_insurance_company_itemSelected = convertView.findViewById(R.id.iv_insurance_company_itemSelected);
            holder.tv_insurance_company_itemName = convertView.findViewById(R.id.tv_insurance_company_itemName);
            convertView.setTag(holder);
        } else {
            holder = (ParkingSpaceItemHolder) convertView.getTag();
        }
        holder.tv_insurance_company_itemName.setText(stationList.get(position));
        // Both branches set visibility because a recycled row may still show the check of the item
        // it held before. For example, with selecePosition 2, only row 2 gets VISIBLE and rows 0,
        // 1 and 3 get GONE.
        if (selecePosition == position) {
            holder.iv_insurance_company_itemSelected.setVisibility(View.VISIBLE);
        } else {
            holder.iv_insurance_company_itemSelected.setVisibility(View.GONE);

        }
        return convertView;
    }

    class ParkingSpaceItemHolder {
        ImageView iv_insurance_company_itemSelected;
        TextView tv_insurance_company_itemName;
    }

}
