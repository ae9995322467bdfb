/*
 * Inflates the points page and registers it with the host activity's pager. It then requests the
 * customer's points. A successful reply writes the number into the bound text view. A failure
 * reply is posted to the handler, which toasts the server message, or a network error when there
 * is none. onDestroyView sets unbinder to null, and the callback uses that as its signal that the
 * view is gone.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分：page of the reception view pager showing the customer's bonus points (Result.BonusPoints
 * of GetBonusPoints). Expects "index" and a Serializable "customer" in its arguments.
 */
public class MaxxisIntegrealFragment extends Fragment {
    /**
     * The inflated page; it is also handed to the pager.
     */
    View view;
    @BindView(R.id.tv_maxxis_integral)
    TextView tv_maxxis_integral;
    /**
     * Non-null only while the view exists; the network callback checks it before touching views.
     */
    Unbinder unbinder;
    /**
     * This page's position in the host pager, read from the "index" argument.
     */
    int index;
    Customer customer;

    /**
     * Returns a fragment with no arguments; the caller must set "index" and "customer" before it
     * is shown, because onCreateView reads both.
     */
    public static MaxxisIntegrealFragment getInstance() {
        return new MaxxisIntegrealFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no parent, the root's layout params come from whatever container later adds the
        // view.
        view = inflater.inflate(R.layout.maxxis_integral_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        // The host must be a CustomerCarReceptionActivity, or the cast that follows fails.
        index = getArguments().getInt("index");
        ((CustomerCarReceptionActivity) getActivity()).getCustomViewPager().setObjectForPosition(view, index);
        customer = (Customer) getArguments().getSerializable("customer");
        // Runs after customer is read, because the request URL needs its consumer id.
        getBonusPoints();
        return view;
    }

    /**
     * With no network no request is sent, and the text keeps the layout's initial value.
     */
    private void getBonusPoints() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取客户积分:" + response);
                // A reply that arrives after onDestroyView is dropped, because the views are
                // already unbound.
                if (unbinder == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        JSONObject result = jsonObject.getJSONObject("Result");
                        // For example, a Result with BonusPoints 350 shows "350"; a missing key
                        // throws JSONException, which is logged below.
                        tv_maxxis_integral.setText(String.valueOf(result.getInt("BonusPoints")));
                    } else {
                        // Failure replies go through the handler as what 2001 instead of toasting
                        // here.
                        Message msg = new Message();
                        msg.obj = jsonObject.getString("Message");
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(getActivity());
            }
        };
        if (Utils.isNetworkAvailable(getActivity())) {
            String path = Urls.GetBonusPoints;
            // For example, consumer id 42 appends "?consumerId=42" to the GetBonusPoints address.
            path = path + "?consumerId=" + customer.getConsumerId();
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Only code 2001 is handled; other messages are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2001) {
                // A null or empty server message falls back to the generic network-error toast.
                if (msg.obj != null && !msg.obj.toString().equals("")) {
                    ToastUtil.show(getActivity(), msg.obj.toString());
                } else {
                    ToastUtil.showNetworkError(getActivity());
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs before unbinder is nulled; once it is null, late callbacks skip their work.
        unbinder.unbind();
        unbinder = null;
    }
}
