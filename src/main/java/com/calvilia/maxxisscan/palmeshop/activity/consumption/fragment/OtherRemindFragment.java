/*
 * Shows a car's reminder dates and numbers on one page of CustomerCarReceptionActivity's view
 * pager. onCreateView inflates the layout and reads customer, index and car from the arguments. It
 * registers the view with the host's pager under index, binds the annotated fields and then fills
 * them from car in initViews. onDestroyView undoes the binding, which nulls those fields.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.view.CustomViewPager;

public class OtherRemindFragment extends Fragment {
    CustomViewPager customViewPager;
    int index;
    Customer customer;
    Unbinder unbinder;
    View view;
    @BindView(R.id.tv_other_remind_update_time)
    TextView tv_other_remind_update_time;
    @BindView(R.id.tv_other_remind_insurance)
    TextView tv_other_remind_insurance;
    @BindView(R.id.tv_other_remind_insurance_code)
    TextView tv_other_remind_insurance_code;
    @BindView(R.id.tv_other_remind_business_risks) /*商业险*/
    TextView tv_other_remind_business_risks;
    @BindView(R.id.tv_other_remind_business_risks_code)
    TextView tv_other_remind_business_risks_code;
    @BindView(R.id.tv_other_remind_vehicle_license)
    TextView tv_other_remind_vehicle_license;
    @BindView(R.id.tv_other_remind_yearly_checkdue)
    TextView tv_other_remind_yearly_checkdue;

    Car car;
    /**
     * Returns a fragment with no arguments. The caller must set a bundle holding "customer",
     * "index" and "car" before onCreateView runs, because getArguments is read there without a
     * null check.
     */
    public static OtherRemindFragment getInstance() {
        return new OtherRemindFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.other_remind_fragment, null);
        customer =  (Customer) getArguments().getSerializable("customer");
        // Bundle.getInt gives 0 when "index" is missing. The cast that follows throws
        // ClassCastException unless the host is a CustomerCarReceptionActivity.
        index = getArguments().getInt("index");
        ((CustomerCarReceptionActivity) getActivity()).getCustomViewPager().
                setObjectForPosition(view, index);
        car =  (Car) getArguments().getSerializable("car");
        // Binding must happen before initViews, which writes to the bound TextViews.
        unbinder = ButterKnife.bind(this, view);
        initViews();

        return view;
    }

    private void initViews() {
        tv_other_remind_insurance.setText(Utils.getYYYYMMDD(car.getTCIDueDate()));
        tv_other_remind_insurance_code.setText(car.getTCINo());
        tv_other_remind_business_risks.setText(Utils.getYYYYMMDD(car.getVCIDueDate()));
        tv_other_remind_business_risks_code.setText(car.getVCINo());
        tv_other_remind_vehicle_license.setText(Utils.getYYYYMMDDOne(car.getDrivingPermitDueDate()));
        tv_other_remind_yearly_checkdue.setText(Utils.getYYYYMM(car.getAnnualDate()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, so no code may touch them after this point.
        unbinder.unbind();

    }

}
