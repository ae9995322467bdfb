package com.calvilia.maxxisscan.palmeshop.adapter;

import android.content.Context;

import java.util.Arrays;

/** The member-card kinds shown in the customer search's member-card popup (会员卡弹窗), one a cell. */
public class CustomerQueryHyktcViewAdapter extends DialogEmployeeNameAdapter {
    /** The card kinds a shop deals (as the card-dealing screen lists them). */
    private static final String[] KINDS = {"综合卡", "储值卡", "次卡", "自定义卡"};

    public CustomerQueryHyktcViewAdapter(Context context) {
        // Arrays.asList is fixed-size, so this list cannot grow or shrink.
        super(context, Arrays.asList(KINDS));
    }

    @Override
    protected String nameOf(Object item) {
        return (String) item;
    }
}
