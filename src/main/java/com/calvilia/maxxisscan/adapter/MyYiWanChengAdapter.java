/*
 * Binds a list of ScanOrderModel orders to RecyclerView rows. Each row shows a fixed label, the
 * order's code, count and total price, plus one nested row per product. Both action buttons are
 * hidden on every row and this adapter registers no button listeners. The only interaction is
 * tapping a row, which opens OrderDetailsActivity for result with request code 70 and needs the
 * constructor's Context to be a MyOrderActivity.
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
 * 已完成的订单
 *
 *
 *****/
public class MyYiWanChengAdapter extends RecyclerView.Adapter<MyYiWanChengAdapter.MyRecycleHolder> {
    private Context mContext;
    /**
     * The constructor swaps this for the caller's list, which is then shared rather than copied.
     */
    public ArrayList<ScanOrderModel> mData = new ArrayList<>();


    private LayoutInflater inflater;
    public  MyYiWanChengAdapter(Context mContext, ArrayList<ScanOrderModel> mData){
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
        final ScanOrderModel scanOrderModel=mData.get(position);

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(mContext, OrderDetailsActivity.class);
                intent.putExtra("type", scanOrderModel.getStatus());
               // ScanOrderModel must be Serializable or Parcelable to travel as an extra; the cast
               // that follows throws ClassCastException for any Context that is not a
               // MyOrderActivity.
               intent.putExtra("ScanOrderModel",scanOrderModel);
                ((MyOrderActivity)mContext).startActivityForResult(intent,70);
            }
        });

        // Hidden on every bind whatever the order's status or isCanCancel value, so these rows
        // never show either button.
        holder.tv_qrsh.setVisibility(View.GONE);
     holder.tv_qxdd.setVisibility(View.GONE);


        holder.tv_source.setText("已完成");
        holder. tv_code.setText(scanOrderModel.getOrderCode());
        holder. tv_sum.setText(scanOrderModel.getTotal());
        // For example, a total price of "88" appears as "￥88".
        holder. tv_price.setText("￥"+scanOrderModel.getTotalPrice());

        // A recycled holder still carries the product rows of its previous order, so they are
        // removed before new ones are added.
        holder.ll_contents.removeAllViews();

        // An empty product list adds no rows; a null one throws NullPointerException.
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
     * Finds every child view once per created row, so binding only sets values.
     */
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



}
