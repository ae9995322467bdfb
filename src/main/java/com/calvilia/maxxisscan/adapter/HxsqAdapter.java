/*
 * Binds a list of ExtensionInsuranceModelSimple records to RecyclerView rows. Each row gets its
 * order fields, one nested sub-row per product, and status badges whose text and background depend
 * on three adapter-wide mode values. The constructor and notifyData store type, tabType and
 * axpTabType, and onBindViewHolder reads them on every bind, so changing them through notifyData
 * rebinds all rows in the new mode. type chooses the action area: 0 hides all three, 1 shows the
 * state area driven by tabType, and 2 shows the apply area driven by axpTabType. Taps on the row,
 * the state area, the apply area and the reapply area each start an activity with ids taken from
 * the bound record.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.HxsqDetailActivity;
import com.calvilia.maxxisscan.activity.SqybActivity;
import com.calvilia.maxxisscan.entity.ExtensionInsuranceModelSimple;
import com.calvilia.maxxisscan.entity.PermissionMsf;
import com.calvilia.maxxisscan.entity.Products;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HxsqAdapter extends RecyclerView.Adapter<HxsqAdapter.MyRecycleHolder> {
    OnClickListener onClickListener;
    /**
     * The constructor replaces this empty list with the caller's list object, so getItemCount and
     * onBindViewHolder read the caller's list directly and see its changes after a notify call.
     */
    public List<ExtensionInsuranceModelSimple> mData = new ArrayList<>();

    /**
     * Selects which action area rows show; onBindViewHolder has branches for 0, 1 and 2 only.
     */
    int type;
    int tabType;//安心跑列表 (0:全部 1:审核中 2: 未通过3:已通过 4:已换新)
    int axpTabType;//延保复购 (0:全部 1:申请换新 2:待申请 3:已失效　５：已拒绝)

    private LayoutInflater inflater;
    private Context mContext;

    /**
     * The three mode values apply to every row; a single record cannot be shown in a different
     * mode from the others.
     */
    public HxsqAdapter(Context mContext, List<ExtensionInsuranceModelSimple> mData, int type, int tabType, int axpTabType) {
        this.mContext = mContext;
        this.mData = mData;
        this.type = type;
        this.tabType = tabType;
        this.axpTabType = axpTabType;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces all three mode values before notifyDataSetChanged, so every visible row is rebound
     * with the new combination, for example switching from type 1 to type 2 hides each row's state
     * area and shows its apply area.
     */
    public void notifyData(int type, int tabType, int axpTabType) {
        this.type = type;
        this.tabType = tabType;
        this.axpTabType = axpTabType;
        notifyDataSetChanged();
    }

    /**
     * 初始化ViewHolder
     */
    @Override
    public HxsqAdapter.MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so LayoutInflater does not apply the item root's XML layout
        // params against the RecyclerView.
        View view = inflater.inflate(R.layout.adapter_hxsq_item, null);
        return new HxsqAdapter.MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(HxsqAdapter.MyRecycleHolder childHolder, final int position) {
        // Every setter below runs on a recycled holder, so each field is set or cleared for every
        // record.
        final ExtensionInsuranceModelSimple som = mData.get(position);

        // If the record has no pay amount, the price is cleared; the same holds for name, plate
        // and date below.
        if (!TextUtils.isEmpty(som.getPayAmount())) {
            childHolder.tv_price.setText("￥" + Utils.doubleTwo(som.getPayAmount()));
        } else {
            childHolder.tv_price.setText("");
        }

        if (som.getConsumerName() != null && !som.getConsumerName().equals("")) {
            childHolder.tv_name.setText(som.getConsumerName());
        } else {
            childHolder.tv_name.setText("");
        }

        if (som.getCarCode() != null && !som.getCarCode().equals("")) {
            childHolder.tv_cph.setText(som.getCarCode());
        } else {
            childHolder.tv_cph.setText("");
        }

        // Unlike the fields above, the order code has no empty check, so a null code is rendered
        // by string concatenation as the text null after the prefix.
        childHolder.tv_ddbh.setText("订单编号：" + som.getCode());

        if (!TextUtils.isEmpty(som.getCreateTime())) {
            // Shows only the first ten characters of createTime; a non-empty value must be at
            // least ten characters long, or substring throws StringIndexOutOfBoundsException.
            childHolder.tv_sj.setText(som.getCreateTime().substring(0, 10));
        } else {
            childHolder.tv_sj.setText("");
        }

        // Removes product sub-rows left from the record this recycled holder showed before;
        // without it, sub-rows would pile up across binds.
        childHolder.ll_content.removeAllViews();

        if (som.getProducts() != null && som.getProducts().size() > 0) {
            for (int i = 0; i < som.getProducts().size(); i++) {
                // Each product gets a freshly inflated sub-row, so its views carry nothing from
                // earlier binds, which is why tv_zq needs no else branch when the lead time is
                // empty.
                View view = LayoutInflater.from(mContext).inflate(R.layout.hxsq_ll_content_item, null);
                TextView tv_name = view.findViewById(R.id.tv_name);
                TextView tv_zq = view.findViewById(R.id.tv_zq);
                TextView tv_shzt = view.findViewById(R.id.tv_shzt);

                // The per-product badge appears only for type 2 with axpTabType 0 or 1; for type 2
                // with any other tab it keeps the sub-row layout's default visibility and text.
                if (type != 2) {
                    tv_shzt.setVisibility(View.GONE);
                } else {
                    if (axpTabType == 0 || axpTabType == 1) {
                        tv_shzt.setVisibility(View.VISIBLE);
                        // Status -1 hides the badge, and 0 to 5 each set a label and a matching
                        // background; any other value leaves the badge visible with the layout's
                        // default text.
                        switch (som.getProducts().get(i).getProductStatus()) {
                            case -1:
                                tv_shzt.setVisibility(View.GONE);
                                break;
                            case 0:
                                tv_shzt.setText("已激活");
                                tv_shzt.setBackgroundResource(R.drawable.shape_hxsq_yjh_bg);
                                break;
                            case 1:
                                tv_shzt.setText("审核中");
                                tv_shzt.setBackgroundResource(R.drawable.shape_hxsq_shz_bg);
                                break;
                            case 2:
                                tv_shzt.setText("已通过");
                                tv_shzt.setBackgroundResource(R.drawable.shape_hxsq_ytg_bg);
                                break;
                            case 3:
                                tv_shzt.setText("已换新");
                                tv_shzt.setBackgroundResource(R.drawable.shape_hxsq_yhx_bg);
                                break;
                            case 4:
                                tv_shzt.setText("未通过");
                                tv_shzt.setBackgroundResource(R.drawable.shape_hxsq_wtg_bg);
                                break;
                            case 5:
                                tv_shzt.setText("未满足");
                                tv_shzt.setBackgroundResource(R.drawable.shape_hxsq_wmz_bg);
                                break;
                        }
                    }
                }

                tv_name.setText(som.getProducts().get(i).getProductName());

                if (!TextUtils.isEmpty(som.getProducts().get(i).getLeadTime())) {
                    tv_zq.setText("周期：" + som.getProducts().get(i).getLeadTime());
                }
                childHolder.ll_content.addView(view);
            }
        }

        // The container is hidden when no sub-row was added, for example when products is null or
        // empty, so no empty block shows under the order fields.
        if (childHolder.ll_content.getChildCount() > 0) {
            childHolder.ll_content.setVisibility(View.VISIBLE);
        } else {
            childHolder.ll_content.setVisibility(View.GONE);
        }

        // Each branch sets the visibility of all three action areas because the recycled holder
        // may still carry the visibility chosen for an earlier row.
        switch (type) {
            case 0:
                childHolder.ll_sqyb.setVisibility(View.GONE);
                childHolder.ll_state.setVisibility(View.GONE);
                childHolder.ll_cxsq.setVisibility(View.GONE);
                childHolder.tv_time.setText("");
                break;
            case 1:
                childHolder.ll_sqyb.setVisibility(View.GONE);
                childHolder.ll_state.setVisibility(View.VISIBLE);
                childHolder.ll_cxsq.setVisibility(View.GONE);

                // When there is no limit date, tv_time is cleared.
                if (!TextUtils.isEmpty(som.getLimitDate())) {
                    childHolder.tv_time.setText("安心跑 至 " + som.getLimitDate());
                } else {
                    childHolder.tv_time.setText("");
                }
                // Tabs 1 to 4 each list records of a single state, so the label comes from the tab
                // alone; tab 0 lists every state, so the label is derived from the record itself.
                switch (tabType) {
                    case 0:
                        childHolder.tv_state.setText("");
                        // Matching order matters: insuranceStatus 1 with isVerified 0 is under
                        // review, 2 with 0 failed, 1 with 1 passed, and every other pair falls to
                        // the final label, for example insuranceStatus 2 with isVerified 1.
                        if (som.getInsuranceStatus() == 1 && som.getIsVerified() == 0) {
                            childHolder.tv_state.setText("审核中");
                            childHolder.tv_state.setBackgroundResource(R.drawable.orange_button);
                        } else if (som.getInsuranceStatus() == 2 && som.getIsVerified() == 0) {
                            // Only the failed state turns the reapply area back on after this
                            // branch hid it above, so only failed records offer a reapply tap.
                            childHolder.ll_cxsq.setVisibility(View.VISIBLE);
                            childHolder.tv_state.setText("未通过");
                            childHolder.tv_state.setBackgroundResource(R.drawable.button_gray);
                        } else if (som.getInsuranceStatus() == 1 && som.getIsVerified() == 1) {
                            childHolder.tv_state.setText("已通过");
                            childHolder.tv_state.setBackgroundResource(R.drawable.green_button);
                        } else {
                            childHolder.tv_state.setText("已换新");
                            childHolder.tv_state.setBackgroundResource(R.drawable.blue_button);
                        }
                        break;
                    case 1:
                        childHolder.tv_state.setText("审核中");
                        childHolder.tv_state.setBackgroundResource(R.drawable.orange_button);
                        break;
                    case 2:
                        childHolder.ll_cxsq.setVisibility(View.VISIBLE);
                        childHolder.tv_state.setText("未通过");
                        childHolder.tv_state.setBackgroundResource(R.drawable.button_gray);
                        break;
                    case 3:
                        childHolder.tv_state.setText("已通过");
                        childHolder.tv_state.setBackgroundResource(R.drawable.green_button);
                        break;
                    case 4:
                        childHolder.tv_state.setText("已换新");
                        childHolder.tv_state.setBackgroundResource(R.drawable.blue_button);
                        break;
                }
                break;
            case 2:
                childHolder.ll_sqyb.setVisibility(View.VISIBLE);
                childHolder.ll_state.setVisibility(View.GONE);
                childHolder.ll_cxsq.setVisibility(View.GONE);
                // On tab 0 the label comes from the record's anXinStatus; on tabs 1, 2, 3 and 5 it
                // comes from the tab, with one record-based exception on tab 2.
                switch (axpTabType) {
                    case 0:
                        childHolder.tv_sqyb.setText("");
                        // anXinStatus 0 hides the whole apply area; status 1 is the only one that
                        // shows the limit date in tv_time, and every other listed status clears
                        // it.
                        switch (som.getAnXinStatus()) {
                            case 0:
                                //不显示
                                childHolder.ll_sqyb.setVisibility(View.GONE);
                                childHolder.tv_time.setText("");
                                break;
                            case 1:
                                childHolder.tv_sqyb.setText("申请换新");
                                childHolder.tv_sqyb.setBackgroundResource(R.drawable.orange_button);
                                if (!TextUtils.isEmpty(som.getLimitDate())) {
                                    childHolder.tv_time.setText("安心跑 至 " + som.getLimitDate());
                                } else {
                                    childHolder.tv_time.setText("");
                                }
                                break;
                            case 2:
                                childHolder.tv_sqyb.setText("待申请");
                                childHolder.tv_sqyb.setBackgroundResource(R.drawable.blue_button);
                                childHolder.tv_time.setText("");
                                break;
                            case 3:
                                childHolder.tv_sqyb.setText("已失效");
                                childHolder.tv_sqyb.setBackgroundResource(R.drawable.button_gray);
                                childHolder.tv_time.setText("");
                                break;
                            case 4:
                                childHolder.tv_sqyb.setText("审核中");
                                childHolder.tv_sqyb.setBackgroundResource(R.drawable.blue_button);
                                childHolder.tv_time.setText("");
                                break;
                            case 5:
                                childHolder.tv_sqyb.setText("已拒绝");
                                childHolder.tv_sqyb.setBackgroundResource(R.drawable.button_red);
                                childHolder.tv_time.setText("");
                                break;
                        }
                        break;
                    case 1:
                        childHolder.tv_sqyb.setText("申请换新");
                        childHolder.tv_sqyb.setBackgroundResource(R.drawable.orange_button);
                        if (!TextUtils.isEmpty(som.getLimitDate())) {
                            childHolder.tv_time.setText("安心跑 至 " + som.getLimitDate());
                        } else {
                            childHolder.tv_time.setText("");
                        }
                        break;
                    case 2:
                        // The pending tab also holds records already under review (anXinStatus 4),
                        // which get the review label in place of the pending one.
                        if (som.getAnXinStatus() == 4) {
                            childHolder.tv_sqyb.setText("审核中");
                        } else {
                            childHolder.tv_sqyb.setText("待申请");
                        }
                        childHolder.tv_sqyb.setBackgroundResource(R.drawable.blue_button);
                        childHolder.tv_time.setText("");
                        break;
                    case 3:
                        childHolder.tv_sqyb.setText("已失效");
                        childHolder.tv_sqyb.setBackgroundResource(R.drawable.button_gray);
                        childHolder.tv_time.setText("");
                        break;
                    case 5:
                        childHolder.tv_sqyb.setText("已拒绝");
                        childHolder.tv_sqyb.setBackgroundResource(R.drawable.button_red);
                        childHolder.tv_time.setText("");
                        break;
                }
                break;
        }

        // Listeners are attached again on every bind so each anonymous class captures the current
        // record som; a recycled holder keeping an older listener would open the record it showed
        // before.
        childHolder.ll_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HxsqDetailActivity.class);
                intent.putExtra("id", som.getId());
                mContext.startActivity(intent);
            }
        });

        // Opens the apply screen only when Utils.getPermission allows POS_Hxsq_Sq, the tab is 0 or
        // 1, and anXinStatus is 1, the same case that shows the apply label; otherwise the tap
        // does nothing. IsReapply false marks a first application.
        childHolder.ll_sqyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.getPermission(PermissionMsf.POS_Hxsq_Sq, mContext)) {
                    if ((axpTabType == 1 || axpTabType == 0) && som.getAnXinStatus() == 1) {
                        Intent intent = new Intent(mContext, SqybActivity.class);
                        intent.putExtra("OrderId", som.getOrderId());
                        intent.putExtra("id", som.getId());
                        intent.putExtra("IsReapply", false);
                        intent.putExtra("ReapplyCode", som.getCode());
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        // Uses the same permission check and extras as the apply area, but sends IsReapply true;
        // this area is made visible only for failed records when type is 1.
        childHolder.ll_cxsq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.getPermission(PermissionMsf.POS_Hxsq_Sq, mContext)) {
                    Intent intent = new Intent(mContext, SqybActivity.class);
                    intent.putExtra("OrderId", som.getOrderId());
                    intent.putExtra("id", som.getId());
                    intent.putExtra("IsReapply", true);
                    intent.putExtra("ReapplyCode", som.getCode());
                    mContext.startActivity(intent);
                }
            }
        });

        // Tapping the row opens the order detail screen for the record's orderId, always passing
        // type 1 and ltyb 2 as fixed extras.
        childHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent order = new Intent(mContext, CustomerCarReceptionOrderDetailsActivity.class);
                order.putExtra("OrderId", som.getOrderId());
                order.putExtra("type", 1);
                order.putExtra("ltyb", 2);
                mContext.startActivity(order);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the size of the caller-supplied list, so the constructor must not receive a
        // null list.
        return mData.size();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void OnClick(int position);
    }

    /**
     * Looks up each view of adapter_hxsq_item once per holder so binds reuse the references; an id
     * absent from the layout leaves its field null.
     */
    class MyRecycleHolder extends RecyclerView.ViewHolder {
        TextView tv_sqyb;
        TextView tv_sj;
        TextView tv_state;
        LinearLayout ll_content;
        LinearLayout ll_item;
        TextView tv_ddbh;
        TextView tv_cph;
        TextView tv_name;
        TextView tv_price;
        TextView tv_time;
        LinearLayout ll_cxsq;
        LinearLayout ll_state;
        LinearLayout ll_sqyb;

        public MyRecycleHolder(View view) {
            super(view);
            tv_sqyb = view.findViewById(R.id.tv_sqyb);
            tv_sj = view.findViewById(R.id.tv_sj);
            tv_state = view.findViewById(R.id.tv_state);
            ll_content = view.findViewById(R.id.ll_content);
            ll_item = view.findViewById(R.id.ll_item);
            tv_ddbh = view.findViewById(R.id.tv_ddbh);
            tv_cph = view.findViewById(R.id.tv_cph);
            tv_name = view.findViewById(R.id.tv_name);
            tv_price = view.findViewById(R.id.tv_price);
            tv_time = view.findViewById(R.id.tv_time);
            ll_cxsq = view.findViewById(R.id.ll_cxsq);
            ll_state = view.findViewById(R.id.ll_state);
            ll_sqyb = view.findViewById(R.id.ll_sqyb);
        }
    }

}
