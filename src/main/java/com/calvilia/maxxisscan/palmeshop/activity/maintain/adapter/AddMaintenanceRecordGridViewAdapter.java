/*
 * Feeds a grid of maintenance categories, one cell per MaintainItem, where tapping a cell flips
 * that item's isSelect flag and restyles the cell in place. The caller's list is held by
 * reference, so the selections made here are read back from the same MaintainItem objects, and the
 * adapter itself never adds or removes items.
 */
package com.calvilia.maxxisscan.palmeshop.activity.maintain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.MaintainItem;

import java.util.List;

public class AddMaintenanceRecordGridViewAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater;
    List<MaintainItem> maintainItemList;

    public AddMaintenanceRecordGridViewAdapter(Context context, List<MaintainItem> maintainItemList) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);

        this.maintainItemList = maintainItemList;
    }

    @Override
    public int getCount() {
        return maintainItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return maintainItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridItemHolder h;
        // A cell is inflated only when no recycled one is offered, and its name view is cached in
        // a holder stored as the view tag so later binds skip the lookup.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.add_maintenance_record_gridview_item, null);
            h = new GridItemHolder();
            h.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
            convertView.setTag(h);
        } else {
            h = (GridItemHolder) convertView.getTag();
        }
        h.tv_item_name.setText(maintainItemList.get(position).getProdCateName());

        // Styling is recomputed from the model on every bind, because a recycled cell still
        // carries the background and text color of whichever item it showed before.
        if (maintainItemList.get(position).getIsSelect()) {//选中
            convertView.setBackgroundResource(R.mipmap.mccgi_xz);
            h.tv_item_name.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            convertView.setBackgroundResource(R.mipmap.mccgi_wxz);
            h.tv_item_name.setTextColor(context.getResources().getColor(R.color.text_gray_6));
        }

        final GridItemHolder h1 = h;
        final View finalConvertView = convertView;
        // A new listener replaces the old one on each bind, so the captured position always
        // matches the item this cell now shows; the click restyles the view directly instead of
        // asking the grid to rebind.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (maintainItemList.get(position).getIsSelect()) {//选中
                    finalConvertView.setBackgroundResource(R.mipmap.mccgi_wxz);
                    h1.tv_item_name.setTextColor(context.getResources().getColor(R.color.text_gray_6));
                    maintainItemList.get(position).setIsSelect(false);
                } else {
                    finalConvertView.setBackgroundResource(R.mipmap.mccgi_xz);
                    h1.tv_item_name.setTextColor(context.getResources().getColor(R.color.white));
                    maintainItemList.get(position).setIsSelect(true);
                }
            }
        });
        return convertView;
    }

    class GridItemHolder {
        TextView tv_item_name;
    }
}
