/*
 * Lists CouponModel entries, one row each with the coupon name, its info code and its amount.
 * getView inflates consumption_order_yhj_list_item only when no recycled row is passed. It keeps
 * the three TextViews in a holder stored in the row tag. It sets all three texts on every call, so
 * a reused row never shows values from an earlier coupon.
 */
package com.calvilia.maxxisscan.palmeshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.CouponModel;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.List;

public class ConsumptionOrderYhjListAdapter extends BaseAdapter {
    Context context;
    List<CouponModel> couponModels;

    public ConsumptionOrderYhjListAdapter(Context context, List<CouponModel> couponModels) {
        this.context = context;
        this.couponModels = couponModels;
    }

    @Override
    public int getCount() {
        return couponModels.size();
    }

    @Override
    public Object getItem(int i) {
        return couponModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position stands in as the id, so ids follow positions rather than coupons.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CouponItemViewHolder holder;
        if (view == null) {
            holder = new CouponItemViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.consumption_order_yhj_list_item, null);
            holder.tv_couponName = (TextView) view.findViewById(R.id.tv_couponName);
            holder.tv_couponInfoCode = (TextView) view.findViewById(R.id.tv_couponInfoCode);
            holder.tv_couponAmount = (TextView) view.findViewById(R.id.tv_couponAmount);
            view.setTag(holder);
        } else {
            holder = (CouponItemViewHolder) view.getTag();
        }
        holder.tv_couponName.setText(couponModels.get(i).getCouponName());
        holder.tv_couponInfoCode.setText(couponModels.get(i).getCouponInfoCode());
        // The amount is formatted by Utils.doubleTwo and followed by the currency character as a
        // literal suffix.
        holder.tv_couponAmount.setText(Utils.doubleTwo(couponModels.get(i).getCouponAmount()) + "元");
        return view;
    }

    class CouponItemViewHolder {
        TextView tv_couponName;
        TextView tv_couponInfoCode;
        TextView tv_couponAmount;
    }
}
