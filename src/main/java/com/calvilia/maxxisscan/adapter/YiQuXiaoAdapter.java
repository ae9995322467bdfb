/*
 * Shows orders in a RecyclerView, each with a fixed cancelled-status label and one inflated row
 * per product, and opens the order's details screen when a row is tapped. onCreateViewHolder
 * inflates the order card, and MyRecycleHolder looks up its views once. onBindViewHolder fills
 * those views from the ScanOrderModel at that position, then rebuilds the product rows inside
 * ll_contents. The list is shared with the caller, and the Context must be a MyOrderActivity
 * because the click handler casts it to start the details screen.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.MyOrderActivity;
import com.calvilia.maxxisscan.activity.OrderDetailsActivity;
import com.calvilia.maxxisscan.entity.ScanOrderModel;
import com.calvilia.maxxisscan.entity.ScanOrderProductModel;

import java.util.ArrayList;

/**
 * 已取消
 */
public class YiQuXiaoAdapter extends RecyclerView.Adapter<YiQuXiaoAdapter.MyRecycleHolder> {
    /**
     * Used for Glide loads, inflating product rows and launching the details screen; the click
     * handler casts it to MyOrderActivity.
     */
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's own reference, so the caller's
     * later changes show once the adapter is notified.
     */
    public ArrayList<ScanOrderModel> mData = new ArrayList<>();
    private LayoutInflater inflater;

    public YiQuXiaoAdapter(Context context, ArrayList<ScanOrderModel> data) {
        this.mContext = context;
        this.mData = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_my_order_item, null);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRecycleHolder holder, int position) {
        // Declared final so the anonymous click listener below can capture this order.
        final ScanOrderModel scanOrderModel = mData.get(position);
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started through the hosting MyOrderActivity with request code 40 so the result
                // returns to that activity; any other host type throws ClassCastException on tap.
                Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                intent.putExtra("OrderId", scanOrderModel.getOrderId());
                ((MyOrderActivity) mContext).startActivityForResult(intent, 40);
            }
        });
        // Only a return status of exactly 1 shows tv_th; INVISIBLE rather than GONE keeps its
        // space so rows line up.
        if (scanOrderModel.getReturnProductStatus() == 1)
            holder.tv_th.setVisibility(View.VISIBLE);
        else holder.tv_th.setVisibility(View.INVISIBLE);

        // Both action labels are hidden for every row in this list, since bound views may be
        // recycled from rows that showed them.
        holder.tv_qrsh.setVisibility(View.GONE);
        holder.tv_qxdd.setVisibility(View.GONE);
        holder.tv_source.setText("已取消");


        holder.tv_code.setText(scanOrderModel.getOrderCode());
        holder.tv_sum.setText(scanOrderModel.getTotal());
        holder.tv_price.setText("￥" + scanOrderModel.getTotalPrice());
        // Keeps only the first ten characters, so createTimeStr must be at least ten long or
        // substring throws StringIndexOutOfBoundsException.
        holder.tv_time.setText(scanOrderModel.getCreateTimeStr().substring(0, 10));

        // Holders are recycled, so product rows from the order previously bound here must be
        // cleared or they would pile up.
        holder.ll_contents.removeAllViews();
        for (int i = 0; i < scanOrderModel.getOrderProductDetail().size(); i++) {
            // One row per product, so an order with 3 products adds 3 rows.
            View view = LayoutInflater.from(mContext).inflate(R.layout.order_ll_contents_item, null);

            ScanOrderProductModel scanOrderProductModel = scanOrderModel.getOrderProductDetail().get(i);

            ImageView iv_item = (ImageView) view.findViewById(R.id.iv_item);
            TextView tv_code = (TextView) view.findViewById(R.id.tv_code);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_sum = (TextView) view.findViewById(R.id.tv_sum);

            Glide.with(mContext).load(scanOrderProductModel.getImgPath()).into(iv_item);
            tv_code.setText(scanOrderProductModel.getSpecifications() + " " + scanOrderProductModel.getTreadPattern());
            tv_price.setText(scanOrderProductModel.getUnitPrice());
            // Appending "" makes a String, so setText shows the text rather than treating a number
            // as a resource id.
            tv_sum.setText(scanOrderProductModel.getNum() + "");

            holder.ll_contents.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the card's view lookups once per inflated card, so binding does not call findViewById
     * again.
     */
    class MyRecycleHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item, ll_contents;
        TextView tv_code, tv_source, tv_sum, tv_qrsh, tv_qxdd, tv_price, tv_time, tv_th;

        public MyRecycleHolder(View itemView) {
            super(itemView);

            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            ll_contents = (LinearLayout) itemView.findViewById(R.id.ll_contents);
            tv_code = (TextView) itemView.findViewById(R.id.tv_code);
            tv_source = (TextView) itemView.findViewById(R.id.tv_source);
            tv_sum = (TextView) itemView.findViewById(R.id.tv_sum);
            tv_qrsh = (TextView) itemView.findViewById(R.id.tv_qrsh);
            tv_qxdd = (TextView) itemView.findViewById(R.id.tv_qxdd);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_th = (TextView) itemView.findViewById(R.id.tv_th);
        }
    }
}
