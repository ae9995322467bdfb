/*
 * Shows a customer's unfinished orders as a list inside one page of the host reception activity's
 * pager. onCreateView binds the views, reads the page index and customer from the arguments,
 * builds an empty list and adapter, then starts a GET request. The response callback refills that
 * shared list, notifies the adapter and stretches the list to the height of all its rows.
 * Server-side failures travel as a Message to the handler, which shows a toast. Tapping a row
 * opens the order details screen for that order.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment.adapter.UnfinishedOrdersListViewAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.UnfinishedOrder;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UnfinishedOrdersFragment extends Fragment {
    View view;
    @BindView(R.id.mlv_unfinished_order)
    MyListView mlv_unfinished_order;
    List<UnfinishedOrder> unfinishedOrderList;
    UnfinishedOrdersListViewAdapter unfinishedOrdersListViewAdapter;
    Gson gson;
    Unbinder unbinder;
    int index;
    Customer customer;

    public static UnfinishedOrdersFragment getInstance() {
        return new UnfinishedOrdersFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable
                                     Bundle savedInstanceState) {
        /**
         * inflater.inflate是将xml转为view，null代表不需要指定父节点
         */
        view = inflater.inflate(R.layout.unfinished_order_fragment, null);
        // Binding must come before initViews, which uses mlv_unfinished_order; the returned
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // Arguments are required, since a missing bundle throws here. The host activity must be a
        // CustomerCarReceptionActivity for the cast on the next line to succeed.
        index = getArguments().getInt("index");
        ((CustomerCarReceptionActivity) getActivity()).getCustomViewPager().setObjectForPosition(view, index);

        gson = new Gson();
        // customer must be present, because the request URL reads customer.getId().
        customer = (Customer) getArguments().getSerializable("customer");
        initViews();
        // Runs after initViews so the callback finds the list and adapter already created.
        GetUnfinishedOrderList();
        return view;
    }

    private void initViews() {
        unfinishedOrderList = new ArrayList<>();
        unfinishedOrdersListViewAdapter = new UnfinishedOrdersListViewAdapter(getActivity(), unfinishedOrderList, mlv_unfinished_order);
        mlv_unfinished_order.setAdapter(unfinishedOrdersListViewAdapter);
        mlv_unfinished_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), CustomerCarReceptionOrderDetailsActivity.class);
                // position indexes straight into unfinishedOrderList, the same list the adapter
                // displays, so the two stay in step.
                intent.putExtra("OrderId", unfinishedOrderList.get(position).getOrderID());
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
    }


    private void GetUnfinishedOrderList() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取客户消费信息:" + response);
                // The request can finish after the view was destroyed or the fragment detached.
                // Unbinding nulls the list view, so this check drops such late responses.
                if (mlv_unfinished_order == null || getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Result holds JSON text rather than an object, so it is parsed a second
                        // time to reach Data. A missing key throws JSONException before clear
                        // runs, which leaves the previous rows in place.
                        String str = jsonObject.getString("Result");
                        String Data = new JSONObject(str).getString("Data");
                        // The list is cleared and refilled in place rather than replaced, because
                        // the adapter holds this same list instance.
                        unfinishedOrderList.clear();
                        List<UnfinishedOrder> newUnfinishedOrderList = gson.fromJson(Data, new TypeToken<List<UnfinishedOrder>>() {
                        }.getType());
                        unfinishedOrderList.addAll(newUnfinishedOrderList);
                        unfinishedOrdersListViewAdapter.notifyDataSetChanged();
                        // Runs after notifyDataSetChanged so the height is measured from the new
                        // rows.
                        setPullLvHeight(mlv_unfinished_order);

                    } else {
                        // what 2001 routes the server message to the toast branch in handler.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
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
        // Without a network connection no request is made and nothing is shown.
        if (Utils.isNetworkAvailable(getActivity())) {
            String path = Urls.GetUnfinishedOrderList;
            // Only the first page of up to 10 orders is requested; for example, customer id 42
            // gives ?page=1&size=10&consumerId=42 appended to the base path.
            path += "?page=1";
            path += "&size=10";
            path += "&consumerId=" + customer.getId();
            MLog.i("获取未完工单：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Created with the no-argument constructor, so it delivers messages on the Looper of the
     * thread that constructs the fragment.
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

                    String msgStr = msg.obj.toString();
                    // An empty message falls back to the generic network-error toast.
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(getActivity(), msgStr);
                    } else {
                        ToastUtil.showNetworkError(getActivity());
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sets the list's height to the sum of every row's measured height plus dividers, so all rows
     * fit without the list scrolling inside itself. For example, three rows of 100 px with a 2 px
     * divider give 300 + 2 × (3 + 1) = 308 px.
     */
    private void setPullLvHeight(ListView listView) {

        BaseAdapter listAdapter = (BaseAdapter) listView.getAdapter();

        if (listAdapter != null) {

            int totalHeight = 0;

            ViewGroup.LayoutParams params = listView.getLayoutParams();

            //这一语句一点要加上，否则获得不了正确的宽度，进而导致listItem.getMeasuredHeight()出现0出问题

            int ws = View.MeasureSpec.makeMeasureSpec(getActivity().getWindowManager().getDefaultDisplay().getWidth(), View.MeasureSpec.AT_MOST);

            for (int i = 0; i < listAdapter.getCount(); i++) {

                // Each row is built fresh, with no recycled view, so it can be measured on its
                // own. A height spec of 0 is UNSPECIFIED, which lets the row take its natural
                // height.
                View listItem = listAdapter.getView(i, null, listView);

                listItem.measure(ws, 0);

                totalHeight += listItem.getMeasuredHeight();

            }

            // The divider term counts one more divider than there are rows.
            params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() + 1);

            listView.setLayoutParams(params);


        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a late network callback finds mlv_unfinished_order null
        // and returns.
        unbinder.unbind();
    }


}
