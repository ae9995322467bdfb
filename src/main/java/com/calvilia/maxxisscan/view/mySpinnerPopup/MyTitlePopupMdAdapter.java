package com.calvilia.maxxisscan.view.mySpinnerPopup;

import android.content.Context;
import android.view.View;

import com.calvilia.maxxisscan.palmeshop.bean.Shop;

import java.util.List;

/** The rows of the shop (门店) title drop-down: a shop shows its name, anything else its text. */
public class MyTitlePopupMdAdapter extends MyPopupListAdapter {

    public interface onItemClickListener {
        void click(int pos, View view);
    }

    public MyTitlePopupMdAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    protected String textOf(Object item) {
        // Items may be of any type: a Shop shows its name, anything else its toString, and null
        // shows "null".
        return item instanceof Shop ? ((Shop) item).getShopName() : String.valueOf(item);
    }
}
