package com.calvilia.maxxisscan.view.mySpinnerPopup;

import android.content.Context;

import com.calvilia.maxxisscan.palmeshop.bean.Car;
import java.util.List;

/**
 * Rows of the drop-down list (the customer's cars); a tapped row is reported through onItemClickListener.
 */
public class CarMyPopupListAdapter extends MyPopupListAdapter {

    /**
     * Adds nothing to the base callback; it is accepted wherever the base one is.
     */
    public interface onItemClickListener extends MyPopupListAdapter.onItemClickListener {
    }

    public CarMyPopupListAdapter(Context context, List<Car> list) {
        super(context, list);
    }

    @Override
    protected String textOf(Object item) {
        // Every item must be a Car, or drawing its row throws.
        return ((Car) item).getCarCode();
    }
}
