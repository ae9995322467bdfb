/*
 * Shows AxpOrderEntity orders as a list with order code, car code, mobile, VIN ("暂无" when empty),
 * a yyyy-MM-dd creation date and an audit status badge in tv_state. It inflates the same row
 * layout as AxpHxsqAdapter but binds only the header fields and tv_state, leaving the visibility
 * of the status and action areas as the layout defines them. A tap on a row reports its position
 * through OnClickListener.OnClick, and the host screen decides what to open.
 */
package com.calvilia.maxxisscan.activity.axck.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.AxpOrderEntity;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AxpOrderAdapter extends RecyclerView.Adapter<AxpOrderAdapter.MyRecycleHolder> {

    /**
     * The constructor replaces this empty list with the caller's reference, so changes the host
     * makes to that list need a notify call to show.
     */
    public List<AxpOrderEntity> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    OnClickListener onClickListener;

    public AxpOrderAdapter(Context mContext, List<AxpOrderEntity> mData) {
        this.mContext = mContext;
        this.mData = mData;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row gets no layout params from the RecyclerView at
        // inflate time.
        View view = inflater.inflate(R.layout.adapter_axp_order_item, null);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRecycleHolder childHolder, final int position) {
        final AxpOrderEntity som = mData.get(position);
        childHolder.tv_ddbh.setText("订单编号：" + som.getOrderCode());
        childHolder.tv_car_code.setText(som.getCarCode());
        childHolder.tv_phone.setText(som.getMobile());
        // A null or empty VIN shows the placeholder "暂无".
        if (TextUtils.isEmpty(som.getVinCode())) {
            childHolder.tv_vin.setText("暂无");
        } else {
            childHolder.tv_vin.setText(som.getVinCode());
        }
        // With an empty creation time tv_sj is not set in this bind.
        if (!TextUtils.isEmpty(som.getCreateTime())) {
            childHolder.tv_sj.setText(Utils.getDate(som.getCreateTime(), "yyyy-MM-dd"));
        }
        //审批状态（0：待审核；1、4：已激活；2：已拒绝；3：已作废）
        switch (som.getAuditStatus()) {
            // Status 1 and 4 share the green "已激活" badge; a value outside 0 to 4 leaves tv_state's
            // text and background as the layout or the holder's previous bind left them.
            case 0:
                childHolder.tv_state.setText("待审核");
                childHolder.tv_state.setBackgroundResource(R.drawable.orange_button);
                break;
            case 1:
            case 4:
                childHolder.tv_state.setText("已激活");
                childHolder.tv_state.setBackgroundResource(R.drawable.green_button);
                break;
            case 2:
                childHolder.tv_state.setText("已拒绝");
                childHolder.tv_state.setBackgroundResource(R.drawable.button_red);
                break;
            case 3:
                childHolder.tv_state.setText("已作废");
                childHolder.tv_state.setBackgroundResource(R.drawable.button_gray);
                break;
        }
        // The listener is set again on every bind so it reports the position this holder was last
        // bound to.
        childHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.OnClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyRecycleHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_content, ll_item, ll_state, ll_sqyb;
        TextView tv_state;
        TextView tv_sqyb, tv_ddbh, tv_car_code, tv_phone, tv_vin, tv_sj;

        public MyRecycleHolder(View view) {
            super(view);
            tv_sqyb = view.findViewById(R.id.tv_sqyb);
            tv_sj = view.findViewById(R.id.tv_sj);
            tv_state = view.findViewById(R.id.tv_state);
            ll_content = view.findViewById(R.id.ll_content);
            ll_item = view.findViewById(R.id.ll_item);

            tv_ddbh = view.findViewById(R.id.tv_ddbh);
            tv_car_code = view.findViewById(R.id.tv_car_code);
            tv_phone = view.findViewById(R.id.tv_phone);
            tv_vin = view.findViewById(R.id.tv_vin);
            ll_state = view.findViewById(R.id.ll_state);
            ll_sqyb = view.findViewById(R.id.ll_sqyb);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Single callback; the host indexes its own list with the given position.
     */
    public interface OnClickListener {
        void OnClick(int position);
    }
}
