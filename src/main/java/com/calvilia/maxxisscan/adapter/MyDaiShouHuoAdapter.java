/*
 * Binds a list of ScanOrderModel orders to RecyclerView rows. Each row shows the order's code,
 * count and total price, plus one nested row per product. Every row shows the tv_qrsh button, and
 * shows the tv_qxdd button when isCanCancel is 1; clicks on either hand the order id to the
 * listener stored by the matching setter. Tapping a row opens OrderDetailsActivity for result with
 * request code 60, so the Context given to the constructor must be a MyOrderActivity.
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
 *待收货的订单
 *
 *
 *****/
public class MyDaiShouHuoAdapter extends RecyclerView.Adapter<MyDaiShouHuoAdapter.MyRecycleHolder> {
    private Context mContext;
    /**
     * The constructor replaces this with the caller's own list, so the caller's later edits show
     * once the adapter is notified.
     */
    public ArrayList<ScanOrderModel> mData = new ArrayList<>();


    private LayoutInflater inflater;
    public  MyDaiShouHuoAdapter(Context mContext,ArrayList<ScanOrderModel> mData){
        this. mContext=mContext;
        this. mData= mData;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_my_order_item, null);

        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyRecycleHolder holder, final int position) {
        // Final so the click listeners created below capture the order bound at this position.
        final ScanOrderModel scanOrderModel=mData.get(position);

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The model travels as an extra, so ScanOrderModel must be Serializable or
                // Parcelable; the cast that follows throws ClassCastException for any Context
                // other than a MyOrderActivity.
                Intent intent=new Intent(mContext, OrderDetailsActivity.class);
                intent.putExtra("type", scanOrderModel.getStatus());
               intent.putExtra("ScanOrderModel",scanOrderModel);
                ((MyOrderActivity)mContext).startActivityForResult(intent,60);
            }
        });

        holder.tv_qrsh.setVisibility(View.VISIBLE);
        // Both branches set visibility, so a recycled row never keeps the tv_qxdd state of its
        // earlier order; 1 shows it, and any other value removes it from the layout.
        if(scanOrderModel.isCanCancel()==1){
            holder.tv_qxdd.setVisibility(View.VISIBLE);
        }else{
            holder.tv_qxdd.setVisibility(View.GONE);
        }

        holder.tv_source.setText("待收货");
        holder. tv_code.setText(scanOrderModel.getOrderCode());
        holder. tv_sum.setText(scanOrderModel.getTotal());
        // For example, a total price of "120.00" is shown as "￥120.00".
        holder. tv_price.setText("￥"+scanOrderModel.getTotalPrice());

        holder.tv_qrsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until setOnQrddListener stores a listener; the field is read
                // at click time, so a listener set after binding still applies.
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

        // Holders are reused, so product rows left from an earlier order are removed first;
        // without this they would pile up under the new one.
        holder.ll_contents.removeAllViews();

        // An empty product list leaves ll_contents empty, and a null one throws
        // NullPointerException on size().
        for(int i=0; i<scanOrderModel.getOrderProductDetail().size();i++){

            View view = LayoutInflater.from(mContext).inflate(R.layout.order_ll_contents_item,null);
            ScanOrderProductModel scanOrderProductModel= scanOrderModel.getOrderProductDetail().get(i);
            ImageView iv_item=(ImageView)view.findViewById(R.id.iv_item);
            TextView   tv_code=(TextView)view.findViewById(R.id.tv_code);
            TextView  tv_price=(TextView)view.findViewById(R.id.tv_price);
            TextView  tv_sum=(TextView)view.findViewById(R.id.tv_sum);

            Glide.with(mContext).load(scanOrderProductModel.getImgPath()).into(iv_item);
            // Joins the two fields with a space, e.g. specifications "A" and tread pattern "B"
            // read "A B".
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







    /**
     * Keeps one listener for tv_qrsh clicks; a later call replaces it and null silences the
     * clicks.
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
