/*
 * Shows one customer's type, number, email and address as a page of WholesaleOrderActivity's
 * custom view pager. onCreateView reads a page index and a serialized Customer from the arguments,
 * registers its root view with the pager at that index, and fills four text views. setData later
 * overwrites the same views with another customer. onDestroyView unbinds those views, ending the
 * time in which they can be written.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.maxxis.WholesaleOrderActivity;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;

public class MaxxisUserInformationFragment extends Fragment  {

    View view;
    Unbinder unbinder;
    Customer  customer;
    int index;
    Gson gson;

    @BindView(R.id.tv_khlx)
    TextView tvKhlx;
    @BindView(R.id.tv_bh)
    TextView tvBh;
    @BindView(R.id.tv_yx)
    TextView tvYx;
    @BindView(R.id.tv_xxdz)
    TextView tvXxdz;




    /**
     * Code 1001 opens Utils.showBuilder with no text; code 2001 toasts the text of msg.obj, or a
     * generic network error when that text is empty.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001: {
                    Utils.showBuilder(null, getActivity());
                }
                break;
                case 2001: {
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals(""))
                        ToastUtil.show(getActivity(), msgStr);
                    else
                        ToastUtil.showNetworkError(getActivity());
                }
                break;
            }
        }
    };


    /**
     * The new instance has no arguments, so the caller must set a Bundle with "index" and
     * "customer" before onCreateView, which reads both unconditionally.
     */
    public static MaxxisUserInformationFragment getInstance() {
        return new MaxxisUserInformationFragment();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        view = inflater.inflate(R.layout.maxxis_user_information_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        // The cast on the next line requires the host to be WholesaleOrderActivity; any other host
        // throws ClassCastException there.
        index = getArguments().getInt("index");//标记当前位置
        ((WholesaleOrderActivity) getActivity()).getCustomViewPager().setObjectForPosition(view, index);//刷新页面显示
        gson = new Gson();
        customer = (Customer) getArguments().getSerializable("customer");//客户信息
        // Each field is written only when it is non-empty, so a missing value keeps whatever text
        // the layout defines.
        if(customer!=null){
            if(!TextUtils.isEmpty(customer.getConsumerType())){
                tvKhlx.setText(customer.getConsumerType());
            }

            if(!TextUtils.isEmpty(customer.getConsumerId())){
                tvBh.setText(customer.getConsumerId());
            }
            if(!TextUtils.isEmpty(customer.getEmail())){
                tvYx.setText(customer.getEmail());
            }
            if(!TextUtils.isEmpty(customer.getAddress())){
                tvXxdz.setText(customer.getAddress());
            }

        }


        return view;
    }

    /**
     * Must run between onCreateView and onDestroyView, because it writes to the bound views
     * directly, and customer must be non-null. Empty fields leave the previous text in place, so a
     * customer with no email keeps the last email shown.
     */
    public void setData(Customer customer){
        this.customer = customer;
        if(!TextUtils.isEmpty(customer.getConsumerType())){
            tvKhlx.setText(customer.getConsumerType());
        }

        if(!TextUtils.isEmpty(customer.getConsumerId())){
            tvBh.setText(customer.getConsumerId());
        }
        if(!TextUtils.isEmpty(customer.getEmail())){
            tvYx.setText(customer.getEmail());
        }
        if(!TextUtils.isEmpty(customer.getAddress())){
            tvXxdz.setText(customer.getAddress());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the four view fields are null, which is why setData is limited to the view's
        // lifetime.
        unbinder.unbind();
    }
}
