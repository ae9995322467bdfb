package com.calvilia.maxxisscan.view.mySpinnerPopup;

import android.content.Context;

import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import java.util.List;

/**
 * Rows of the drop-down list (employees); a tapped row is reported through onItemClickListener.
 */
public class MyPopupListTwoAdapter extends MyPopupListAdapter {

    /**
     * Adds nothing to the base callback; it is accepted wherever the base one is.
     */
    public interface onItemClickListener extends MyPopupListAdapter.onItemClickListener {
    }

    public MyPopupListTwoAdapter(Context context, List<EShop_Employee> list) {
        super(context, list);
    }

    @Override
    protected String textOf(Object item) {
        // Every item must be an EShop_Employee, or drawing its row throws.
        return ((EShop_Employee) item).getEmployeeName();
    }
}
