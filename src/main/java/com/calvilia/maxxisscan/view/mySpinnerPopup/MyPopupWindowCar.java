package com.calvilia.maxxisscan.view.mySpinnerPopup;

import android.content.Context;

import com.calvilia.maxxisscan.palmeshop.bean.Car;
import java.util.List;

/**
 * A drop-down list (the customer's cars) shown under a view, as wide as that view; tapping a row tells the
 * listener and closes the list.
 */
public class MyPopupWindowCar extends MyPopupWindow {

    public MyPopupWindowCar(Context context, int width, List<Car> list) {
        // Rows show each car's code. A width of zero or less wraps the content.
        super(context, width, new CarMyPopupListAdapter(context, list));
    }
}
