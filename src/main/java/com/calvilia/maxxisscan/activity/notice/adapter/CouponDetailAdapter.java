/*
 * Shows a list of ShopCouponNew entries in a RecyclerView as coupon cards, all styled by the one
 * status given to the constructor. onCreateViewHolder inflates a card, and MyRecycleHolder looks
 * up its child views once. onBindViewHolder then picks the card style from status and fills in the
 * amount, count, usage condition and validity text from the entry at that position. The adapter
 * keeps the list it was given rather than a copy, so getItemCount and binding read whatever that
 * list holds at the time.
 */
package com.calvilia.maxxisscan.activity.notice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.ShopCouponNew;

import java.util.List;

public class CouponDetailAdapter extends RecyclerView.Adapter<CouponDetailAdapter.MyRecycleHolder> {

    List<ShopCouponNew> data;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Applies to every row alike and is read only in onBindViewHolder to choose the card style.
     */
    private int status;


    /**
     * The inflater is taken once from the context, so each onCreateViewHolder call reuses it.
     */
    public CouponDetailAdapter(Context mContext, List<ShopCouponNew> data, int status) {
        this.mContext = mContext;
        this.data = data;
        this.status = status;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the card the parent's layout params without attaching
        // it, because the RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.adapter_coupon_detail, parent, false);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRecycleHolder holder, int position) {
        ShopCouponNew shopCouponNew = data.get(position);
        // status 1 uses the active style, 2 and 3 the greyed-out style
        switch (status) {
            case 1:
                holder.iv_1.setImageResource(R.mipmap.djq);
                holder.v_top.setBackgroundResource(R.drawable.shape_vouchers_dsy_top_bg);
                holder.rl_bottom.setBackgroundResource(R.drawable.shape_vouchers_dsy_bottom_bg);
                holder.v_line.setBackgroundResource(R.drawable.shape_dash_line);
                break;
            case 2:
            case 3:
                holder.iv_1.setImageResource(R.mipmap.djq_gq);
                holder.v_top.setBackgroundResource(R.drawable.shape_vouchers_ysy_top_bg);
                holder.rl_bottom.setBackgroundResource(R.drawable.shape_vouchers_ysy_bottom_bg);
                holder.v_line.setBackgroundResource(R.drawable.shape_dash_line);
                break;
        }
        holder.tv_price.setText(shopCouponNew.getDeAmount());
        holder.tv_num.setText("优惠券×" + shopCouponNew.getNum());
        // Only type 5 coupons show a spend threshold. A null, empty or zero full amount ("0" or
        // "0.00" both parse to 0) gets the same label as other types, while "100" becomes the
        // threshold text with 100 inserted. A non-numeric full amount makes parseDouble throw.
        if (shopCouponNew.getCouponTypeId() == 5) {
            if (TextUtils.isEmpty(shopCouponNew.getFullAmount()) || Double.parseDouble(shopCouponNew.getFullAmount()) == 0) {
                holder.tv_price_content.setText("无限制");
            } else {
                holder.tv_price_content.setText("满" + shopCouponNew.getFullAmount() + "可用");
            }
        } else {
            holder.tv_price_content.setText("无限制");
        }
        holder.tv_time.setText(shopCouponNew.getValidateTimeStr());
    }

    @Override
    public int getItemCount() {
        // Reads the list given to the constructor on each call, so a null list throws here.
        return data.size();
    }

    /**
     * Holds the card's child views so that binding does no lookups. The casts assume the layout's
     * view types, for example rl_bottom must be a LinearLayout.
     */
    class MyRecycleHolder extends RecyclerView.ViewHolder {
        TextView tv_price;//价格
        TextView tv_time;//时间
        TextView tv_price_content;
        TextView tv_num;//优惠券
        LinearLayout rl_bottom;
        View v_top;
        ImageView iv_1;
        View v_line;

        public MyRecycleHolder(View itemView) {
            super(itemView);
            v_top = itemView.findViewById(R.id.v_top);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_price_content = (TextView) itemView.findViewById(R.id.tv_price_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            rl_bottom = (LinearLayout) itemView.findViewById(R.id.rl_bottom);
            iv_1 = (ImageView) itemView.findViewById(R.id.iv_1);
            v_line = itemView.findViewById(R.id.v_line);

        }
    }

}
