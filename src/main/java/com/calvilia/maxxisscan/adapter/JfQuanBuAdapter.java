/*
 * Shows orders of several statuses as RecyclerView rows. getStatus picks each row's label and
 * whether tv_qrsh appears. onCreateViewHolder inflates each row against the RecyclerView and
 * MyRecycleHolder caches its views. onBindViewHolder fills them from mData, adds one nested view
 * per product and wires the click handlers. A row tap opens OrderDetailsActivity with the model
 * and its status; the two buttons forward the order id to listeners registered through the
 * setters.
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

public class JfQuanBuAdapter extends RecyclerView.Adapter<JfQuanBuAdapter.MyRecycleHolder>{
    /**
     * Replaced by the constructor's list; rows reflect changes to it only after the owner calls a
     * notify method.
     */
    public ArrayList<ScanOrderModel> mData=new ArrayList<>();
    /**
     * The row click casts this to MyOrderActivity, so the adapter must be built with that activity
     * as its context.
     */
    private Context mContext;
    OnQrshListener onQrshListener;
    OnQxddListener onQxddListener;
    private LayoutInflater inflater;
    public JfQuanBuAdapter(Context context, ArrayList<ScanOrderModel> mData) {
        this.mContext=context;
        this.mData=mData;
        inflater= LayoutInflater.from(context);
    }
    //这些方法是必实现的
    // 创建相应的ViewHolder
    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the RecyclerView so the root's XML layout params are applied, with
        // attachToRoot false because RecyclerView adds the view itself.
        View view=inflater.inflate(R.layout.adapter_my_order_item,parent,false);

        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyRecycleHolder holder, int position) {
        final ScanOrderModel scanOrderModel=mData.get(position);
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result returns to MyOrderActivity.onActivityResult under request code 80.
                // Putting the model as an extra requires ScanOrderModel to be Serializable or
                // Parcelable.
                Intent intent=new Intent(mContext, OrderDetailsActivity.class);
                intent.putExtra("type",scanOrderModel.getStatus());
                intent.putExtra("ScanOrderModel",scanOrderModel);
                ((MyOrderActivity)mContext).startActivityForResult(intent,80);
            }
        });
        // Checked independently of status, so tv_qxdd appears on a row of any status whenever
        // isCanCancel is 1.
        if (scanOrderModel.isCanCancel()==1){
            holder.tv_qxdd.setVisibility(View.VISIBLE);
        }else{
            holder.tv_qxdd.setVisibility(View.GONE);
        }

        // Status 1 shows 待收货 with tv_qrsh visible, 2 and 4 share 已取消, and 3 shows 已完成. Only status
        // 1 leaves tv_qrsh visible.
        switch (scanOrderModel.getStatus()){
            case 1:
                holder.tv_source.setText("待收货");
                holder.tv_qrsh.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 4:
                holder.tv_source.setText("已取消");
                holder.tv_qrsh.setVisibility(View.GONE);
                break;
            case 3:
                holder.tv_source.setText("已完成");
                holder.tv_qrsh.setVisibility(View.GONE);
                break;
        }
        holder.tv_code.setText(scanOrderModel.getOrderCode());
        holder.tv_sum.setText(scanOrderModel.getTotal());
        holder.tv_price.setText("￥"+scanOrderModel.getTotalPrice());
        // The listener is read at tap time, so one set after binding still receives taps; while it
        // is null, taps do nothing.
        holder.tv_qrsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Removes the previous bind's product views so a recycled holder shows only this order's
        // products.
        holder.ll_contents.removeAllViews();
        // Inflates one child view per product each bind; an empty list leaves ll_contents empty.
        for (int i=0;i<scanOrderModel.getOrderProductDetail().size();i++){
            View view=LayoutInflater.from(mContext).inflate(R.layout.order_ll_contents_item,null);
            ScanOrderProductModel scanOrderProductModel=scanOrderModel.getOrderProductDetail().get(i);
            ImageView iv_item=view.findViewById(R.id.iv_item);
            TextView tv_code=view.findViewById(R.id.tv_code);
            TextView tv_price=view.findViewById(R.id.tv_price);
            TextView tv_sum=view.findViewById(R.id.tv_sum);
            Glide.with(mContext).load(scanOrderProductModel.getImgPath()).into(iv_item);
            tv_code.setText(scanOrderProductModel.getSpecifications()+" "+scanOrderProductModel.getTreadPattern());
            tv_price.setText(scanOrderProductModel.getUnitPrice());
            // Turning the count into a String keeps setText from treating an int as a resource id.
            tv_sum.setText(scanOrderProductModel.getNum()+"");
            holder.ll_contents.addView(view);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up each row view once per inflation; the layout's tv_time and tv_th are not looked up.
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
        }
    }

    /**
     * Holds one listener at a time; a second call replaces the first.
     */
    public void setOnQrddListener(OnQrshListener onQrshListener){
        this.onQrshListener=onQrshListener;
    }

    public void setOnQxddListener(OnQxddListener onQxddListener){
        this.onQxddListener=onQxddListener;
    }


    /**
     * Receives the order id of the row whose tv_qrsh was tapped; that button shows only for status
     * 1.
     */
    public interface OnQrshListener {
        void OnQrsh(String orderId);
    }
    public interface OnQxddListener {
        void OnQxdd(String orderId);
    }
}
