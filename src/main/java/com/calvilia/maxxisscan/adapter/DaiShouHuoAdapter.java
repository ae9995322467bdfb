/*
 * Binds a list of ScanOrderModel orders into RecyclerView rows that share one order-item layout.
 * Each row shows the code, total, price, creation date and a status label, plus one nested view
 * per product. onCreateViewHolder inflates a row and MyRecycleHolder looks up its views once;
 * onBindViewHolder then fills them from mData at the given position and wires the click handlers.
 * A row tap opens OrderDetailsActivity with only the order id. The two buttons pass the order id
 * to whichever OnQrshListener or OnQxddListener the owning screen registered through the setters.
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

public class DaiShouHuoAdapter extends RecyclerView.Adapter<DaiShouHuoAdapter.MyRecycleHolder>{
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads that
     * same list. Changes the owner makes to it reach the rows only after a RecyclerView notify
     * call.
     */
    public ArrayList<ScanOrderModel> mData=new ArrayList<>();
    /**
     * Used to inflate product views, to start Glide loads, and to start the details screen. The
     * row click casts it to MyOrderActivity, so any other context makes a row tap throw
     * ClassCastException.
     */
    private Context mContext;
    /**
     * Stays null until setOnQrddListener is called; the click handler checks for null, so taps
     * before that do nothing.
     */
    OnQrshListener onQrshListener;
    OnQxddListener onQxddListener;
    private LayoutInflater inflater;
    public DaiShouHuoAdapter(Context context,ArrayList<ScanOrderModel> mData) {
        this.mContext=context;
        this.mData=mData;
        inflater= LayoutInflater.from(context);
    }
    //这些方法是必实现的
    // 创建相应的ViewHolder
    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent; the RecyclerView attaches the returned view itself when it
        // places the holder.
        View view=inflater.inflate(R.layout.adapter_my_order_item,null);

        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyRecycleHolder holder, int position) {
        // Declared final so the click listeners created below can capture it and report this row's
        // order whenever they run. Rebinding the holder installs new listeners for the new order.
        final ScanOrderModel scanOrderModel=mData.get(position);
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result returns to MyOrderActivity.onActivityResult under request code 20,
                // which keeps it apart from the codes 80, 90 and 100 used by the other order
                // adapters.
                Intent intent=new Intent(mContext, OrderDetailsActivity.class);
                intent.putExtra("OrderId",scanOrderModel.getOrderId());
                ((MyOrderActivity)mContext).startActivityForResult(intent,20);
            }
        });
        // Only a value of 1 shows tv_th. INVISIBLE keeps its space so the row does not reflow,
        // unlike the GONE used for tv_qxdd. Both branches set visibility because holders are
        // recycled, and a view shown for one order would otherwise stay shown for the next.
        if (scanOrderModel.getReturnProductStatus()==1){
            holder.tv_th.setVisibility(View.VISIBLE);
        }else{
            holder.tv_th.setVisibility(View.INVISIBLE);
        }
        // isCanCancel is compared as a number; only 1 shows tv_qxdd, and any other value removes
        // it from the layout.
        if (scanOrderModel.isCanCancel()==1){
            holder.tv_qxdd.setVisibility(View.VISIBLE);
        }else{
            holder.tv_qxdd.setVisibility(View.GONE);
        }

        // Any status other than 5 falls to the default label, so new codes show as awaiting
        // receipt, with the confirm button.
        switch (scanOrderModel.getStatus()){
            // Status 5 gets the 部分收货 label and hides tv_qrsh, so those rows have no tv_qrsh button
            // to tap.
            case 5:
                holder.tv_source.setText("部分收货");
                holder.tv_qrsh.setVisibility(View.GONE);
                break;
            default:
                holder.tv_source.setText("待收货");
                holder.tv_qrsh.setVisibility(View.VISIBLE);
                break;
        }
        holder.tv_code.setText(scanOrderModel.getOrderCode());
        holder.tv_sum.setText(scanOrderModel.getTotal());
        // The ￥ sign is added here only; the product unit prices below are shown without it.
        holder.tv_price.setText("￥"+scanOrderModel.getTotalPrice());
        String vBeginTime=scanOrderModel.getCreateTimeStr();
        // Keeps only the first 10 characters of the creation time string. A string shorter than 10
        // characters makes substring throw StringIndexOutOfBoundsException, and a null one throws
        // NullPointerException.
        holder.tv_time.setText(vBeginTime.substring(0,10));
        holder.tv_qrsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, not bind time, so a listener set after binding
                // still receives taps.
                if (onQrshListener!=null){
                    onQrshListener.OnQrsh(scanOrderModel.getOrderId());
                }
            }
        });
        holder.tv_qxdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onQxddListener!=null){
                    onQxddListener.OnQxdd(scanOrderModel.getOrderId());
                }
            }
        });
        // Clears the previous bind's product views first; without this, a recycled holder would
        // keep the earlier order's products and append the new ones after them.
        holder.ll_contents.removeAllViews();
        // One order_ll_contents_item view is inflated per product on every bind, so an order with
        // three products adds three child views. An empty product list leaves ll_contents blank.
        for (int i=0;i<scanOrderModel.getOrderProductDetail().size();i++){
            View view=LayoutInflater.from(mContext).inflate(R.layout.order_ll_contents_item,null);
            ScanOrderProductModel scanOrderProductModel=scanOrderModel.getOrderProductDetail().get(i);
            ImageView iv_item=view.findViewById(R.id.iv_item);
            TextView tv_code=view.findViewById(R.id.tv_code);
            TextView tv_price=view.findViewById(R.id.tv_price);
            TextView tv_sum=view.findViewById(R.id.tv_sum);
            // Glide loads the image asynchronously, so the text fields are filled without waiting
            // for it.
            Glide.with(mContext).load(scanOrderProductModel.getImgPath()).into(iv_item);
            tv_code.setText(scanOrderProductModel.getSpecifications()+" "+scanOrderProductModel.getTreadPattern());
            tv_price.setText(scanOrderProductModel.getUnitPrice());
            // Concatenating an empty string turns the count into a String, so setText shows it as
            // text and never reads a bare int as a resource id.
            tv_sum.setText(scanOrderProductModel.getNum()+"");
            holder.ll_contents.addView(view);
        }

    }

    @Override
    public int getItemCount() {
        // The count follows mData directly.
        return mData.size();
    }

    /**
     * Finds each child view once per inflated row, so each bind reuses the references instead of
     * searching the tree again.
     */
    class MyRecycleHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_item;
        LinearLayout ll_contents;
        TextView tv_code;
        TextView tv_source;
        TextView tv_sum;
        TextView tv_qrsh;
        TextView tv_qxdd;
        TextView tv_price;
        TextView tv_time;
        TextView tv_th;
        public MyRecycleHolder(View view) {
            super(view);
            ll_item=view.findViewById(R.id.ll_item);
            ll_contents=view.findViewById(R.id.ll_contents);
            tv_code=view.findViewById(R.id.tv_code);
            tv_source=view.findViewById(R.id.tv_source);
            tv_sum=view.findViewById(R.id.tv_sum);
            tv_qrsh=view.findViewById(R.id.tv_qrsh);
            tv_qxdd=view.findViewById(R.id.tv_qxdd);
            tv_price=view.findViewById(R.id.tv_price);
            tv_time=view.findViewById(R.id.tv_time);
            tv_th=view.findViewById(R.id.tv_th);
        }
    }

    /**
     * Keeps a single listener, replacing any earlier one.
     */
    public void setOnQrddListener(OnQrshListener onQrshListener){
        this.onQrshListener=onQrshListener;
    }

    public void setOnQxddListener(OnQxddListener onQxddListener){
        this.onQxddListener=onQxddListener;
    }


    /**
     * Implemented by the owning screen; receives the order id of the row whose tv_qrsh was tapped.
     */
    public interface OnQrshListener {
        void OnQrsh(String orderId);
    }
    /**
     * Receives the order id of the row whose tv_qxdd was tapped; that button is visible only when
     * isCanCancel is 1.
     */
    public interface OnQxddListener {
        void OnQxdd(String orderId);
    }
}
