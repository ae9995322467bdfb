/*
 * Lists orders as RecyclerView rows with a fixed 已完成 label, no action buttons and one nested view
 * per product. onCreateViewHolder inflates a row and MyRecycleHolder caches its views, then
 * onBindViewHolder fills them from mData. The only click handler opens OrderDetailsActivity for
 * the tapped order with its status. The result returns to MyOrderActivity under request code 100.
 * No listener interface or setter exists here.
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

public class JfYiWanChengAdapter extends RecyclerView.Adapter<JfYiWanChengAdapter.MyRecycleHolder>{
    /**
     * The constructor swaps in the caller's list, which the adapter keeps by reference; call a
     * notify method after changing it.
     */
    public ArrayList<ScanOrderModel> mData=new ArrayList<>();
    /**
     * Must be a MyOrderActivity, since the row click casts it to start the details screen for a
     * result.
     */
    private Context mContext;
    private LayoutInflater inflater;
    public JfYiWanChengAdapter(Context context, ArrayList<ScanOrderModel> mData) {
        this.mContext=context;
        this.mData=mData;
        inflater= LayoutInflater.from(context);
    }
    //这些方法是必实现的
    // 创建相应的ViewHolder
    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent; the RecyclerView attaches the view when it places the holder.
        View view=inflater.inflate(R.layout.adapter_my_order_item,null);

        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyRecycleHolder holder, int position) {
        // Final so the row click listener can capture this position's order; each rebind installs
        // a listener for the new order.
        final ScanOrderModel scanOrderModel=mData.get(position);
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, OrderDetailsActivity.class);
                intent.putExtra("type",scanOrderModel.getStatus());
                // Passing the model as an extra requires ScanOrderModel to be Serializable or
                // Parcelable; getStatus is sent as "type" though the label below ignores it.
                intent.putExtra("ScanOrderModel",scanOrderModel);
                ((MyOrderActivity)mContext).startActivityForResult(intent,100);
            }
        });
        // Both buttons from the shared layout are hidden on every bind, and no click handlers are
        // set on them.
        holder.tv_qrsh.setVisibility(View.GONE);
        holder.tv_qxdd.setVisibility(View.GONE);
        holder.tv_source.setText("已完成");
        holder.tv_code.setText(scanOrderModel.getOrderCode());
        holder.tv_sum.setText(scanOrderModel.getTotal());
        // The ￥ sign is added to the total only; product unit prices are shown as returned.
        holder.tv_price.setText("￥"+scanOrderModel.getTotalPrice());
        // Clears earlier product views before adding one per product, so recycled rows never mix
        // orders; an empty list leaves the area blank.
        holder.ll_contents.removeAllViews();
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
            // The empty-string concatenation makes setText show the count as text rather than as a
            // resource id.
            tv_sum.setText(scanOrderProductModel.getNum()+"");
            holder.ll_contents.addView(view);
        }

    }

    @Override
    public int getItemCount() {
        // Row count follows mData directly.
        return mData.size();
    }

    /**
     * Looks up the same views as the other order holders except tv_time and tv_th; tv_qrsh and
     * tv_qxdd are found only so binding can hide them.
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


}
