/*
 * Adapter for a dialog list of VIN entries that draws each entry as a check image plus one line
 * built from five vehicle fields. The check state is read from each VIN's isSelect flag on every
 * draw, so toggling the flag takes effect on the next redraw. Rows are recycled through a holder
 * kept in the view tag.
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
import com.calvilia.maxxisscan.palmeshop.bean.VIN;

import java.util.List;

public class VINDialogAdapter extends BaseAdapter {

    List<VIN> vinList;
    Context context;
    LayoutInflater layoutInflater;

    /**
     * The list comes first and the context second, the reverse of the other adapters in this
     * package.
     */
    public VINDialogAdapter(List<VIN> vinList, Context context) {
        this.vinList = vinList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return vinList.size();
    }

    @Override
    public Object getItem(int i) {
        return vinList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        VinItemHolder holder;
        if (view == null) {
            holder = new VinItemHolder();
            view = layoutInflater.inflate(R.layout.vin_dialog_item, null);
            holder.iv_vin_item_select = (ImageView) view.findViewById(R.id.iv_vin_item_select);
            holder.tv_vin_item_name = (TextView) view.findViewById(R.id.tv_vin_item_name);
            view.setTag(holder);
        } else {
            holder = (VinItemHolder) view.getTag();
        }
        // Both images are set explicitly, so a recycled row never keeps the previous item's check.
        if (vinList.get(i).isSelect()) {
            holder.iv_vin_item_select.setImageResource(R.mipmap.cb_checked_true);
        } else {
            holder.iv_vin_item_select.setImageResource(R.mipmap.cb_checked_false);
        }
        // The fields are joined with " - ". For example, brand X, model Y, year Z, displacement D
        // and mode M give "X - Y - Z - D - M". String concatenation turns a null field into the
        // text "null".
        String name = vinList.get(i).getBrandName();
        name += " - " + vinList.get(i).getModel();
        name += " - " + vinList.get(i).getYear();
        name += " - " + vinList.get(i).getDisplacement();
        name += " - " + vinList.get(i).getDrivingMode();
        holder.tv_vin_item_name.setText(name);
        return view;
    }

    class VinItemHolder {
        ImageView iv_vin_item_select;
        TextView tv_vin_item_name;
    }
}
