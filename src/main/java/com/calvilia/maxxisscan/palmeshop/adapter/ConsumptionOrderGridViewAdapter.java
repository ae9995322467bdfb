/*
 * Binds ProdItemModel entries to grid cells, each showing a name and a price badge. getView reuses
 * a recycled cell through its tagged holder. It writes the name only when the name is non-null and
 * non-empty, and it picks the badge text and background from the price string.
 */
package com.calvilia.maxxisscan.palmeshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.List;

public class ConsumptionOrderGridViewAdapter extends BaseAdapter {
    Context context;
    private List<ProdItemModel> mList;

    public ConsumptionOrderGridViewAdapter(Context context, List<ProdItemModel> pimlist) {
        this.context = context;
        mList = pimlist;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GridItemViewHolder holder;
        if (view == null) {
            holder = new GridItemViewHolder();
            // Inflating with the parent and attachToRoot set to false gives the cell the grid's
            // layout params without adding it; the grid adds the cell itself.
            view = LayoutInflater.from(context).inflate(R.layout.consumption_order_gridview_item, viewGroup, false);
            holder.tv_cogi_icon = (TextView) view.findViewById(R.id.tv_cogi_icon);
            holder.tv_cogi_name = (TextView) view.findViewById(R.id.tv_cogi_name);
            view.setTag(holder);
        } else {
            holder = (GridItemViewHolder) view.getTag();
        }
        ProdItemModel pim = mList.get(i);
        if (pim.getProdItemName() != null && !pim.getProdItemName().equals("")) {
            holder.tv_cogi_name.setText(pim.getProdItemName());
        }
        if ((pim.getPrice() != null && !pim.getPrice().equals(""))) {
            // A full-width "＋" price marks the add cell with a yellow badge, and any other price
            // goes through Utils.doubleZero with a green badge. A null or empty price clears the
            // badge text and background.
            if (pim.getPrice().equals("＋")) {
                holder.tv_cogi_icon.setText(pim.getPrice());
                holder.tv_cogi_icon.setBackgroundResource(R.drawable.yellow_round_shape);
            } else {
                holder.tv_cogi_icon.setText(Utils.doubleZero(pim.getPrice()));
                holder.tv_cogi_icon.setBackgroundResource(R.drawable.green_round_shape);
            }
        } else {
            // Clearing both the text and the background matters because cells are recycled;
            // otherwise a badge from an earlier item would stay on a cell with no price.
            holder.tv_cogi_icon.setText("");
            holder.tv_cogi_icon.setBackgroundResource(0);
        }
        return view;
    }

    class GridItemViewHolder {
        TextView tv_cogi_icon;
        TextView tv_cogi_name;
    }
}
