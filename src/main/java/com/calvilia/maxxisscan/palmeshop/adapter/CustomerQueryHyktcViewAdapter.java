package com.calvilia.maxxisscan.palmeshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;

/** The member-card kinds shown in the customer search's member-card popup (会员卡弹窗), one a cell. */
public class CustomerQueryHyktcViewAdapter extends BaseAdapter {
    /** The card kinds a shop deals (as the card-dealing screen lists them). */
    private static final String[] KINDS = {"综合卡", "储值卡", "次卡", "自定义卡"};
    private final Context context;

    public CustomerQueryHyktcViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return KINDS.length;
    }

    @Override
    public Object getItem(int position) {
        return KINDS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_name_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_dialog_item_name)).setText(KINDS[position]);
        return convertView;
    }
}
