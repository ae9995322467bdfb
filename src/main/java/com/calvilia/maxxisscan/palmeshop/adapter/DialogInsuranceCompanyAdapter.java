package com.calvilia.maxxisscan.palmeshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.InsuranceCompany;

import java.util.List;

/** The insurance company choice list of a dialog: one company name a row. */
public class DialogInsuranceCompanyAdapter extends BaseAdapter {
    private final Context context;
    private final List<InsuranceCompany> list;

    public DialogInsuranceCompanyAdapter(Context context, List<InsuranceCompany> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_name_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_dialog_item_name)).setText(list.get(position).getInsuranceCompanyName());
        return convertView;
    }
}
