package com.calvilia.maxxisscan.view.mySpinnerPopup;

import android.content.Context;

import com.calvilia.maxxisscan.palmeshop.bean.OrderLabel;
import java.util.List;

/**
 * A drop-down list (order labels) shown under a view, as wide as that view; tapping a row tells the
 * listener and closes the list.
 */
public class MyPopupWindowOrderBq extends MyPopupWindow {

    public MyPopupWindowOrderBq(Context context, int width, List<OrderLabel> list) {
        // Rows show each label's name. A width of zero or less wraps the content.
        super(context, width, new OrderBqAdapter(context, list));
    }
}
