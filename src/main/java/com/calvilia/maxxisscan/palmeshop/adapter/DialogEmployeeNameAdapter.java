package com.calvilia.maxxisscan.palmeshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;

import java.util.List;

/**
 * Employee names in the pick-an-employee dialogs (sales person, receiver...).
 */
public class DialogEmployeeNameAdapter extends BaseAdapter {

    Context context;
    List<EShop_Employee> employees;

    public DialogEmployeeNameAdapter(Context context, List<EShop_Employee> employees) {
        this.context = context;
        this.employees = employees;
    }

    @Override
    public int getCount() {
        return employees == null ? 0 : employees.size();
    }

    @Override
    public Object getItem(int i) {
        return employees.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_popup_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_popup_item)).setText(employees.get(i).getEmployeeName());
        return convertView;
    }
}
