/*
 * Shows one cell per OrderRecordDBUtil, labelled with a plate from the record that getOrderRecor
 * returns. The plate comes from the record's car when it has one, otherwise from its customer. The
 * cell is blank when neither exists.
 */
package com.calvilia.maxxisscan.palmeshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.OrderRecordDBUtil;
import com.calvilia.maxxisscan.palmeshop.bean.OrderRecord;

import java.util.List;

/**
 * 接车开单：未完成的开单记录（按车牌显示）
 */
public class ReceptionOrderGridViewAdapter extends BaseAdapter {

    List<OrderRecordDBUtil> list;
    Context context;

    public ReceptionOrderGridViewAdapter(List<OrderRecordDBUtil> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.reception_order_gridview_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_ro_item_carCode);
        OrderRecord record = list.get(i).getOrderRecor();
        // Starts empty, so a cell whose record, car plate and customer plate are all missing shows
        // nothing instead of a recycled cell's old plate. For example, a record with no car but a
        // customer plate shows the customer's plate.
        String text = "";
        if (record != null) {
            if (record.getCar() != null && record.getCar().getCarCode() != null) {
                text = record.getCar().getCarCode();
            } else if (record.getCustomer() != null && record.getCustomer().getCarCode() != null) {
                text = record.getCustomer().getCarCode();
            }
        }
        tv.setText(text);
        return convertView;
    }
}
