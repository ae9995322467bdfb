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
 * The employee choice list of a dialog (sales adviser, cashier ...): one employee name a row. The other name lists
 * of dialogs (insurance companies, card kinds) are this list with their own nameOf.
 */
public class DialogEmployeeNameAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Items of any type, held as given. nameOf decides each row's text.
     */
    private final List<?> list;

    public DialogEmployeeNameAdapter(Context context, List<?> list) {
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

    /** The name a row shows for an item. */
    protected String nameOf(Object item) {
        // By default this assumes EShop_Employee items. Any other type needs an override, or the
        // cast throws.
        return ((EShop_Employee) item).getEmployeeName();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_name_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_dialog_item_name)).setText(nameOf(list.get(position)));
        return convertView;
    }
}
