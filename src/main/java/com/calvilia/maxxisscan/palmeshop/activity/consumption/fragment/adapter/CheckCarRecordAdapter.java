package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment.adapter;

import android.content.Context;

import com.calvilia.maxxisscan.palmeshop.activity.customer.adapter.CustomerConsumptionRecordsElvAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.CheckCars;

import java.util.List;
import java.util.Map;

/** A customer's car-check records: one group a date (groupData[i]), that day's checks (childData[i]) as children. */
public class CheckCarRecordAdapter extends CustomerConsumptionRecordsElvAdapter {

    public CheckCarRecordAdapter(Context context, Map<Integer, List<CheckCars>> childData, List<String> groupData) {
        super(context, groupData, childData);
    }

    @Override
    protected String childName(Object record) {
        CheckCars check = (CheckCars) record;
        return check.getCheckCarCode() + "  " + check.getCarCode();
    }

    @Override
    protected String childValue(Object record) {
        CheckCars check = (CheckCars) record;
        return check.getMileage() == null ? "" : check.getMileage() + "km";
    }
}
