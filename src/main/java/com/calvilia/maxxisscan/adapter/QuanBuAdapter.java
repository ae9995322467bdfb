/*
 * Binds a list of ScanOrderModel orders of any status to RecyclerView rows. Each row shows the
 * creation date, order code, count, total price and a status label, plus one nested row per
 * product. The status number picks the label and whether tv_qrsh appears, isCanCancel controls
 * tv_qxdd, and getReturnProductStatus controls tv_th. Clicks on tv_qrsh and tv_qxdd pass the order
 * id to the listeners stored by the two setters. Tapping a row opens OrderDetailsActivity for
 * result with request code 10, sending only the order id, and needs the constructor's Context to
 * be a MyOrderActivity.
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
public class QuanBuAdapter extends RecyclerView.Adapter<QuanBuAdapter.MyRecycleHolder> {
    private Context mContext;
    /**
     * Replaced by the caller's list in the constructor, so both share one list.
     */
    public ArrayList<ScanOrderModel> mData = new ArrayList<>();


    private LayoutInflater inflater;
    public QuanBuAdapter(Context mContext, ArrayList<ScanOrderModel> mData){
        this. mContext=mContext;
        this. mData= mData;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // With parent given and attachToRoot false, the item root's layout params apply while
        // RecyclerView does the attaching.
        View view = inflater.inflate(R.layout.adapter_my_order_item, parent,false);

        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyRecycleHolder holder, final int position) {
        final ScanOrderModel scanOrderModel=mData.get(position);

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(mContext, OrderDetailsActivity.class);
                // Unlike the other order adapters, this one puts only the id in the Intent; the
                // cast that follows throws ClassCastException unless the Context is a
                // MyOrderActivity.
                intent.putExtra("OrderId",scanOrderModel.getOrderId());
                ((MyOrderActivity)mContext).startActivityForResult(intent,10);
            }
        });

        // INVISIBLE keeps tv_th's space in the layout, unlike the GONE used for tv_qxdd; any value
        // but 1 hides it.
        if(scanOrderModel.getReturnProductStatus()==1){
            holder. tv_th.setVisibility(View.VISIBLE);
        }else{
            holder. tv_th.setVisibility(View.INVISIBLE);
        }

        // Both branches run on every bind, so a recycled row never keeps an earlier order's
        // tv_qxdd state.
        if(scanOrderModel.isCanCancel()==1){
            holder.tv_qxdd.setVisibility(View.VISIBLE);
        }else{
            holder. tv_qxdd.setVisibility(View.GONE);
        }

        // Statuses 1 to 6 are handled. For other values, the label and the button keep their
        // recycled state. Case 1 shows the confirm button.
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
            case 5:
                holder.tv_source.setText("部分收货");
                holder.tv_qrsh.setVisibility(View.GONE);
                break;
            case 6:
                holder.tv_source.setText("强制收货");
                holder.tv_qrsh.setVisibility(View.GONE);
                break;
        }

        // Keeps the first ten characters of the creation time text, e.g. a 19-character string
        // shows only its leading 10. A shorter string throws StringIndexOutOfBoundsException, and
        // null throws NullPointerException.
        holder.tv_time.setText(scanOrderModel.getCreateTimeStr().substring(0,10));
        holder. tv_code.setText(scanOrderModel.getOrderCode());
        holder. tv_sum.setText(scanOrderModel.getTotal());
        // For example, a total price of "120.00" shows as "￥120.00".
        holder. tv_price.setText("￥"+scanOrderModel.getTotalPrice());


        holder.tv_qrsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so clicks are dropped until setOnQrddListener is called; the
                // id comes from the order captured at bind time.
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

        // The holder may still hold the product rows of the order it last showed, so they are
        // cleared before this order's rows are added.
        holder.ll_contents.removeAllViews();

        // Inflates one row per product; an empty list shows none and a null list throws
        // NullPointerException.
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
            // Concatenation hands setText text; if getNum returns an int, the int overload would
            // read it as a string resource id.
            tv_sum.setText(scanOrderProductModel.getNum()+"");
            holder.ll_contents.addView(view);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up all ten views once per created row, including tv_time and tv_th, which the other
     * order adapters' holders do not have.
     */
    class MyRecycleHolder extends RecyclerView.ViewHolder {

        TextView tv_code, tv_source, tv_sum,tv_qrsh,tv_qxdd,tv_price,tv_time,tv_th;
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
            tv_time= (TextView) view.findViewById(R.id.tv_time);
            tv_th= (TextView) view.findViewById(R.id.tv_th);
        }

    }




    /**
     * Keeps one listener for tv_qrsh clicks; another call replaces it.
     */
    public void setOnQrddListener(OnQrshListener listener) {
        onQrshListener = listener;
    }
    OnQrshListener onQrshListener;
    public interface OnQrshListener {
        public void OnQrsh(String orderId);
    }


    public void setOnQxddListener(OnQxddListener listener) {
        onQxddListener = listener;
    }
    OnQxddListener onQxddListener;
    public interface OnQxddListener {
        public void OnQxdd(String orderId);
    }



}
