/*
 * Lists AxpOrderEntity orders in one of two modes chosen by selectPosition. Mode 0 shows the order
 * code and each barcode with its renewal status; any other value shows the extension insurance
 * code, an order-level status badge and the entries from getExtensionInsuranceInfo. Every row also
 * shows car code, mobile, VIN ("暂无" when empty) and a yyyy-MM-dd creation date. Taps go to one
 * OnClickListener: OnClick for the whole row, and OnHxsqClick for the action button, with type 1
 * in mode 0 and type 2 otherwise. setSelectPosition switches the mode and rebinds every row.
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
import com.calvilia.maxxisscan.entity.BarCodeEntity;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AxpHxsqAdapter extends RecyclerView.Adapter<AxpHxsqAdapter.MyRecycleHolder> {

    public List<AxpOrderEntity> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    OnClickListener onClickListener;
    /**
     * Mode switch read on every bind; only the value 0 is tested, so any other value selects the
     * application view.
     */
    private int selectPosition = 0;

    public AxpHxsqAdapter(Context mContext, List<AxpOrderEntity> mData, int selectPosition) {
        this.mContext = mContext;
        this.mData = mData;
        this.selectPosition = selectPosition;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row gets no layout params from the RecyclerView at
        // inflate time.
        View view = inflater.inflate(R.layout.adapter_axp_order_item, null);
        return new MyRecycleHolder(view);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // Every row's labels, visibilities and sub-rows depend on the mode, so the whole list is
        // rebound rather than single items.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyRecycleHolder childHolder, final int position) {
        final AxpOrderEntity som = mData.get(position);
        childHolder.tv_car_code.setText(som.getCarCode());
        childHolder.tv_phone.setText(som.getMobile());
        // A null or empty VIN shows the placeholder "暂无" instead.
        if (TextUtils.isEmpty(som.getVinCode())){
            childHolder.tv_vin.setText("暂无");
        }else {
            childHolder.tv_vin.setText(som.getVinCode());
        }
        // With an empty creation time tv_sj is not set at all in this bind.
        if (!TextUtils.isEmpty(som.getCreateTime())){
            childHolder.tv_sj.setText(Utils.getDate(som.getCreateTime(), "yyyy-MM-dd"));
        }
        childHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.OnClick(position);
                }
            }
        });
        // Mode 0: the status area is hidden and the action button always reads "可换新" on a yellow
        // background, whatever the order's status.
        if (selectPosition == 0) {
            childHolder.tv_ddbh.setText("订单编号：" + som.getOrderCode());
            childHolder.ll_state.setVisibility(View.GONE);
            childHolder.ll_sqyb.setVisibility(View.VISIBLE);
            childHolder.tv_sqyb.setText("可换新");
            childHolder.tv_sqyb.setBackgroundResource(R.drawable.yellow_button);
            childHolder.ll_sqyb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        // Type 1 tells the host the button was tapped in mode 0.
                        onClickListener.OnHxsqClick(position, 1);
                    }
                }
            });
        } else {
            // Outside mode 0 the header shows the extension insurance code instead of the order
            // code.
            childHolder.tv_ddbh.setText("订单编号：" + som.getExtensionInsuranceCode());
            // Status 1, 2, 4 and 5 show the read-only badge and hide the action button; only
            // status 3 hides the badge and shows the button labelled "未通过". For example, a status
            // 4 order gets a blue "已通过" badge and no button. Other status values change neither
            // area's visibility nor text.
            switch (som.getStatus()) {
                case 1:
                    childHolder.ll_state.setVisibility(View.VISIBLE);
                    childHolder.ll_sqyb.setVisibility(View.GONE);
                    childHolder.tv_state.setText("待审核");
                    childHolder.tv_state.setBackgroundResource(R.drawable.orange_button);
                    break;
                case 2:
                case 4:
                    childHolder.ll_state.setVisibility(View.VISIBLE);
                    childHolder.ll_sqyb.setVisibility(View.GONE);
                    childHolder.tv_state.setText("已通过");
                    childHolder.tv_state.setBackgroundResource(R.drawable.blue_button);
                    break;
                case 3:
                    childHolder.ll_state.setVisibility(View.GONE);
                    childHolder.ll_sqyb.setVisibility(View.VISIBLE);
                    childHolder.tv_sqyb.setText("未通过");
                    childHolder.tv_sqyb.setBackgroundResource(R.drawable.button_red);
                    break;
                case 5:
                    childHolder.ll_state.setVisibility(View.VISIBLE);
                    childHolder.ll_sqyb.setVisibility(View.GONE);
                    childHolder.tv_state.setText("已换新");
                    childHolder.tv_state.setBackgroundResource(R.drawable.green_button);
                    break;
            }
            // The listener is attached in every case, but the button is shown only for status 3,
            // so for example a status 3 order at position 2 calls OnHxsqClick(2, 2).
            childHolder.ll_sqyb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.OnHxsqClick(position, 2);
                    }
                }
            });
        }
        // Holders are reused, so sub-rows from the previous bind are removed first; without this
        // each rebind would append more barcode rows to the old ones.
        childHolder.ll_content.removeAllViews();
        if (selectPosition == 0) {
            // A null or empty barcode list leaves the content area empty.
            if (som.getBarCodeList() != null && som.getBarCodeList().size() > 0) {
                for (BarCodeEntity barCodeEntity : som.getBarCodeList()) {
                    // One sub-row is inflated per barcode, also with a null parent.
                    View inflate = inflater.inflate(R.layout.axp_order_content_item, null);
                    TextView tv_name = inflate.findViewById(R.id.tv_name);
                    TextView tv_zq = inflate.findViewById(R.id.tv_zq);
                    TextView tv_shzt = inflate.findViewById(R.id.tv_shzt);
                    TextView tv_barcode = inflate.findViewById(R.id.tv_barcode);
                    tv_barcode.setText(barCodeEntity.getBarCode());
                    tv_name.setText(barCodeEntity.getProductName());
                    tv_zq.setText(barCodeEntity.getCyleNum());
                    //续保状态（0：可换新；1：审核中；2：已换新；3：未通过；4：已通过）
                    tv_shzt.setVisibility(View.VISIBLE);
                    // Each sub-row is freshly inflated, so a renewal status outside 0 to 4 keeps
                    // tv_shzt visible with the text and background from the layout.
                    switch (barCodeEntity.getRenewalStatus()) {
                        case 0:
                            tv_shzt.setText("可换新");
                            tv_shzt.setBackgroundResource(R.drawable.shape_hxsq_khx_bg);
                            break;
                        case 1:
                            tv_shzt.setText("审核中");
                            tv_shzt.setBackgroundResource(R.drawable.shape_hxsq_shz_bg);
                            break;
                        case 2:
                            tv_shzt.setText("已换新");
                            tv_shzt.setBackgroundResource(R.drawable.shape_hxsq_ytg_bg);
                            break;
                        case 3:
                            tv_shzt.setText("未通过");
                            tv_shzt.setBackgroundResource(R.drawable.shape_hxsq_wtg_bg);
                            break;
                        case 4:
                            tv_shzt.setText("已通过");
                            tv_shzt.setBackgroundResource(R.drawable.shape_hxsq_yhx_bg);
                            break;
                    }
                    childHolder.ll_content.addView(inflate);
                }
            }
        } else {
            // The application mode reads a different list, and its sub-rows never set tv_shzt, so
            // the per-barcode status shows only as the layout defines it.
            if (som.getExtensionInsuranceInfo() != null && som.getExtensionInsuranceInfo().size() > 0) {
                for (BarCodeEntity barCodeEntity : som.getExtensionInsuranceInfo()) {
                    View inflate = inflater.inflate(R.layout.axp_order_content_item, null);
                    TextView tv_name = inflate.findViewById(R.id.tv_name);
                    TextView tv_zq = inflate.findViewById(R.id.tv_zq);
                    TextView tv_barcode = inflate.findViewById(R.id.tv_barcode);
                    tv_barcode.setText(barCodeEntity.getBarCode());
                    tv_name.setText(barCodeEntity.getProductName());
                    tv_zq.setText(barCodeEntity.getCyleNum());
                    childHolder.ll_content.addView(inflate);
                }
            }
        }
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
     * Callbacks for the row tap and for the action button; OnHxsqClick's type is 1 when fired from
     * mode 0 and 2 from the other mode.
     */
    public interface OnClickListener {
        void OnClick(int position);

        void OnHxsqClick(int position, int type);

    }
}
