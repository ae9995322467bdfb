/*
 * Renders one row per ShopInspectionContentEntity cycle, showing the cycle month, a state label,
 * an audit result label, a score, reward info and an action button. The layout is chosen in order.
 * A cycle that starts after the current time is marked not started, with everything cleared.
 * Otherwise the entity's status separates not-submitted cycles from submitted ones, and the audit
 * result then sets the result text, whether the score is kept and which reward view shows. Taps on
 * the reward block and the action button are forwarded by position to an optional listener.
 */
package com.calvilia.maxxisscan.activity.shop_inspection.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.ShopInspectionContentEntity;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ShopInspectionHistoryAdapter extends RecyclerView.Adapter<ShopInspectionHistoryAdapter.MyRecycleHolder> {
    public List<ShopInspectionContentEntity> mData = new ArrayList<>();
    OnClickListener onClickListener;
    private Context mContext;
    private LayoutInflater inflater;

    public ShopInspectionHistoryAdapter(Context context, List<ShopInspectionContentEntity> data) {
        this.mContext = context;
        mData = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_shop_inspection_history, null);
        return new MyRecycleHolder(view);
    }


    @Override
    public void onBindViewHolder(MyRecycleHolder holder, final int position) {
        ShopInspectionContentEntity model = mData.get(position);

        // The cycle time is formatted by Utils.getDate with the "yyyy-MM" pattern, so only the
        // month is shown.
        holder.tv_time.setText(Utils.getDate(model.getCycleTime(), "yyyy-MM"));
        // The coupon name is set on every row; whether it can be seen depends on the ll_reward
        // visibility set below.
        holder.tv_reward.setText(model.getCouponName());

        // Compares the cycle time, as converted by Utils.getLongTime, against the device clock; a
        // positive difference means the cycle has not started yet.
        if (Utils.getLongTime(model.getCycleTime()) - System.currentTimeMillis() > 0) {//未开始的月
            holder.tv_state.setText("未开始");
            holder.tv_result.setText("");
            holder.tv_score.setText("");
            holder.tv_no_reward.setVisibility(View.GONE);
            holder.ll_reward.setVisibility(View.GONE);
            // The action is both hidden and disabled, so it cannot be triggered for a future
            // cycle.
            holder.ll_operation.setVisibility(View.INVISIBLE);
            holder.ll_operation.setEnabled(false);
        } else {
            // Prefixing an empty string turns the int into text; TextView.setText(int) would treat
            // a bare int as a string resource id.
            holder.tv_score.setText("" + Utils.getIntZero(model.getScore()));

            switch (model.getStatus()) {
                case 1:
                    holder.tv_state.setText("未提交");

                    // Both sides are year-month strings, so a cycle in the current calendar month
                    // has its score cleared even though its start time has passed.
                    if (Utils.getYYYYMM(model.getCycleTime()).equals(Utils.getData("yyyy-MM", System.currentTimeMillis()))) {// 当月
                        holder.tv_score.setText("");

                    }

                    holder.tv_no_reward.setVisibility(View.GONE);
                    holder.ll_reward.setVisibility(View.GONE);


                    // For an unaudited cycle, the default branch also clears the score; for
                    // example, audit result 0 leaves both the result and the score empty.
                    switch (model.getAuditResult()) {
                        case 1:
                            holder.tv_result.setText("不合格");
                            break;
                        case 2:
                            holder.tv_result.setText("待审核");
                            break;
                        case 3:
                            holder.tv_result.setText("合格");
                            break;
                        case 4:
                            holder.tv_result.setText("退回");
                            break;
                        default:
                            holder.tv_result.setText("");
                            holder.tv_score.setText("");
                            break;
                    }

                    // The participate button appears only when all three conditions hold: isMonth
                    // is true, actStatus is 2 and the audit result is 0. Any other combination
                    // hides and disables the row's action.
                    if (model.isMonth() && model.getActStatus() == 2 && model.getAuditResult() == 0) {
                        holder.ll_operation.setVisibility(View.VISIBLE);
                        holder.ll_operation.setEnabled(true);
                        holder.tv_operation.setText("参与");
                    } else {
                        holder.ll_operation.setVisibility(View.INVISIBLE);
                        holder.ll_operation.setEnabled(false);
                    }
                    break;
                default:
                    // Every submitted cycle offers the view action, whatever its audit result.
                    holder.ll_operation.setVisibility(View.VISIBLE);
                    holder.ll_operation.setEnabled(true);

                    holder.tv_state.setText("已提交");
                    holder.tv_operation.setText("查看");

                    // The score set above is kept only for audit results 1 and 3; pending (2) and
                    // returned (4) clear it.
                    switch (model.getAuditResult()) {
                        case 1:
                            holder.tv_result.setText("不合格");//1：不合格 2：待审核 3：合格 4:退回
                            holder.tv_no_reward.setVisibility(View.VISIBLE);
                            holder.ll_reward.setVisibility(View.GONE);
                            break;
                        case 2:
                            holder.tv_score.setText("");
                            holder.tv_result.setText("待审核");
                            holder.tv_no_reward.setVisibility(View.GONE);
                            holder.ll_reward.setVisibility(View.GONE);
                            break;
                        case 3:
                            holder.tv_result.setText("合格");
                            // A passed cycle shows the reward block only when a coupon number
                            // exists; a null or empty number shows the no-reward text instead.
                            if (TextUtils.isEmpty(model.getCouponNum())) {//优惠券
                                holder.tv_no_reward.setVisibility(View.VISIBLE);
                                holder.ll_reward.setVisibility(View.GONE);
                            } else {
                                holder.tv_no_reward.setVisibility(View.GONE);
                                holder.ll_reward.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 4:
                            holder.tv_score.setText("");
                            holder.tv_result.setText("退回");
                            holder.tv_no_reward.setVisibility(View.GONE);
                            holder.ll_reward.setVisibility(View.GONE);
                            break;
                    }
                    break;
            }

        }


        // Both listeners are reattached on every bind, using the position captured at this bind.
        holder.ll_reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.OnClickCoupon(position);
                }
            }
        });
        holder.ll_operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.OnClickOperation(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Callbacks receive the row index into mData; OnClickOperation serves both the participate and
     * the view labels, so the caller decides from the item at that index.
     */
    public interface OnClickListener {
        void OnClickOperation(int position);

        void OnClickCoupon(int position);
    }

    class MyRecycleHolder extends RecyclerView.ViewHolder {

        TextView tv_time;
        TextView tv_state;
        TextView tv_result;
        TextView tv_score;
        TextView tv_no_reward;
        LinearLayout ll_reward;
        TextView tv_reward;
        LinearLayout ll_operation;
        TextView tv_operation;

        public MyRecycleHolder(View view) {
            super(view);

            tv_time = view.findViewById(R.id.tv_time);
            tv_state = view.findViewById(R.id.tv_state);
            tv_result = view.findViewById(R.id.tv_result);
            tv_score = view.findViewById(R.id.tv_score);
            tv_no_reward = view.findViewById(R.id.tv_no_reward);
            ll_reward = view.findViewById(R.id.ll_reward);
            tv_reward = view.findViewById(R.id.tv_reward);
            ll_operation = view.findViewById(R.id.ll_operation);
            tv_operation = view.findViewById(R.id.tv_operation);
        }
    }
}
