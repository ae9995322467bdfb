/*
 * Shows voucher redemption records as expandable RecyclerView rows. Each UseUpCoupon fills the
 * header fields, and its nested getList entries are inflated one by one into ll_content as
 * name/number rows. Tapping the header toggles ll_content and swaps the arrow image. Child rows
 * are rebuilt on every bind because holders are reused.
 */
package com.calvilia.maxxisscan.activity.vouchers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.UseUpCoupon;

import java.util.List;

/**
 * 核销列表adpater
 */

public class VerificationRecordsAdapter extends RecyclerView.Adapter<VerificationRecordsAdapter.MyRecycleHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The caller's list is read on every bind and by getItemCount; it must not be null.
     */
    List<UseUpCoupon> data;

    public VerificationRecordsAdapter(Context mContext, List<UseUpCoupon> data) {
        this.mContext = mContext;
        this.data = data;
        // Created once and reused for both the row layouts and the nested item rows.
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_verification_records, parent, false);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyRecycleHolder holder, final int position) {

        UseUpCoupon useUpCoupon = data.get(position);


        holder.tv_name.setText(useUpCoupon.getCarOwnerName());
        holder.tv_phone.setText(useUpCoupon.getMobile());
        holder.tv_price.setText(useUpCoupon.getDeAmount());
        // Keeps the text before the first "T"; for example, "abcTxyz" shows "abc". A value with no
        // "T" shows in full. getUseUpTime must not return null, or split throws.
        holder.tv_time.setText(useUpCoupon.getUseUpTime().split("T")[0]); //只保留日期部分
        holder.tv_carcode.setText(useUpCoupon.getCarCode());
        holder.tv_shop_name.setText(useUpCoupon.getShopName());

        // The open or closed state lives only in the view, not in the UseUpCoupon.
        holder.ll_open_or_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.ll_content.getVisibility() == View.VISIBLE) {
                    holder.ll_content.setVisibility(View.GONE);
                    holder.iv_open_or_close.setImageResource(R.mipmap.down_verification_ecords);
                } else {
                    holder.ll_content.setVisibility(View.VISIBLE);
                    holder.iv_open_or_close.setImageResource(R.mipmap.up_verification_ecords);
                }
            }
        });

        // Clears the previous record's child rows from the recycled holder; without this they
        // would pile up on each bind.
        holder.ll_content.removeAllViews();

        // Rows are added only when the nested list is non-null and non-empty; either case
        // otherwise falls through to hiding the container.
        if (useUpCoupon.getList() != null && useUpCoupon.getList().size() > 0) {
            for (int i = 0; i < useUpCoupon.getList().size(); i++) {
                // Each entry gets its own inflated row, which is filled and then added to
                // ll_content.
                View view = inflater.inflate(R.layout.verification_records_list_item, null);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
                View v = view.findViewById(R.id.v);

                // The divider v is hidden on the final row only, so no line trails the list.
                // Example: with three entries, rows 0 and 1 keep it and row 2 hides it.
                if (i == useUpCoupon.getList().size() - 1)
                {
                    v.setVisibility(View.GONE);
                }
                tv_name.setText(useUpCoupon.getList().get(i).getCouponName());
                tv_number.setText(useUpCoupon.getList().get(i).getCouponNum());

                holder.ll_content.addView(view);

            }
        } else {
            // With no coupons, the expandable area is hidden and the header tap would reveal an
            // empty container.
            holder.ll_content.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyRecycleHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_carcode;
        TextView tv_phone;
        TextView tv_price;
        TextView tv_time;
        TextView tv_shop_name;
        LinearLayout ll_open_or_close;
        LinearLayout ll_content;
        ImageView iv_open_or_close;


        public MyRecycleHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_carcode = (TextView) view.findViewById(R.id.tv_carcode);
            tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
            ll_open_or_close = (LinearLayout) view.findViewById(R.id.ll_open_or_close);
            ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            iv_open_or_close = (ImageView) view.findViewById(R.id.iv_open_or_close);

        }
    }


    public interface OnClickListener {
        void OnClick(LinearLayout layout, String mobile);
    }

    /**
     * May stay null until the host calls setOnClickListener.
     */
    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
