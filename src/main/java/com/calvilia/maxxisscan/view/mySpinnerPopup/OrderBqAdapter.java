package com.calvilia.maxxisscan.view.mySpinnerPopup;

import android.content.Context;

import com.calvilia.maxxisscan.palmeshop.bean.OrderLabel;
import java.util.List;

/**
 * Rows of the drop-down list (order labels); a tapped row is reported through onItemClickListener.
 */
public class OrderBqAdapter extends MyPopupListAdapter {

    /**
     * Adds nothing to the base callback; it is accepted wherever the base one is.
     */
    public interface onItemClickListener extends MyPopupListAdapter.onItemClickListener {
    }

    public OrderBqAdapter(Context context, List<OrderLabel> list) {
        super(context, list);
    }

    @Override
    protected String textOf(Object item) {
        // Every item must be an OrderLabel, or drawing its row throws.
        return ((OrderLabel) item).getOrderLabelName();
    }
}
