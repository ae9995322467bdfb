/*
 * Adapts a list of return records for a ListView, drawing one row per ReturnProductModel with its
 * code, time, type name and total price. Each row also lists the specifications of at most the
 * first three of its product items, each in its own small inflated line. Rows are recycled:
 * getView inflates the layout and caches the child views in a ViewHolder set as the row's tag only
 * when no old row is handed in, and otherwise takes the holder back from that tag. The list is
 * kept by reference, so the owner changes it and then notifies the adapter.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.ReturnProduct;
import com.calvilia.maxxisscan.entity.ReturnProductModel;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.List;

public class ReturnGoodsListViewAdapter extends BaseAdapter {
    Context context;
    List<ReturnProductModel> returnProductModelList;
    LayoutInflater layoutInflater;
    public ReturnGoodsListViewAdapter(List<ReturnProductModel> returnProductModelList,Context context){
        this.returnProductModelList = returnProductModelList;
        this.context=context;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return returnProductModelList.size();
    }

    @Override
    public Object getItem(int i) {
        return returnProductModelList.get(i);

    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so an item's id changes when items before it are added
        // or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder h;
        if (view == null) {
            h = new ViewHolder();
            view = layoutInflater.inflate(R.layout.return_goods_list_item, null);
            h.tv_return_goods_code=view.findViewById(R.id.tv_return_goods_code);
            h.tv_return_goods_time=view.findViewById(R.id.tv_return_goods_time);
            h.tv_return_goods_type=view.findViewById(R.id.tv_return_goods_type);
            h.tv_return_goods_price=view.findViewById(R.id.tv_return_goods_price);
            h.ll_return_goods_list_item=view.findViewById(R.id.ll_return_goods_list_item);
            view.setTag(h);
        } else {
            // A recycled row still shows the previous item, so every field below is set again on
            // each call.
            h = (ViewHolder) view.getTag();
        }

        ReturnProductModel returnProductModel= returnProductModelList.get(i);
        h.tv_return_goods_code.setText(returnProductModel.getReturnCode());
        h.tv_return_goods_time.setText(returnProductModel.getReturnTime());
        h.tv_return_goods_type.setText(returnProductModel.getReturnTypeName());
        // Clearing is needed because a recycled row still holds the product lines of the item it
        // showed before; without it lines would pile up on each reuse.
        h.ll_return_goods_list_item.removeAllViews();
        // The price from Utils.doubleTwo is shown after the "￥" currency sign.
        h.tv_return_goods_price.setText("￥"+ Utils.doubleTwo(returnProductModel.getTotalReturnPrice()));
        // The loop walks every product item but inflates a line only for the first three: with 5
        // items, lines for j = 0, 1 and 2 are added and 3 and 4 are skipped; with no items the
        // container stays empty.
        for (int j = 0; j < returnProductModel .getProductItems().size(); j++) {
            if(j<3){
                View viewItem = layoutInflater.inflate(R.layout.return_goods_list_item_item, null);
                TextView tv_accessories_brand_model = viewItem.findViewById(R.id.tv_accessories_brand_model);
                tv_accessories_brand_model.setText(returnProductModel.getProductItems().get(j).getSpecifications());
                h.ll_return_goods_list_item.addView(viewItem);
            }
        }

        return view;
    }
    /**
     * Caches the five child views of one row so that reuse skips the findViewById lookups.
     */
    class ViewHolder {
        TextView tv_return_goods_code;
        TextView tv_return_goods_time;
        TextView tv_return_goods_type;
        TextView tv_return_goods_price;
        LinearLayout ll_return_goods_list_item;
    }
}
