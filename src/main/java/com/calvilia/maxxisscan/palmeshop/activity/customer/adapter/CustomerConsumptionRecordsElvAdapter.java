package com.calvilia.maxxisscan.palmeshop.activity.customer.adapter;

import android.content.Context;

import com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment.adapter.RecordsConsumptionMelvAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHistory;

import java.util.List;
import java.util.Map;

/** A customer's consumption records: one group a date (groupData[i]), that day's orders (childData[i]) as children. */
public class CustomerConsumptionRecordsElvAdapter extends RecordsConsumptionMelvAdapter {

    /**
     * All behaviour comes from RecordsConsumptionMelvAdapter. Note the argument order: groups come
     * before children.
     */
    public CustomerConsumptionRecordsElvAdapter(Context context, List<String> groupData, Map<Integer, List<OrderHistory>> childData) {
        super(context, groupData, childData);
    }
}
