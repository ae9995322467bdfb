/*
 * Binds Product entries into the rows of a sale list built on BaseQuickAdapter. convert fills in
 * the image, name, price, stock progress, discount badge and a nested grid of promotion labels,
 * and picks which countdown status view is visible. Row taps and label taps both check the
 * purchase view's visibility, as set in convert, before handing the product to the registered
 * OnClickLinstener. Countdown timers start from the current clock when a row is attached and stop
 * when it is detached, so only rows on screen tick.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Product;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MallActicityAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

    /**
     * Context used for every Glide load and for building each row's nested label adapter.
     */
    private Context mContext;
    /**
     * Holds the state type last given through the constructor or through notifyData.
     */
    private int stateType;

    /**
     * Stores the state type, and the context that convert uses for image loading and for each
     * label adapter.
     */
    public MallActicityAdapter(@LayoutRes int layoutResId, @Nullable List<Product> data, int stateType, Context mContext) {
        super(R.layout.adapter_mall_activity_item, data);
        this.stateType = stateType;
        this.mContext = mContext;
    }

    /**
     * BaseQuickAdapter calls this on every bind of a recycled row, so each view whose visibility
     * depends on the item is set on both branches. Leaving a branch out would show the state of a
     * previously bound product.
     */
    @Override
    protected void convert(BaseViewHolder helper, final Product item) {
        Glide.with(mContext).load(item.getFristDetailImg()).into((ImageView) helper.getView(R.id.iv_mall_item));
        TextView tv_mall_item_name = helper.getView(R.id.tv_mall_item_name);
        TextView tv_mall_item_price = helper.getView(R.id.tv_mall_item_price);
        TextView tv_mall_item_xgsl = helper.getView(R.id.tv_mall_item_xgsl);

        LinearLayout ll_mall_item_zj = helper.getView(R.id.ll_mall_item_zj);
        LinearLayout ll_zl = helper.getView(R.id.ll_zl);
        LinearLayout ll_sy = helper.getView(R.id.ll_sy);
        TextView tv_mall_item_zj = helper.getView(R.id.tv_mall_item_zj);
        TextView tv_mall_item_kczl = helper.getView(R.id.tv_mall_item_kczl);
        TextView tv_mall_item_sysl = helper.getView(R.id.tv_mall_item_sysl);
        TextView tv_mall_item_history_price = helper.getView(R.id.tv_mall_item_history_price);
        TextView tv_jylsj = helper.getView(R.id.tv_jylsj);
        final TextView tv_qg = helper.getView(R.id.tv_qg);
        ProgressBar pb_item = helper.getView(R.id.pb_item);

        LinearLayout ll_mall_item_label = helper.getView(R.id.ll_mall_item_label);
        RecyclerView rcv_mall_item = helper.getView(R.id.rcv_mall_item_label);

        // The label strip shows only when at least one of the four promotion flags is set. Labels
        // are added in a fixed order, so coupon and integral flags together give two labels,
        // coupon first.
        if (item.isAnXinMaYuanMark() || item.isCouponMark() || item.isIntegralMark() || item.isMaYuanMark()) {
            ll_mall_item_label.setVisibility(View.VISIBLE);
            List<String> itemList = new ArrayList<>();
            if (item.isAnXinMaYuanMark())
                itemList.add("安心跑玛元");
            if (item.isCouponMark())
                itemList.add("送" + Utils.getInt(item.getDeAmount()) + "元优惠券");
            if (item.isIntegralMark())
                itemList.add("入库积分");
            if (item.isMaYuanMark())
                itemList.add("入库玛元");

            // Four columns, with vertical scrolling turned off so vertical drags are not consumed
            // by the label grid and reach the outer list.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rcv_mall_item.setLayoutManager(staggeredGridLayoutManager);
            // A fresh label adapter is built on every bind, so its listener always closes over the
            // product currently bound to this row.
            MallItemAdapter mallItemAdapter = new MallItemAdapter(mContext, itemList);
            rcv_mall_item.setAdapter(mallItemAdapter);
            mallItemAdapter.setOnClickListener(new MallItemAdapter.OnClickListener() {
                @Override
                public void OnClick(View v, int position) {
                    // Same gate as the row click below. tv_qg is read at tap time, so it reflects
                    // the visibility chosen by the countdown and sold-out branches at the end of
                    // convert.
                    if (item.getRestrictionNum() > 0 && (tv_qg.getVisibility() == View.VISIBLE)) {
                        if (onClickLinstener != null) {
                            onClickLinstener.OnClick(item);
                        }
                    } else {
                        ToastUtil.show("该商品暂不支持抢购");
                    }
                }
            });
        } else {
            ll_mall_item_label.setVisibility(View.GONE);
        }

        if (item.getActTotal() == 0) {//为0 不显示
            ll_zl.setVisibility(View.GONE);
            ll_sy.setVisibility(View.GONE);
        } else {
            ll_zl.setVisibility(View.VISIBLE);
            ll_sy.setVisibility(View.VISIBLE);
            // Multiplying by 1f forces float division before the cast: 3 of 12 gives 0.25 * 100 =
            // 25, where integer division would give 0. The zero-total check above keeps this
            // division from running with a zero divisor, and the same ratio feeds the percentage
            // text.
            pb_item.setProgress((int) (item.getActSaleNum() * 1f / item.getActTotal() * 100));
            tv_mall_item_kczl.setText("剩余数量：" + item.getActSaleNum());
            tv_mall_item_sysl.setText("剩余 " + (int) (item.getActSaleNum() * 1f / item.getActTotal() * 100) + "%");
        }

        // The badge shows only for a non-empty discount that parses to a nonzero number. The
        // string must be numeric, or parseDouble throws NumberFormatException.
        if (!TextUtils.isEmpty(item.getDiscountPrice()) && Double.parseDouble(item.getDiscountPrice()) != 0) {
            ll_mall_item_zj.setVisibility(View.VISIBLE);
            // While a start countdown is pending (value above zero) the amount is masked.
            // Otherwise the int cast truncates toward zero, so 12.9 shows as 12.
            if (item.getStartCountdownUnix() > 0) {
                tv_mall_item_zj.setText("直降***");
            } else {
                tv_mall_item_zj.setText("直降" + (int) Double.parseDouble(item.getDiscountPrice()));
            }
        } else {
            ll_mall_item_zj.setVisibility(View.GONE);
        }
        // These views are reset to hidden and empty on every bind, whatever the item holds.
        tv_jylsj.setVisibility(View.GONE);
        tv_jylsj.setText("建议零售价：");
        helper.getView(R.id.ll_history_price).setVisibility(View.GONE);
        tv_mall_item_history_price.setText("");

        tv_mall_item_name.setText(item.getProductName());
        // The row hands the product to the listener only when the restriction number is positive
        // and the purchase view is visible. Following the branches below, that happens only when
        // no start time is set, an end time is set, and the item is not sold out.
        helper.getView(R.id.ll_mall_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getRestrictionNum() > 0 && (tv_qg.getVisibility() == View.VISIBLE)) {
                    if (onClickLinstener != null) {
                        onClickLinstener.OnClick(item);
                    }
                } else {
                    ToastUtil.show("该商品暂不支持抢购");
                }
            }
        });

        // The price is masked the same way as the discount while a start countdown is pending.
        if (item.getStartCountdownUnix() > 0) {
            tv_mall_item_price.setText("***");
        } else {
            tv_mall_item_price.setText(Utils.doubleTwo(item.getActPrice()));
        }
        tv_mall_item_xgsl.setText("限购数量：" + item.getRestrictionNum());
        TextView tv_djs = helper.getView(R.id.tv_djs);
        // Three exclusive states decide which status view shows: a start time is set, else an end
        // time is set, else the sale has ended. INVISIBLE rather than GONE keeps each view's space
        // in the layout.
        if (item.getStartCountdownUnix() != 0) {
            tv_djs.setText("开始倒计时");
            helper.getView(R.id.tv_jjks).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_qg).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_js).setVisibility(View.INVISIBLE);

        } else if (item.getEndCountdownUnix() != 0) {
            tv_djs.setText("结束倒计时");
            helper.getView(R.id.tv_jjks).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_qg).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_js).setVisibility(View.INVISIBLE);
        } else {
            tv_djs.setText("结束倒计时");
            helper.getView(R.id.tv_jjks).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_qg).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_js).setVisibility(View.VISIBLE);
        }
        // Sold out (a positive total with a zero count) overrides the state above by hiding all
        // three status views. Because tv_qg is then invisible, row and label taps are refused too.
        if (item.getActTotal() > 0 && item.getActSaleNum() == 0) {
            helper.getView(R.id.ll_yqg).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_yjs).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_jjks).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_qg).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_js).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.ll_yqg).setVisibility(View.GONE);
            helper.getView(R.id.tv_yjs).setVisibility(View.GONE);
        }

    }

    /**
     * Stores the new state type and rebinds every row through convert.
     */
    public void notifyData(int stateType) {
        this.stateType = stateType;
        notifyDataSetChanged();
    }

    /**
     * Restarts the row's countdown from the current clock each time the row becomes visible, so
     * time spent off screen is counted.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // If the position equals the data size, it is clamped to the last index. A holder
        // reporting -1 is skipped.
        if (mData.size() != 0) {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == mData.size()) {
                adapterPosition = adapterPosition - 1;
            }
            if (adapterPosition < 0) {
                return;
            }
            Product itemInfo = mData.get(adapterPosition);
            CountdownView cdv = holder.getView(R.id.cdw);
            if (cdv != null) {
                // The stored times are compared with System.currentTimeMillis, so they are epoch
                // milliseconds. The start countdown wins while it is still ahead, otherwise the
                // end countdown is used; for example, an end time 90000 ms from now counts down 90
                // seconds. With both times past, the view is stopped and shows all zeros.
                if (itemInfo.getStartCountdownUnix() - System.currentTimeMillis() > 0) {
                    cdv.start(itemInfo.getStartCountdownUnix() - System.currentTimeMillis());
                } else {
                    if (itemInfo.getEndCountdownUnix() - System.currentTimeMillis() > 0) {
                        cdv.start(itemInfo.getEndCountdownUnix() - System.currentTimeMillis());
                    } else {
                        cdv.stop();
                        cdv.allShowZero();
                    }
                }
            }
        }
    }

    /**
     * Stops ticking for rows that leave the screen; the next attach restarts them with a
     * recomputed remainder.
     */
    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        CountdownView cdv = holder.getView(R.id.cdw);
        if (cdv != null) {
            cdv.stop();
        }
    }

    /**
     * Callback for a tap on a row or a label that passes the purchase check.
     */
    public interface OnClickLinstener {
        public void OnClick(Product item);
    }

    /**
     * When this is null, permitted taps do nothing, while refused taps still show the toast.
     */
    private OnClickLinstener onClickLinstener;


    public void setOnClickLinstener(OnClickLinstener onClickLinstener) {
        this.onClickLinstener = onClickLinstener;
    }

    private List<Product> mDatas;

}
