package com.calvilia.maxxisscan.palmeshop.adapter;

import android.content.Context;

import com.calvilia.maxxisscan.palmeshop.bean.InsuranceCompany;

import java.util.List;

/** The insurance company choice list of a dialog: one company name a row. */
public class DialogInsuranceCompanyAdapter extends DialogEmployeeNameAdapter {

    public DialogInsuranceCompanyAdapter(Context context, List<InsuranceCompany> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(Object item) {
        // Every item must be an InsuranceCompany, or the cast throws.
        return ((InsuranceCompany) item).getInsuranceCompanyName();
    }
}
