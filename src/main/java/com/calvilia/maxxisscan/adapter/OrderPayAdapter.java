/*
 * Shows a list of payment options, each row with a check box set from the item's isSelect flag,
 * the item's pay name and an icon picked by its pay id. The adapter only reads the items. A tap on
 * a row is passed to the registered OnClickListener with the row's position, and changing isSelect
 * and refreshing the list is left to that listener. The list given to the constructor is held as
 * is, so later changes to it show after a notify call.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.OrderInfoItem;

import java.util.List;

public class OrderPayAdapter extends RecyclerView.Adapter<OrderPayAdapter.MyRecycleHolder> {
    List<OrderInfoItem> data;
    private Context mContext;
    private LayoutInflater inflater;

    public OrderPayAdapter(Context mContext, List<OrderInfoItem> data) {
        this.mContext = mContext;
        this.data = data;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the row's layout params from its XML
        // and leaves the attaching to RecyclerView.
        View view = inflater.inflate(R.layout.adapter_order_pay, parent, false);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRecycleHolder holder, final int position) {
        final OrderInfoItem orderInfoItem = data.get(position);
        holder.cb_item.setChecked(orderInfoItem.isSelect);
        holder.tv_item.setText(orderInfoItem.getPayName());
        // Ids 1 to 4 and 999 each map to a fixed icon; for any other id no image is loaded here.
        switch (orderInfoItem.getPayId()){
            case 1:
                Glide.with(mContext).load(R.mipmap.alipay).into(holder.iv_item);
                break;
            case 2:
                Glide.with(mContext).load(R.mipmap.wechat_pay).into(holder.iv_item);
                break;
            case 3:
                Glide.with(mContext).load(R.mipmap.unionpay).into(holder.iv_item);
                break;
            case 4:
                Glide.with(mContext).load(R.mipmap.cash).into(holder.iv_item);
                break;
            case 999:
                Glide.with(mContext).load(R.mipmap.big_pay).into(holder.iv_item);
                break;
        }
        // The whole row, not only the check box, is the tap target, and the position is the one
        // captured when this row was bound.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered a tap has no effect, because the adapter never
                // changes isSelect itself.
                if(onClickListener!=null){
                    onClickListener.OnClick(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyRecycleHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        ImageView iv_item;
        TextView tv_item;
        CheckBox cb_item;

        public MyRecycleHolder(View view) {
            super(view);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            iv_item = (ImageView) view.findViewById(R.id.iv_item);
            tv_item = (TextView) view.findViewById(R.id.tv_item);
            cb_item = (CheckBox) view.findViewById(R.id.cb_item);
        }
    }

    OnClickListener onClickListener;
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public  interface OnClickListener{
        public void OnClick(View v,int position);
    }

}
