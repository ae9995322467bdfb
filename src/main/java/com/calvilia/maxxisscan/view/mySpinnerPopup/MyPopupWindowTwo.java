package com.calvilia.maxxisscan.view.mySpinnerPopup;

import android.content.Context;

import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import java.util.List;

/**
 * A drop-down list (employees) shown under a view, as wide as that view; tapping a row tells the
 * listener and closes the list.
 */
public class MyPopupWindowTwo extends MyPopupWindow {

    public MyPopupWindowTwo(Context context, int width, List<EShop_Employee> list) {
        // Rows show each employee's name. A width of zero or less wraps the content.
        super(context, width, new MyPopupListTwoAdapter(context, list));
    }
}
