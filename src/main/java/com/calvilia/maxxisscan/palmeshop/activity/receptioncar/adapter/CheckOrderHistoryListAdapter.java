/*
 * Feeds a list of CheckCars records into an AdapterView, one row per record showing its check-car
 * code, car code and creation date. getView inflates the row layout only when no recycled view is
 * passed in, caches its three TextViews in a holder stored as the view's tag, and then fills them
 * from the record at the given position.
 */
package com.calvilia.maxxisscan.palmeshop.activity.receptioncar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.CheckCars;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.List;

public class CheckOrderHistoryListAdapter extends BaseAdapter {
    Context context;
    List<CheckCars> list;

    public CheckOrderHistoryListAdapter(Context context, List<CheckCars> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id shifts when records are inserted into or removed
        // from the list ahead of it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckOrderItemHolder h;
        // A null convertView means there is no recycled row, so only then is the layout inflated
        // and its views looked up; later calls take the holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.check_order_history_list_item, null);
            h = new CheckOrderItemHolder();
            h.tv_cohli_bh = (TextView) convertView.findViewById(R.id.tv_cohli_bh);
            h.tv_cohli_carCode = (TextView) convertView.findViewById(R.id.tv_cohli_carCode);
            h.tv_cohli_time = (TextView) convertView.findViewById(R.id.tv_cohli_time);
            convertView.setTag(h);
        } else {
            h = (CheckOrderItemHolder) convertView.getTag();
        }
        // All three fields are set on every call, reuse included, so a recycled row does not keep
        // the previous record's text.
        h.tv_cohli_bh.setText(list.get(position).getCheckCarCode());
        h.tv_cohli_carCode.setText(list.get(position).getCarCode());
        h.tv_cohli_time.setText(Utils.getYYYYMMDD(list.get(position).getCreateTime()));
        return convertView;

    }

    class CheckOrderItemHolder {
        TextView tv_cohli_bh;
        TextView tv_cohli_carCode;
        TextView tv_cohli_time;

    }
}
