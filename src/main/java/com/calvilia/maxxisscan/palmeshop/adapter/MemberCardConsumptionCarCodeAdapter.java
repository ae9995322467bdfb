package com.calvilia.maxxisscan.palmeshop.adapter;

import android.content.Context;

import com.calvilia.maxxisscan.palmeshop.bean.Car;

import java.util.List;

/**
 * The customer's cars (plates) on the member-card consumption screen; the car at setPosition is
 * the one the order is for and is shown picked.
 */
public class MemberCardConsumptionCarCodeAdapter extends SelectServicePopAdapter {

    public MemberCardConsumptionCarCodeAdapter(Context context, List<Car> carList) {
        super(context, carList, 0);
        // The first car starts as picked. With an empty list the position is still 0.
        setPosition(0);
    }

    @Override
    protected String textOf(Object item) {
        // The items must be Car, or the cast throws.
        return ((Car) item).getCarCode();
    }
}
