/*
 * Shows ShopCouponNew vouchers as expandable RecyclerView cards, both on order confirmation (type
 * 1) and in exchange history (type 2). onBindViewHolder styles each card from the adapter-wide
 * status, fills its text fields and, for type 2, shows a store-details block with links to
 * OrderDetailsActivity. A checkbox tap writes isCheck back into the shared list. totalCouponPrice
 * then re-sums every checked voucher against totalPrice, and the tap is either reverted or
 * reported through the registered OnClickListener. Each card's expand state is kept in the item's
 * isShow field, and notifyData changes type and status and then rebinds every row.
 */
package com.calvilia.maxxisscan.activity.vouchers.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.MallActivity;
import com.calvilia.maxxisscan.activity.OrderDetailsActivity;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.entity.ShopCouponNew;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券adapter
 */


public class ConfirmOrderVouchersAdapter extends RecyclerView.Adapter<ConfirmOrderVouchersAdapter.MyRecycleHolder> {

    /**
     * Used for inflating layouts and for starting MallActivity and OrderDetailsActivity from the
     * click handlers in onBindViewHolder.
     */
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The caller's list is kept, not copied. The adapter changes isCheck and isShow on these items
     * in place, so the caller can read the current selection back from the same list.
     */
    List<ShopCouponNew> data;
    /**
     * Chooses the lower block in onBindViewHolder: 2 shows the store-details section ll_md, and
     * any other value shows ll_cz. Together with parentId, it also decides whether the
     * source-store line appears.
     */
    private int type;
    /**
     * One value for the whole adapter, not per item, so every card gets the same style. It is
     * compared against 11111 and 22222 first, then against 1 to 4.
     */
    private int status;
    /**
     * The source-store line can appear only when this is 0.
     */
    private int parentId;

    //订单总额，用于判断优惠券钱数
    private double totalPrice;

    //判断选中的优惠券转的钱数不能大于订单的钱数
    private double couponTotal;

