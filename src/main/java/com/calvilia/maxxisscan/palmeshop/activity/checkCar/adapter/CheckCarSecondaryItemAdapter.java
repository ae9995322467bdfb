/*
 * Binds ModelItems check items to rows that show the item name, a checked status, a pass/fail
 * result, an abnormal icon and a result-image icon, and reports row taps to a registered callback
 * by position. The status flag decides whether the status and result are shown at all, and the
 * stored result string picks which of two result labels and colours appears. Rows are recycled
 * through a holder tag, so every branch sets the visibility of each view it controls.
 */
package com.calvilia.maxxisscan.palmeshop.activity.checkCar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.ModelItems;

import java.util.List;

public class CheckCarSecondaryItemAdapter extends BaseAdapter {

    List<ModelItems> modelItemsList;
    Context context;
    LayoutInflater layoutInflater;

    public void setOnClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Called directly from each row's click handler, so register it before the list can receive
     * taps.
     */
    private onClickListener onClickListener;

    public CheckCarSecondaryItemAdapter(List<ModelItems> modelItemsList, Context context) {
        this.modelItemsList = modelItemsList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return modelItemsList.size();
    }

    @Override
    public Object getItem(int i) {
        return modelItemsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, which matches the index that the fragments use when they replace
        // an item.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ItemViewHolder itemViewHolder;
        // A null view means there is no recycled row: inflate the row and cache its six child
        // views in the tag.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.check_car_item, null);
            itemViewHolder = new ItemViewHolder();
            itemViewHolder.tv_check_car_item_name = (TextView) view.findViewById(R.id.tv_check_car_item_name);
            itemViewHolder.ll_check_car_item = (LinearLayout) view.findViewById(R.id.ll_check_car_item);
            itemViewHolder.iv_check_car_item_abnormal = (ImageView) view.findViewById(R.id.iv_check_car_item_abnormal);
            itemViewHolder.tv_check_car_item_status = (TextView) view.findViewById(R.id.tv_check_car_item_status);
            itemViewHolder.tv_check_car_item_results = (TextView) view.findViewById(R.id.tv_check_car_item_results);
            itemViewHolder.iv_check_car_item_results_image = (ImageView) view.findViewById(R.id.iv_check_car_item_results_image);
            view.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) view.getTag();
        }

        ModelItems modelItems = modelItemsList.get(i);
        itemViewHolder.tv_check_car_item_name.setText(modelItems.getItemName());
        // An unchecked item hides the status, the result and the abnormal icon together, so a
        // recycled row that showed a checked item displays none of them.
        if (modelItems.isStatus()) {
            itemViewHolder.tv_check_car_item_status.setText(context.getResources().getString(R.string.check_car_status_checked));
            itemViewHolder.tv_check_car_item_status.setVisibility(View.VISIBLE);
            itemViewHolder.tv_check_car_item_status.setTextColor(context.getResources().getColor(R.color.text_gray_9));

            // The result counts as unqualified only when it equals this literal exactly, and the
            // fragments use the same literal to count errors. A null result or any other text
            // falls to the qualified branch.
            if (modelItems.getResults() != null && modelItems.getResults().equals("不合格")) {
                itemViewHolder.tv_check_car_item_results.setText(context.getResources().getString(R.string.check_car_results_unqualified));
                itemViewHolder.tv_check_car_item_results.setVisibility(View.VISIBLE);
                itemViewHolder.tv_check_car_item_results.setTextColor(context.getResources().getColor(R.color.text_red));

                // The abnormal icon is shown only together with the unqualified label, in red.
                itemViewHolder.iv_check_car_item_abnormal.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.tv_check_car_item_results.setText(context.getResources().getString(R.string.check_car_results_qualified));
                itemViewHolder.tv_check_car_item_results.setVisibility(View.VISIBLE);
                itemViewHolder.tv_check_car_item_results.setTextColor(context.getResources().getColor(R.color.blue));

                itemViewHolder.iv_check_car_item_abnormal.setVisibility(View.GONE);
            }
        } else {
            itemViewHolder.tv_check_car_item_status.setVisibility(View.GONE);
            itemViewHolder.tv_check_car_item_results.setVisibility(View.GONE);
            itemViewHolder.iv_check_car_item_abnormal.setVisibility(View.GONE);
        }

        // The result-image icon depends only on isResultsImage, not on status, so it can also
        // appear on an unchecked item.
        if (modelItems.isResultsImage()) {
            itemViewHolder.iv_check_car_item_results_image.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.iv_check_car_item_results_image.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind, so the captured position always matches the
        // item now in this row.
        itemViewHolder.ll_check_car_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClickListener(i);
            }
        });

        return view;
    }

    /**
     * Receives the position of the tapped row in the list passed to the constructor.
     */
    public interface onClickListener {
        void onClickListener(int i);
    }

    /**
     * Holds the row's child views so that rebinding a recycled row skips the lookups.
     */
    class ItemViewHolder {
        TextView tv_check_car_item_name;
        LinearLayout ll_check_car_item;
        ImageView iv_check_car_item_abnormal;
        TextView tv_check_car_item_status;
        TextView tv_check_car_item_results;
        ImageView iv_check_car_item_results_image;
    }
}
