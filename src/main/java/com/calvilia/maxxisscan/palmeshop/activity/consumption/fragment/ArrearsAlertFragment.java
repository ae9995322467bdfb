/*
 * Fetches the customer's unpaid orders page by page from PageCusnsumerOrderNoPay and shows them
 * with the running total. Each reply appends to orderNoPayList and recomputes the total over the
 * whole list. When a full page of 10 came back, it asks for the next page at once, so the list
 * fills itself without scrolling. The view is registered with the host activity's custom view
 * pager under its index. unbinder also serves as a flag that the view still exists and is checked
 * before a late reply touches the views.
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment.adapter.ArrearsAlertListAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.OrderNoPay;
import com.calvilia.maxxisscan.utils.Arith;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欠款提醒：page of the reception view pager listing the customer's unpaid (credit) orders and
 * the total still owed. Expects "index" and a Serializable "customer" in its arguments.
 */
public class ArrearsAlertFragment extends Fragment {
    View view;
    @BindView(R.id.lv_arrears_alert)
    ListView lvArrearsAlert;
    @BindView(R.id.tv_arrears_alert_money)
    TextView tv_arrears_alert_money;
    Unbinder unbinder;
    int index;
    int page;
    Customer customer;
    List<OrderNoPay> orderNoPayList;
    ArrearsAlertListAdapter adapter;

    /**
     * The caller must set arguments afterwards; onCreateView reads "index" and "customer" from
     * them.
     */
    public static ArrearsAlertFragment getInstance() {
        return new ArrearsAlertFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.arrears_alert_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        index = getArguments().getInt("index");
        ((CustomerCarReceptionActivity) getActivity()).getCustomViewPager().setObjectForPosition(view, index);
        customer = (Customer) getArguments().getSerializable("customer");
        orderNoPayList = new ArrayList<>();
        adapter = new ArrearsAlertListAdapter(getActivity(), orderNoPayList);
        lvArrearsAlert.setAdapter(adapter);
        // Starting at page 1 makes the first reply replace the list rather than append to it.
        page = 1;
        getOrderNoPay();
        return view;
    }

    /** Asks for the customer's unpaid orders page by page; Result.Data holds them. */
    private void getOrderNoPay() {
        // Each call requests the page currently held in the page field; the reply handler advances
        // it and calls again.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取欠款记录:" + response);
                // A reply arriving after onDestroyView finds unbinder null and is dropped, since
                // the bound views are gone.
                if (unbinder == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        // Result is itself a JSON text whose Data field holds the order array.
                        String data = new JSONObject(jsonObject.getString("Result")).getString("Data");
                        List<OrderNoPay> list = new Gson().fromJson(data, new TypeToken<List<OrderNoPay>>() {
                        }.getType());
                        if (page == 1) orderNoPayList.clear();
                        // The total covers every page loaded so far, not just this reply. For
                        // example, a first page owing 100 and 50 followed by a second owing 20
                        // shows 170 after the second reply. A missing or unreadable amount adds 0
                        // through Utils.getDouble.
                        double total = 0;
                        if (list != null) {
                            orderNoPayList.addAll(list);
                        }
                        for (OrderNoPay orderNoPay : orderNoPayList) {
                            total = Arith.add(total, Utils.getDouble(orderNoPay.getNoPayAmount()));
                        }
                        adapter.notifyDataSetChanged();
                        tv_arrears_alert_money.setText(Arith.roundString(total));
                        // A page shorter than 10 is the last one. Exactly 10 always asks once
                        // more, and when the count is an exact multiple of 10 the extra page comes
                        // back empty and ends the chain.
                        if (list != null && list.size() >= 10) {
                            page++;
                            getOrderNoPay();
                        }
                    } else {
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
        // Offline nothing is sent and no message is shown; the list stays as it is.
        if (Utils.isNetworkAvailable(getActivity())) {
            String path = Urls.PageCusnsumerOrderNoPay;
            path += "?page=" + page;
            path += "&size=10";
            path += "&consumerId=" + customer.getConsumerId();
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 1001 goes to the expired-login prompt with no loading dialog to close; 2001 shows the
     * server's Message, or the network error toast when it is empty.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, getActivity());
                    break;
                case 2001:
                    if (msg.obj != null && !msg.obj.toString().equals("")) {
                        ToastUtil.show(getActivity(), msg.obj.toString());
                    } else {
                        ToastUtil.showNetworkError(getActivity());
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cleared after unbinding so that any pending reply sees the view is gone.
        unbinder = null;
    }
}
