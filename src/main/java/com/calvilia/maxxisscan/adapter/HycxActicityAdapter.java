/*
 * Shows Product rows in a BaseQuickAdapter list and lets the user change each product's chosen
 * quantity with minus and plus buttons. The quantity is stored on the Product through getNum and
 * setNum, so it survives row recycling and convert only redraws it. The click handlers change the
 * quantity first and then pass the same Product to the optional sub or add listener. A restriction
 * number caps the quantity, with 0 meaning no cap, and a quantity of 0 is drawn as empty text.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Product;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.List;

public class HycxActicityAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

    private Context mContext;
    private int index1 = -1;
    private int index = -1;

    /**
     * Each listener is optional and null-checked before use, so a minus or plus tap still changes
     * the product's quantity when no listener is set.
     */
    public OnSubLinstener onSubLinstener;
    public OnAddLinstener onAddLinstener;
    private OnClickLinstener onClickLinstener;

    public void setOnSubLinstener(OnSubLinstener onSubLinstener) {
        this.onSubLinstener = onSubLinstener;
    }

    public void setOnAddLinstener(OnAddLinstener onAddLinstener) {
        this.onAddLinstener = onAddLinstener;
    }

    public void setOnClickLinstener(OnClickLinstener onClickLinstener) {
        this.onClickLinstener = onClickLinstener;
    }

    public HycxActicityAdapter(List<Product> data, Context mContext) {
        // The row layout id goes to BaseQuickAdapter, which inflates the rows and calls convert
        // for each product.
        super(R.layout.adapter_hycx_activity_item, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Product hycxItem) {
        LinearLayout ll_item = helper.getView(R.id.ll_item);
        LinearLayout view = helper.getView(R.id.ll_zs);
        TextView view1 = helper.getView(R.id.tv_title_zs);
        TextView view2 = helper.getView(R.id.tv_price_ms);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_xgsl = helper.getView(R.id.tv_xgsl);
        final TextView tv_number = helper.getView(R.id.tv_number);
        ImageView iv_sub = helper.getView(R.id.iv_sub);
        ImageView iv_add = helper.getView(R.id.iv_add);

        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickLinstener != null) {
                    onClickLinstener.OnClick(hycxItem);
                }
            }
        });

        // Title joins specification and tread pattern with one space; a null part is rendered as
        // the text null by string concatenation.
        tv_title.setText( hycxItem.getSpecifications()+" "+hycxItem.getTreadPattern());

        tv_price.setText(Utils.doubleTwo(hycxItem.getActPrice()));

        // A restriction number of 0 means no limit; in that case tv_xgsl is cleared, so a recycled
        // row does not keep an older limit.
        if (hycxItem.getRestrictionNum()!=0){
            tv_xgsl.setText(hycxItem.getRestrictionNum()+"");
        }else {
            tv_xgsl.setText("");
        }

        tv_number.setTag(hycxItem);

        int num=hycxItem.getNum();
        if (num==0){
            tv_number.setText("");
        }else {
            tv_number.setText(num+"");
        }

        iv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read from the product, not from the text view, so text and model
                // stay in step; at 0 the tap is ignored, and for example 1 becomes 0, shows empty
                // text, and onSub still fires.
                int num=hycxItem.getNum();
                if (num>0){
                    num=num-1;
                    if (num==0){
                        tv_number.setText("");
                    }else {
                        tv_number.setText(num+"");
                    }
                    hycxItem.setNum(num);
                    if (onSubLinstener!=null){
                        onSubLinstener.onSub(hycxItem);
                    }
                }
            }
        });

        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num=hycxItem.getNum();

                // Adds one only while the cap allows: with restrictionNum 3 a count of 3 ignores
                // the tap, and restrictionNum 0 never blocks. onAdd fires only when the count
                // actually changed.
                if (hycxItem.getRestrictionNum()==0||num<hycxItem.getRestrictionNum()){
                    num=num+1;
                    tv_number.setText(num+"");
                    hycxItem.setNum(num);
                    if (onAddLinstener!=null){
                        onAddLinstener.onAdd(hycxItem);
                    }
                }
            }
        });
    }

    public interface OnSubLinstener {
        void onSub(Product dbItem);
    }

    public interface OnAddLinstener {
        void onAdd(Product dbItem);
    }

    public interface OnClickLinstener {
        void OnClick(Product dbItem);
    }
}
