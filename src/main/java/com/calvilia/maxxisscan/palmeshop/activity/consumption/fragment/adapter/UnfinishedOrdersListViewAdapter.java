/*
 * Shows each unfinished order as one list row: order code, car code, status, pay status and shop
 * name go into text views, and one sub-row per product (name, " × " plus quantity, price formatted
 * by Utils.doubleTwo) is inflated into a container. Rows are recycled through a holder kept in the
 * row's tag, so the findViewById calls run only when a row is first inflated. A flag on each
 * order, isShrinkageAn, decides whether the detail block shows and which arrow icon is drawn. The
 * arrow's click handler flips the views and the flag on the order together, so the state survives
 * scrolling and row reuse.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.UnfinishedOrder;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.List;

/**
 * 未完成订单列表适配器
 */
public class UnfinishedOrdersListViewAdapter extends BaseAdapter {

    Context context;
    List<UnfinishedOrder> unfinishedOrderList;
    LayoutInflater layoutInflater;
    ListView listView;

    /**
     * The inflater is built once from the context and reused for every new row.
     */
    public UnfinishedOrdersListViewAdapter(Context context, List<UnfinishedOrder> unfinishedOrderList, ListView listView) {
        this.context = context;
        this.unfinishedOrderList = unfinishedOrderList;
        this.listView = listView;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count is the list size, so an empty list shows no rows.
        return unfinishedOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        return unfinishedOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an order if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UnfinishedOrderViewHolder h = null;
        // A null convertView means no row is free for reuse, so one is inflated and its views are
        // looked up once into a new holder.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.unfinished_order_item, null);
            h = new UnfinishedOrderViewHolder();
            h.tv_unfinished_orderCode = convertView.findViewById(R.id.tv_unfinished_orderCode);
            h.tv_unfinished_carCode = convertView.findViewById(R.id.tv_unfinished_carCode);
            h.tv_unfinished_order_state = convertView.findViewById(R.id.tv_unfinished_order_state);
            h.tv_unfinished_order_payState = convertView.findViewById(R.id.tv_unfinished_order_payState);
            h.ll_unfinished_order_item = convertView.findViewById(R.id.ll_unfinished_order_item);
            h.tv_unfinished_order_shopName = convertView.findViewById(R.id.tv_unfinished_order_shopName);
            h.iv_shrinkage_an = convertView.findViewById(R.id.iv_shrinkage_an);
            h.ll_unfinished_order_item_title = convertView.findViewById(R.id.ll_unfinished_order_item_title);

            // The holder is stored as the tag so a reused row gets its views back without new
            // lookups.
            convertView.setTag(h);
        } else {
            h = (UnfinishedOrderViewHolder) convertView.getTag();
        }

        final UnfinishedOrder unfinishedOrder = unfinishedOrderList.get(position);
        h.tv_unfinished_orderCode.setText(unfinishedOrder.getOrderCode());
        h.tv_unfinished_carCode.setText(unfinishedOrder.getCarCode());
        h.tv_unfinished_order_state.setText(unfinishedOrder.getStatus());
        h.tv_unfinished_order_payState.setText(unfinishedOrder.getPayStatus());

        h.tv_unfinished_order_shopName.setText(unfinishedOrder.getShopName());

        // A reused row still holds the product sub-rows of its previous order. Without this clear
        // they would pile up: a row that showed 3 products, reused for an order with 1 product,
        // would show 4.
        h.ll_unfinished_order_item.removeAllViews();
        for (int i = 0; i < unfinishedOrder.getProductNameList().size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.unfinished_order_item_item, null);
            TextView tv_omc_fwxm_name = view.findViewById(R.id.tv_omc_fwxm_name);
            TextView tv_omc_fwxm_number = view.findViewById(R.id.tv_omc_fwxm_number);
            TextView tv_omc_fwxm_price = view.findViewById(R.id.tv_omc_fwxm_price);

            // Each product gets its own inflated sub-row with name, quantity and formatted price.
            String str = unfinishedOrder.getProductNameList().get(i).getProdName();
            tv_omc_fwxm_name.setText(str);
            tv_omc_fwxm_number.setText(" × " + unfinishedOrder.getProductNameList().get(i).getSaleNum());
            tv_omc_fwxm_price.setText(Utils.doubleTwo(unfinishedOrder.getProductNameList().get(i).getPrice()));
            h.ll_unfinished_order_item.addView(view);
        }

        // Visibility and icon are set on every bind because a reused row would otherwise keep the
        // previous order's expanded or collapsed look. When the flag is true the block is visible
        // with the upward icon; when false it is gone with the drop-down icon.
        h.ll_unfinished_order_item_title.setVisibility(unfinishedOrder.isShrinkageAn() ? View.VISIBLE : View.GONE);
        h.iv_shrinkage_an.setImageResource(unfinishedOrder.isShrinkageAn() ? R.mipmap.upward : R.mipmap.drop_down);

        // The holder is copied into a final local so the anonymous listener can capture it.
        final UnfinishedOrderViewHolder h1 = h;
        // The listener is replaced on every bind, so a reused row's arrow always acts on the order
        // now bound, not on the earlier one.
        h.iv_shrinkage_an.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Updating the order's flag as well as the views keeps the choice when this row is
                // rebound later.
                if (unfinishedOrder.isShrinkageAn()) {
                    h1.ll_unfinished_order_item_title.setVisibility(View.GONE);
                    unfinishedOrder.setShrinkageAn(false);
                    h1.iv_shrinkage_an.setImageResource(R.mipmap.drop_down);
                } else {
                    h1.ll_unfinished_order_item_title.setVisibility(View.VISIBLE);
                    unfinishedOrder.setShrinkageAn(true);
                    h1.iv_shrinkage_an.setImageResource(R.mipmap.upward);
                }


            }
        });

        return convertView;
    }

    /**
     * Caches the views of one row layout so reuse needs no findViewById calls.
     */
    class UnfinishedOrderViewHolder {
        TextView tv_unfinished_orderCode;//订单号
        TextView tv_unfinished_carCode;//车牌
        TextView tv_unfinished_order_state;//订单状态
        TextView tv_unfinished_order_payState;//支付状态
        LinearLayout ll_unfinished_order_item;//订单正文
        LinearLayout ll_unfinished_order_item_title;//订单正文
        TextView tv_unfinished_order_shopName;//专修店名
        ImageView iv_shrinkage_an;//收缩按钮
    }
}
