/*
 * Binds a list of ScanOrderModel orders of mixed status to RecyclerView rows. Each row shows the
 * order's code, count and total price, plus one nested row per product. The status number picks
 * the row's label and whether tv_qrsh appears, while isCanCancel controls tv_qxdd; clicks on
 * either pass the order id to the listener stored by the matching setter. Tapping a row opens
 * OrderDetailsActivity for result with request code 50, so the constructor's Context must be a
 * MyOrderActivity.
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

/*****
 *
 * 全部的订单
 *
 *
 *****/
public class MyQuanBuAdapter extends RecyclerView.Adapter<MyQuanBuAdapter.MyRecycleHolder> {
    private Context mContext;
    /**
     * Replaced in the constructor by the caller's list; both then refer to the same list.
     */
    public ArrayList<ScanOrderModel> mData = new ArrayList<>();


    private LayoutInflater inflater;
    public  MyQuanBuAdapter(Context mContext,ArrayList<ScanOrderModel> mData){
        this. mContext=mContext;
        this. mData= mData;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout params declared on the item's
        // root apply, while RecyclerView itself attaches the view.
        View view = inflater.inflate(R.layout.adapter_my_order_item, parent, false);

        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyRecycleHolder holder, final int position) {
        final ScanOrderModel scanOrderModel=mData.get(position);

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(mContext, OrderDetailsActivity.class);
                intent.putExtra("type", scanOrderModel.getStatus());
                 // Sending the model as an extra needs ScanOrderModel to be Serializable or
                 // Parcelable; the cast that follows throws ClassCastException unless the Context
                 // is a MyOrderActivity.
                 intent.putExtra("ScanOrderModel",scanOrderModel);
                ((MyOrderActivity)mContext).startActivityForResult(intent,50);
            }
        });

        // Both branches run on every bind, so a recycled row drops the tv_qxdd state of the order
        // it showed before.
        if(scanOrderModel.isCanCancel()==1){
            holder.tv_qxdd.setVisibility(View.VISIBLE);
        }else{
            holder. tv_qxdd.setVisibility(View.GONE);
        }

        // Only statuses 1 to 4 are matched; 2 and 4 share a label, and only status 1 shows
        // tv_qrsh. Any other value leaves the label and tv_qrsh as the recycled row had them.
        switch (scanOrderModel.getStatus()){
            case 1:
                holder.tv_source.setText("待收货");
                holder.tv_qrsh.setVisibility(View.VISIBLE);

                break;
            case 2:
                holder.tv_source.setText("已取消");
                holder.tv_qrsh.setVisibility(View.GONE);
                break;
            case 3:
                holder.tv_source.setText("已完成");
                holder.tv_qrsh.setVisibility(View.GONE);
                break;
            case 4:
                holder.tv_source.setText("已取消");
                holder.tv_qrsh.setVisibility(View.GONE);
                break;
        }

        holder. tv_code.setText(scanOrderModel.getOrderCode());
        holder. tv_sum.setText(scanOrderModel.getTotal());
        holder. tv_price.setText("￥"+scanOrderModel.getTotalPrice());

        // The listener is read when the click happens, so clicks do nothing until
        // setOnQrddListener has been called, and the order id is the one captured at bind time.
        holder.tv_qrsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onQrshListener!=null){
                    onQrshListener.OnQrsh(scanOrderModel.getOrderId());
                }
            }
        });
        holder. tv_qxdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onQxddListener!=null){
                    onQxddListener.OnQxdd(scanOrderModel.getOrderId());
                }
            }
        });

        // Clears the product rows from the order this holder last showed; otherwise they would add
        // up on every rebind.
        holder.ll_contents.removeAllViews();

        // One row is inflated per product; an empty list leaves ll_contents empty and a null list
        // throws NullPointerException.
        for(int i=0; i<scanOrderModel.getOrderProductDetail().size();i++){

            View view = LayoutInflater.from(mContext).inflate(R.layout.order_ll_contents_item,null);
            ScanOrderProductModel scanOrderProductModel= scanOrderModel.getOrderProductDetail().get(i);
            ImageView iv_item=(ImageView)view.findViewById(R.id.iv_item);
            TextView   tv_code=(TextView)view.findViewById(R.id.tv_code);
            TextView  tv_price=(TextView)view.findViewById(R.id.tv_price);
            TextView  tv_sum=(TextView)view.findViewById(R.id.tv_sum);

            Glide.with(mContext).load(scanOrderProductModel.getImgPath()).into(iv_item);
            // For example, specifications "A" and tread pattern "B" show as "A B".
            tv_code.setText(scanOrderProductModel.getSpecifications()+" "+scanOrderProductModel.getTreadPattern());
            tv_price.setText(scanOrderProductModel.getUnitPrice());
            // Concatenation gives setText text; if getNum returns an int, the int overload would
            // look it up as a string resource id.
            tv_sum.setText(scanOrderProductModel.getNum()+"");
            holder.ll_contents.addView(view);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyRecycleHolder extends RecyclerView.ViewHolder {

        TextView tv_code, tv_source, tv_sum,tv_qrsh,tv_qxdd,tv_price;
        LinearLayout ll_item,ll_contents;

        public MyRecycleHolder(View view) {
            super(view);

            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            ll_contents= (LinearLayout) view.findViewById(R.id.ll_contents);
            tv_code = (TextView) view.findViewById(R.id.tv_code);
            tv_source = (TextView) view.findViewById(R.id.tv_source);
            tv_sum = (TextView) view.findViewById(R.id.tv_sum);
            tv_qrsh = (TextView) view.findViewById(R.id.tv_qrsh);
            tv_qxdd = (TextView) view.findViewById(R.id.tv_qxdd);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
        }

    }




    public void setOnQrddListener(OnQrshListener listener) {
        onQrshListener = listener;
    }
    OnQrshListener onQrshListener;
    public interface OnQrshListener {
        public void OnQrsh(String orderId);
    }


    /**
     * Holds one listener; another call replaces it, and null makes tv_qxdd clicks do nothing.
     */
    public void setOnQxddListener(OnQxddListener listener) {
        onQxddListener = listener;
    }
    OnQxddListener onQxddListener;
    public interface OnQxddListener {
        public void OnQxdd(String orderId);
    }



}