    //type 1 订单确认 2 兑换历史
    public ConfirmOrderVouchersAdapter(Context mContext, ArrayList<ShopCouponNew> data, int type, int status, int parentId) {
        // This form leaves totalPrice at its default 0.0, so the checkbox limit in
        // onBindViewHolder compares the checked sum against zero.
        this.mContext = mContext;
        this.data = data;
        this.type = type;
        this.status = status;
        this.parentId = parentId;
        // Created once here and reused by every onCreateViewHolder call.
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Same as the five-argument form, but it also records the order total that the checked
     * vouchers' sum must stay below.
     */
    public ConfirmOrderVouchersAdapter(Context mContext, ArrayList<ShopCouponNew> data, int type, int status, int parentId, double totalPrice) {
        this.mContext = mContext;
        this.data = data;
        this.type = type;
        this.status = status;
        this.parentId = parentId;
        this.totalPrice = totalPrice;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * type 1 订单确认 2 兑换历史
     */
    public void notifyData(int type, int status) {
        // Both fields apply to every card, so changing them needs a full rebind rather than a
        // per-item notification.
        this.type = type;
        this.status = status;
        this.notifyDataSetChanged();
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself. Passing parent still
        // lets the card's root take its layout params from the list.
        View view = inflater.inflate(R.layout.adapter_vouchers, parent, false);
        return new MyRecycleHolder(view);
    }

    /**
     * 计算选中的优惠券金额
     */
    private void totalCouponPrice() {
        // Reset first so repeated calls do not add up. The result is the sum of getDeAmount,
        // parsed through Utils.getDouble, over every item whose isCheck is true. Example: checked
        // 20, unchecked 30 and checked 15 give 35.
        couponTotal = 0;
        // For an empty list, couponTotal simply stays 0.
        if (data.size() > 0) {
            for (ShopCouponNew shopCouponNew : data) {
                if (shopCouponNew.isCheck)
                    couponTotal += Utils.getDouble(shopCouponNew.getDeAmount());
            }
        }
    }

    @Override
    public void onBindViewHolder(final MyRecycleHolder holder, final int position) {

        // Declared final so the click listeners below can capture this item and change its flags.
        final ShopCouponNew shopCouponNew = data.get(position);

        // The expand state comes from the item, not from the recycled view, which may still show
        // another item's state.
        if (shopCouponNew.isShow) {
            holder.ll_content.setVisibility(View.VISIBLE);
            holder.iv_3.setImageResource(R.mipmap.up_djq);
        } else {
            holder.ll_content.setVisibility(View.GONE);
            holder.iv_3.setImageResource(R.mipmap.down_djq);
        }
        // Flips based on the current visibility and writes the new state into isShow, so the next
        // bind of this item restores it.
        holder.ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.ll_content.getVisibility() == View.VISIBLE) {
                    holder.ll_content.setVisibility(View.GONE);
                    holder.iv_3.setImageResource(R.mipmap.down_djq);
                    shopCouponNew.isShow = false;
                } else {
                    holder.ll_content.setVisibility(View.VISIBLE);
                    holder.iv_3.setImageResource(R.mipmap.up_djq);
                    shopCouponNew.isShow = true;
                }
            }
        });


        // Hidden on every bind. Of the status branches below, only the 22222 branch makes it
        // visible again.
        holder.cb_item.setVisibility(View.GONE);
        // A click listener does not fire on this programmatic setChecked. Only user taps reach the
        // handler below.
        holder.cb_item.setChecked(shopCouponNew.isCheck);
        holder.cb_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                // Written before the limit check so that totalCouponPrice counts the voucher just
                // ticked.
                shopCouponNew.isCheck = cb.isChecked();
                if (cb.isChecked()) {
                    //勾选时
                    totalCouponPrice();
                    // The check passes only if the sum stays strictly below the order total.
                    // Example: totalPrice 100 with a 60 voucher already checked; ticking a 40
                    // voucher gives 100, which is rejected and reverted with a toast. Ticking a 30
                    // voucher instead gives 90, and the listener gets this position. Unchecking
                    // skips the check and always notifies the listener when one is set.
                    if (couponTotal >= totalPrice) {
                        ToastUtil.show("使用优惠券金额不能大于等于订单金额");
                        // The box and the item are both reset so the stored selection matches what
                        // is shown.
                        cb.setChecked(false);
                        shopCouponNew.isCheck = false;
                    } else if (onClickListener != null)
                        onClickListener.OnCheckClick(v, position);
                } else {
                    //取消勾选时
                    if (onClickListener != null)
                        onClickListener.OnCheckClick(v, position);
                }
            }
        });

        // The two special status values are tested before the switch. They differ in icons and
        // backgrounds, and only 22222 shows the checkbox. Neither one touches the item's
        // getNotActive text.
        if (status == 11111) {
            //不可使用
            holder.tv_failure.setVisibility(View.GONE);
            holder.tv_carcode.setVisibility(View.VISIBLE);
            holder.iv_1.setImageResource(R.mipmap.djq_gq);
            holder.iv_2.setImageResource(R.mipmap.qpl_gq);
            holder.iv_4.setVisibility(View.VISIBLE);
            holder.iv_4.setImageResource(R.mipmap.djq_bky);
            holder.v_top.setBackgroundResource(R.drawable.shape_vouchers_ysy_top_bg);
            holder.rl_bottom.setBackgroundResource(R.drawable.shape_vouchers_ysy_bottom_bg);
            holder.tv_ljsy.setVisibility(View.INVISIBLE);
            holder.v_line.setBackgroundResource(R.drawable.shape_dash_line);
        } else if (status == 22222) {
            //可使用
            holder.tv_failure.setVisibility(View.GONE);
            holder.tv_carcode.setVisibility(View.VISIBLE);
            holder.iv_1.setImageResource(R.mipmap.djq);
            holder.iv_2.setImageResource(R.mipmap.qpl_wsy);
            holder.iv_4.setVisibility(View.INVISIBLE);
            holder.v_top.setBackgroundResource(R.drawable.shape_vouchers_dsy_top_bg);
            holder.rl_bottom.setBackgroundResource(R.drawable.shape_vouchers_dsy_bottom_bg);
            holder.cb_item.setVisibility(View.VISIBLE);
            holder.tv_ljsy.setVisibility(View.INVISIBLE);
            holder.v_line.setBackgroundResource(R.drawable.shape_dash_line);
        } else {
            // A status that is not 1 to 4 matches no case here, so these views keep whatever an
            // earlier bind set.
            switch (status) {
                case 1:
                    holder.iv_1.setImageResource(R.mipmap.djq);
                    // Resource id 0 clears the image, so no ribbon icon shows in this state.
                    holder.iv_2.setImageResource(0);
                    holder.iv_4.setVisibility(View.VISIBLE);
                    holder.iv_4.setImageResource(R.mipmap.djq_djh);
                    holder.v_top.setBackgroundResource(R.drawable.shape_vouchers_dsy_top_blue_bg);
                    holder.rl_bottom.setBackgroundResource(R.drawable.shape_vouchers_dsy_bottom_blue_bg);
                    holder.tv_ljsy.setVisibility(View.INVISIBLE);
                    holder.v_line.setBackgroundResource(R.drawable.shape_dash_white_line);
                    // Only exchange-history cards show the getNotActive text. Order confirmation
                    // hides it.
                    if (type == 2) {
                        holder.tv_failure.setVisibility(View.VISIBLE);
                        holder.tv_failure.setText(shopCouponNew.getNotActive());
                    } else {
                        holder.tv_failure.setVisibility(View.GONE);
                    }
                    holder.tv_carcode.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.tv_failure.setVisibility(View.GONE);
                    holder.tv_carcode.setVisibility(View.VISIBLE);
                    holder.iv_1.setImageResource(R.mipmap.djq);
                    holder.iv_2.setImageResource(R.mipmap.qpl_wsy);
                    holder.iv_4.setVisibility(View.INVISIBLE);
                    holder.v_top.setBackgroundResource(R.drawable.shape_vouchers_dsy_top_bg);
                    holder.rl_bottom.setBackgroundResource(R.drawable.shape_vouchers_dsy_bottom_bg);
                    holder.v_line.setBackgroundResource(R.drawable.shape_dash_line);
                    // tv_ljsy becomes visible only when the static
                    // MyApplication.scanActivityCountdown is non-null and non-empty. This case has
                    // no other assignment to it.
                    if (MyApplication.scanActivityCountdown != null && MyApplication.scanActivityCountdown.size() > 0) {
                        holder.tv_ljsy.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    holder.tv_failure.setVisibility(View.GONE);
                    holder.tv_carcode.setVisibility(View.VISIBLE);
                    holder.iv_1.setImageResource(R.mipmap.djq_gq);
                    holder.iv_2.setImageResource(R.mipmap.qpl_gq);
                    holder.iv_4.setVisibility(View.VISIBLE);
                    holder.iv_4.setImageResource(R.mipmap.djq_ysy);
                    holder.v_top.setBackgroundResource(R.drawable.shape_vouchers_ysy_top_bg);
                    holder.rl_bottom.setBackgroundResource(R.drawable.shape_vouchers_ysy_bottom_bg);
                    holder.tv_ljsy.setVisibility(View.INVISIBLE);
                    holder.v_line.setBackgroundResource(R.drawable.shape_dash_line);
                    break;
                case 4:
                    holder.tv_failure.setVisibility(View.GONE);
                    holder.tv_carcode.setVisibility(View.VISIBLE);
                    holder.iv_1.setImageResource(R.mipmap.djq_gq);
                    holder.iv_2.setImageResource(R.mipmap.qpl_gq);
                    holder.iv_4.setVisibility(View.VISIBLE);
                    holder.iv_4.setImageResource(R.mipmap.djq_ysx);
                    holder.v_top.setBackgroundResource(R.drawable.shape_vouchers_ysy_top_bg);
                    holder.rl_bottom.setBackgroundResource(R.drawable.shape_vouchers_ysy_bottom_bg);
                    holder.tv_ljsy.setVisibility(View.INVISIBLE);
                    holder.v_line.setBackgroundResource(R.drawable.shape_dash_line);
                    break;
            }
        }


        //立即使用
        holder.tv_ljsy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MallActivity with no extras. This fires only when tv_ljsy is visible,
                // which only the status 2 case arranges.
                Intent intent = new Intent(mContext, MallActivity.class);
                mContext.startActivity(intent);
            }
        });

        //内容
        holder.tv_price.setText(shopCouponNew.getDeAmount());
        holder.tv_price_content.setText(shopCouponNew.getCouponFull());
        // A null or empty car code leaves just the label text.
        if (TextUtils.isEmpty(shopCouponNew.getCarCode())) {
            holder.tv_carcode.setText("来源：");
        } else {
            holder.tv_carcode.setText("来源：" + shopCouponNew.getCarCode());
        }
        // Both timestamps are formatted through Utils.getYYYYMMDDHHMM. The store block below
        // formats the creation time with an explicit pattern instead.
        holder.tv_time.setText("到期时间：" + Utils.getYYYYMMDDHHMM(shopCouponNew.getValidityTime()));
        holder.tv_qm.setText(shopCouponNew.getCouponNum());
        holder.tv_hqsj.setText(Utils.getYYYYMMDDHHMM(shopCouponNew.getCreateTime()));
        holder.tv_sygz.setText(shopCouponNew.getCouponDetail());
        // The rule row is hidden when the text is null or empty, so no blank line is left in the
        // card.
        if (!TextUtils.isEmpty(shopCouponNew.getUsageRule())) {
            holder.tv_gz.setText(shopCouponNew.getUsageRule());
            holder.tv_gz.setVisibility(View.VISIBLE);
        } else {
            holder.tv_gz.setVisibility(View.GONE);
        }
        //主卡且为订单确认或来源为1时展示来源门店
        if (parentId == 0 && (type == 1 || shopCouponNew.getSource() == 1)) {
            // Example: parentId 0, type 2 and source 1 shows the line, and parentId 0 with type 1
            // shows it for any source. Any non-zero parentId hides it.
            holder.tv_lymd.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(shopCouponNew.getShopName())) {
                holder.tv_lymd.setText("来源门店：");
            } else {
                holder.tv_lymd.setText("来源门店：" + shopCouponNew.getShopName());
            }
        } else {
            holder.tv_lymd.setVisibility(View.GONE);
        }


        switch (type) {
            case 2: //兑换历史
                // The use-time and use-order rows appear only for status 3. Other statuses hide
                // them, because holders are reused across binds.
                if (status == 3) {
                    holder.ll_md_use_up_time.setVisibility(View.VISIBLE);
                    holder.ll_md_use_up_order_code.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_md_use_up_time.setVisibility(View.GONE);
                    holder.ll_md_use_up_order_code.setVisibility(View.GONE);
                }

                holder.ll_cz.setVisibility(View.GONE);
                holder.ll_md.setVisibility(View.VISIBLE);
                holder.tv_md_barcode.setText(shopCouponNew.getBarCode());//码号
                holder.tv_md_specifications.setText(shopCouponNew.getSpecifications());//规格号
                holder.tv_md_order_code.setText(shopCouponNew.getOrderCode());//兑换时订单号
                // A null, empty or "0" OrderId means no linked exchange order, so the view link is
                // hidden. Otherwise the link opens OrderDetailsActivity with that id under the
                // "OrderId" extra.
                if (TextUtils.isEmpty(shopCouponNew.getOrderId())
                        || shopCouponNew.getOrderId().equals("0")) {
                    holder.tv_md_order_code_look.setVisibility(View.GONE);
                } else {
                    holder.tv_md_order_code_look.setVisibility(View.VISIBLE);
                    holder.tv_md_order_code_look.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//查看订单详情
                            Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                            intent.putExtra("OrderId", shopCouponNew.getOrderId());
                            mContext.startActivity(intent);
                        }
                    });
                }

                holder.tv_md_coupon_num.setText(shopCouponNew.getCouponNum());//券码
                holder.tv_md_create_time.setText(Utils.getDate(shopCouponNew.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));//领取时间
                holder.tv_md_use_up_time.setText(shopCouponNew.getUseUpTime());//使用时间
                holder.tv_md_use_up_order_code.setText(shopCouponNew.getUseUpOrderCode());//购买时订单号
                // Visibility depends on getUseUpOrderCode, while the intent below passes
                // getUseOrderId as "OrderId".
                if (TextUtils.isEmpty(shopCouponNew.getUseUpOrderCode()))
                    holder.tv_md_use_up_order_code_look.setVisibility(View.GONE);
                else {
                    holder.tv_md_use_up_order_code_look.setVisibility(View.VISIBLE);
                    holder.tv_md_use_up_order_code_look.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                            intent.putExtra("OrderId", shopCouponNew.getUseOrderId());
                            mContext.startActivity(intent);
                        }
                    });
                }
                holder.tv_md_remark.setText(shopCouponNew.getRemark());//核销门店备注

                // The detail row is hidden when the text is null or empty, so it takes no space.
                if (TextUtils.isEmpty(shopCouponNew.getCouponDetail())) {
                    holder.tv_md_coupon_detail.setVisibility(View.GONE);
                } else {
                    holder.tv_md_coupon_detail.setVisibility(View.VISIBLE);
                    holder.tv_md_coupon_detail.setText(shopCouponNew.getCouponDetail());
                }

                break;
            default://订单确认
                // Any type other than 2, including 1, shows ll_cz and hides the store block.
                holder.ll_cz.setVisibility(View.VISIBLE);
                holder.ll_md.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // data must not be null; its size at call time sets the row count.
        return data.size();
    }

    /**
     * Looks up each child view once per inflated card, so binding only reads these fields.
     */
    class MyRecycleHolder extends RecyclerView.ViewHolder {

        View v_top;
        TextView tv_price;
        TextView tv_price_content;
        TextView tv_carcode;
        TextView tv_time;
        TextView tv_qm;
        TextView tv_hqsj;
        TextView tv_sygz;
        TextView tv_gz;
        TextView tv_lymd;
        LinearLayout ll_more;
        LinearLayout ll_content;
        LinearLayout rl_bottom;
        ImageView iv_1;
        ImageView iv_2;
        ImageView iv_3;
        ImageView iv_4;
        CheckBox cb_item;
        TextView tv_ljsy;
        TextView tv_failure;

        //门店
        LinearLayout ll_cz;
        LinearLayout ll_md;
        TextView tv_md_barcode;
        TextView tv_md_specifications;
        TextView tv_md_order_code;
        TextView tv_md_order_code_look;
        TextView tv_md_coupon_num;
        TextView tv_md_create_time;
        TextView tv_md_use_up_time;
        TextView tv_md_use_up_order_code;
        TextView tv_md_use_up_order_code_look;
        TextView tv_md_coupon_detail;
        TextView tv_md_remark;

        LinearLayout ll_md_use_up_time;
        LinearLayout ll_md_use_up_order_code;

        View v_line;


        public MyRecycleHolder(View view) {
            super(view);
            v_top = view.findViewById(R.id.v_top);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_price_content = (TextView) view.findViewById(R.id.tv_price_content);
            tv_carcode = (TextView) view.findViewById(R.id.tv_carcode);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_qm = (TextView) view.findViewById(R.id.tv_qm);
            tv_hqsj = (TextView) view.findViewById(R.id.tv_hqsj);
            tv_sygz = (TextView) view.findViewById(R.id.tv_sygz);
            tv_gz = (TextView) view.findViewById(R.id.tv_gz);
            tv_lymd = (TextView) view.findViewById(R.id.tv_lymd);

            ll_more = (LinearLayout) view.findViewById(R.id.ll_more);
            ll_content = (LinearLayout) view.findViewById(R.id.ll_content);

            rl_bottom = (LinearLayout) view.findViewById(R.id.rl_bottom);
            iv_1 = (ImageView) view.findViewById(R.id.iv_1);
            iv_2 = (ImageView) view.findViewById(R.id.iv_2);
            iv_3 = (ImageView) view.findViewById(R.id.iv_3);
            iv_4 = (ImageView) view.findViewById(R.id.iv_4);

            cb_item = (CheckBox) view.findViewById(R.id.cb_item);
            tv_ljsy = (TextView) view.findViewById(R.id.tv_ljsy);


            //门店
            ll_cz = (LinearLayout) view.findViewById(R.id.ll_cz);
            ll_md = (LinearLayout) view.findViewById(R.id.ll_md);

            tv_md_barcode = (TextView) view.findViewById(R.id.tv_md_barcode);
            tv_md_specifications = (TextView) view.findViewById(R.id.tv_md_specifications);
            tv_md_order_code = (TextView) view.findViewById(R.id.tv_md_order_code);
            tv_md_order_code_look = (TextView) view.findViewById(R.id.tv_md_order_code_look);
            tv_md_coupon_num = (TextView) view.findViewById(R.id.tv_md_coupon_num);
            tv_md_create_time = (TextView) view.findViewById(R.id.tv_md_create_time);
            tv_md_use_up_time = (TextView) view.findViewById(R.id.tv_md_use_up_time);
            tv_md_use_up_order_code = (TextView) view.findViewById(R.id.tv_md_use_up_order_code);
            tv_md_use_up_order_code_look = (TextView) view.findViewById(R.id.tv_md_use_up_order_code_look);
            tv_md_coupon_detail = (TextView) view.findViewById(R.id.tv_md_coupon_detail);
            tv_md_remark = (TextView) view.findViewById(R.id.tv_md_remark);

            tv_failure = (TextView) view.findViewById(R.id.tv_failure);

            ll_md_use_up_time = (LinearLayout) view.findViewById(R.id.ll_md_use_up_time);
            ll_md_use_up_order_code = (LinearLayout) view.findViewById(R.id.ll_md_use_up_order_code);
            v_line = view.findViewById(R.id.v_line);
        }
    }


    /**
     * Callback set by the host. The adapter calls OnCheckClick with the tapped checkbox and its
     * adapter position after a tick passes the total check, and after any untick.
     */
    public interface OnClickListener {
        void OnClick(LinearLayout layout, String mobile);

        void OnCheckClick(View view, int position);
    }

    /**
     * May stay null; every call site checks it first.
     */
    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
