/*
 * Renders ScanOrderModel orders. Each row has an order header, product rows that are rebuilt on
 * every bind, and action buttons whose visibility depends on status, pay status and isCanCancel.
 * Taps on the row and on the cancel, pay and refund buttons pass the order id to the single
 * OnItemClickListener set through setOnItemClickListener. A row's CountdownView is started when
 * the row attaches to the window and stopped when it detaches, so the countdown runs only while
 * the row is attached.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.ScanOrderModel;
import com.calvilia.maxxisscan.entity.ScanOrderProductModel;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：我的订单列表
 */
public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.MyRecycleHolder> {

    public List<ScanOrderModel> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    private int index;

    public MyOrderAdapter(Context mContext, List<ScanOrderModel> mData, int index) {
        this.mContext = mContext;
        this.mData = mData;
        this.index = index;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_my_order_item, parent, false);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyRecycleHolder holder, final int position) {
        // Final so the four click listeners below can capture this order.
        final ScanOrderModel scanOrderModel = mData.get(position);

        // Each listener checks for null, so taps are ignored until setOnItemClickListener has been
        // called.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(scanOrderModel.getOrderId());
                }
            }
        });

        // INVISIBLE rather than GONE keeps the badge's space, so the header layout does not shift
        // between orders.
        if (scanOrderModel.getReturnProductStatus() == 1) {
            holder.tv_th.setVisibility(View.VISIBLE);
        } else {
            holder.tv_th.setVisibility(View.INVISIBLE);
        }
        holder.tv_source.setText(scanOrderModel.getOrderStatusStr());
        // Status 1 with payStatus 1 and status 7 with payStatus 0 show the pay time and pay
        // button, plus the cancel button when isCanCancel() is 1. The other pay status in those
        // two cases shows only the refund button, and only when isCanCancel() is 2. Statuses 2
        // through 6 hide all four controls, and values outside 1 to 7 leave them as the holder
        // last had them.
        switch (scanOrderModel.getStatus()) {
            case 1:
                if (scanOrderModel.getPayStatus() == 1) {
                    holder.ll_pay_time.setVisibility(View.VISIBLE);
                    holder.tv_pay.setVisibility(View.VISIBLE);
                    holder.tv_return_money.setVisibility(View.GONE);
                    if (scanOrderModel.isCanCancel() == 1) {//允许取消
                        holder.tv_qxdd.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_qxdd.setVisibility(View.GONE);
                    }
                } else {
                    holder.ll_pay_time.setVisibility(View.GONE);
                    holder.tv_pay.setVisibility(View.GONE);
                    holder.tv_qxdd.setVisibility(View.GONE);
                    if (scanOrderModel.isCanCancel() == 2) {//允许退款
                        holder.tv_return_money.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_return_money.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                holder.ll_pay_time.setVisibility(View.GONE);
                holder.tv_pay.setVisibility(View.GONE);
                holder.tv_qxdd.setVisibility(View.GONE);
                holder.tv_return_money.setVisibility(View.GONE);
                break;
            case 3:
                holder.ll_pay_time.setVisibility(View.GONE);
                holder.tv_pay.setVisibility(View.GONE);
                holder.tv_qxdd.setVisibility(View.GONE);
                holder.tv_return_money.setVisibility(View.GONE);
                break;
            case 4:
                holder.ll_pay_time.setVisibility(View.GONE);
                holder.tv_pay.setVisibility(View.GONE);
                holder.tv_qxdd.setVisibility(View.GONE);
                holder.tv_return_money.setVisibility(View.GONE);
                break;
            case 5:
                holder.ll_pay_time.setVisibility(View.GONE);
                holder.tv_pay.setVisibility(View.GONE);
                holder.tv_qxdd.setVisibility(View.GONE);
                holder.tv_return_money.setVisibility(View.GONE);
                break;
            case 6:
                holder.ll_pay_time.setVisibility(View.GONE);
                holder.tv_pay.setVisibility(View.GONE);
                holder.tv_qxdd.setVisibility(View.GONE);
                holder.tv_return_money.setVisibility(View.GONE);
                break;
            case 7:
                if (scanOrderModel.getPayStatus() == 0) {
                    holder.ll_pay_time.setVisibility(View.VISIBLE);
                    holder.tv_pay.setVisibility(View.VISIBLE);
                    holder.tv_return_money.setVisibility(View.GONE);
                    if (scanOrderModel.isCanCancel() == 1) {//允许取消
                        holder.tv_qxdd.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_qxdd.setVisibility(View.GONE);
                    }
                } else {
                    holder.ll_pay_time.setVisibility(View.GONE);
                    holder.tv_pay.setVisibility(View.GONE);
                    holder.tv_qxdd.setVisibility(View.GONE);
                    if (scanOrderModel.isCanCancel() == 2) {//允许退款
                        holder.tv_return_money.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_return_money.setVisibility(View.GONE);
                    }
                }
                break;
        }

        // Keeps the first ten characters, for example the date of a string that begins yyyy-MM-dd.
        // Shorter strings make substring throw StringIndexOutOfBoundsException.
        holder.tv_time.setText(scanOrderModel.getCreateTimeStr().substring(0, 10));
        holder.tv_code.setText(scanOrderModel.getOrderCode());
        holder.tv_sum.setText(scanOrderModel.getTotal());
        // Only the paid price gets the currency sign; the total is shown as returned.
        holder.tv_price.setText("￥" + scanOrderModel.getPayPrice());
        holder.tv_qxdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onCancleOrderClick(scanOrderModel.getOrderId());
                }
            }
        });
        holder.tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onPay(scanOrderModel.getOrderId());
                }
            }
        });
        holder.tv_return_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onReturnMoneyClick(scanOrderModel.getOrderId());
                }
            }
        });

        // Clears the product rows from the holder's previous bind; without this, recycled rows
        // would show the earlier order's products as well.
        holder.ll_contents.removeAllViews();
        // A null or empty product list leaves ll_contents empty, so the order shows only its
        // header.
        if (scanOrderModel.getOrderProductDetail() != null && scanOrderModel.getOrderProductDetail().size() > 0) {
            for (int i = 0; i < scanOrderModel.getOrderProductDetail().size(); i++) {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.order_ll_contents_item, null);
                ScanOrderProductModel scanOrderProductModel = scanOrderModel.getOrderProductDetail().get(i);

                ImageView iv_item = (ImageView) inflate.findViewById(R.id.iv_item);
                TextView tv_code = (TextView) inflate.findViewById(R.id.tv_code);
                TextView tv_price = (TextView) inflate.findViewById(R.id.tv_price);
                TextView tv_sum = (TextView) inflate.findViewById(R.id.tv_sum);

                Glide.with(mContext).load(scanOrderProductModel.getImgPath()).into(iv_item);
                tv_code.setText(scanOrderProductModel.getProductName());
                tv_price.setText(scanOrderProductModel.getUnitPrice());
                // Concatenating with "" turns the count into a String. This makes setText take
                // text instead of an overload such as setText(int), which expects a resource id.
                tv_sum.setText("" + scanOrderProductModel.getNum());

                holder.ll_contents.addView(inflate);
            }
        }
    }

    /**
     * Starts the countdown each time the row becomes visible, so a reattached row picks up the
     * current remaining time.
     */
    @Override
    public void onViewAttachedToWindow(MyRecycleHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Returns early on an empty list, because the clamp below would otherwise turn position
        // into -1 and get would fail.
        if (mData.size() == 0) return;
        int position = holder.getAdapterPosition();
        // getAdapterPosition can equal the size just after a removal; that case is clamped to the
        // last item. A NO_POSITION result of -1 skips starting the countdown.
        if (position == RecyclerView.NO_POSITION) return;
        if (position == mData.size()) {
            position--;
        }
        ScanOrderModel itemInfo = mData.get(position);

        //启动倒计时
        if (holder.cdw != null) {
            // The pay deadline is treated as an absolute time in milliseconds and the remainder is
            // deadline minus now; a deadline 90000 ms ahead starts the view at 90000 ms, or 1.5
            // minutes. A past or current deadline stops the view and shows all zeros.
            if (itemInfo.getPayValidLeftTime() - System.currentTimeMillis() > 0) {
                holder.cdw.start(itemInfo.getPayValidLeftTime() - System.currentTimeMillis());
            } else {
                holder.cdw.stop();
                holder.cdw.allShowZero();
            }
        }
    }

    /**
     * Stopping on detach keeps off-screen rows from ticking, and the next attach recomputes the
     * time from the clock.
     */
    @Override
    public void onViewDetachedFromWindow(MyRecycleHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.cdw != null) {
            holder.cdw.stop();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyRecycleHolder extends RecyclerView.ViewHolder {

        TextView tv_price;
        TextView tv_qxdd;
        TextView tv_source;
        TextView tv_sum;
        TextView tv_code;
        TextView tv_time;
        TextView tv_pay;
        TextView tv_return_money;
        TextView tv_th;
        LinearLayout ll_pay_time;
        LinearLayout ll_item;
        LinearLayout ll_contents;
        /**
         * findViewById returns null if the layout has no cdw view, which is why the attach and
         * detach methods check for null before using it.
         */
        CountdownView cdw;

        public MyRecycleHolder(View view) {
            super(view);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            ll_contents = (LinearLayout) view.findViewById(R.id.ll_contents);
            tv_code = (TextView) view.findViewById(R.id.tv_code);
            tv_source = (TextView) view.findViewById(R.id.tv_source);
            tv_sum = (TextView) view.findViewById(R.id.tv_sum);
            tv_qxdd = (TextView) view.findViewById(R.id.tv_qxdd);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_th = (TextView) view.findViewById(R.id.tv_th);
            tv_pay = (TextView) view.findViewById(R.id.tv_pay);
            tv_return_money = (TextView) view.findViewById(R.id.tv_return_money);
            ll_pay_time = (LinearLayout) view.findViewById(R.id.ll_pay_time);
            cdw = (CountdownView) view.findViewById(R.id.cdw);

        }
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Every callback receives only the order id string of the row that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(String orderId);

        void onPay(String orderId);

        void onCancleOrderClick(String orderId);

        void onReturnMoneyClick(String orderId);
    }
}
