/*
 * Shows a customer's consumption summary and recent order history as one page of a host view
 * pager, with orders grouped by creation date in an expandable list. onCreateView binds the views,
 * reads index, maxxis and customer from the arguments, and picks the host activity and layout
 * variant from maxxis. It then sends two network requests and builds the list adapter. One
 * response fills the count and total TextViews. The other parses orders, splits them into date
 * groups in groupData and childData, expands every group and resizes the list to fit. Server
 * failures are posted to handler as message 2001 to show a toast.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment.adapter.RecordsConsumptionMelvAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.CustOrder;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHistory;
import com.calvilia.maxxisscan.palmeshop.maxxis.WholesaleOrderActivity;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.MyExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordsConsumptionFragment extends Fragment {
    /**
     * When maxxis equals 892 the fragment changes several things: the host activity cast, which
     * views are visible, the adapter constructor, an extra on the details intent, and the
     * request's kind parameter.
     */
    int index, maxxis;
    @BindView(R.id.melv_records_consumption)
    MyExpandableListView melvRecordsConsumption;
    Unbinder unbinder;
    /**
     * groupData holds distinct formatted dates in first-seen order, and childData maps each date's
     * index in groupData to that date's orders. convertData adds to the instances passed to the
     * adapter rather than making new ones, and notifyDataSetChanged follows.
     */
    List<String> groupData;
    Map<Integer, List<OrderHistory>> childData;
    RecordsConsumptionMelvAdapter adapter;
    List<OrderHistory> orderHistoryList;
    Customer customer;
    Gson gson;
    View view;
    @BindView(R.id.tv_records_consumption_count)
    TextView tv_records_consumption_count;
    @BindView(R.id.tv_records_consumption_cumulative)
    TextView tv_records_consumption_cumulative;
    @BindView(R.id.ll_ljxf)
    LinearLayout ll_ljxf;
    @BindView(R.id.tv_lsjj_maxxis)
    TextView tv_lsjj_maxxis;
    /**
     * Created with the no-argument constructor, so it runs on the thread that created the
     * fragment. Message 2001 carries a server message in obj and shows it as a toast, or shows the
     * network-error toast when the text is empty. Message 1001 calls Utils.showBuilder. The
     * handler is also passed to HttpVolley with each request.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null,getActivity());
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(getActivity());
                    } else {
                        ToastUtil.show(getActivity() , msgStr);
                    }
                    break;
            }
        }
    };

    /**
     * Returns a fragment with no arguments. "index", "maxxis" and "customer" must be set before
     * onCreateView, which reads getArguments without a null check.
     */
    public static RecordsConsumptionFragment getInstance() {
        return new RecordsConsumptionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.records_consumption_fragment, null);
        // Binding comes before the maxxis branch, which hides ll_ljxf and shows tv_lsjj_maxxis.
        unbinder = ButterKnife.bind(this, view);
        index = getArguments().getInt("index");

        // A missing "maxxis" reads as 0, which takes the CustomerCarReceptionActivity branch.
        maxxis = getArguments().getInt("maxxis");
        // The host must match the branch: WholesaleOrderActivity for 892 and
        // CustomerCarReceptionActivity otherwise, or the cast throws ClassCastException. In both
        // cases the view is registered with the host's CustomViewPager under index.
        if(maxxis == 892) {
            ((WholesaleOrderActivity) getActivity()).getCustomViewPager().
                    setObjectForPosition(view, index);
            ll_ljxf.setVisibility(View.GONE);
            tv_lsjj_maxxis.setVisibility(View.VISIBLE);
        } else {
            ((CustomerCarReceptionActivity) getActivity()).getCustomViewPager().
                    setObjectForPosition(view, index);
        }
        // gson and customer must be set before the two requests: customer supplies the URL
        // parameters and the callbacks use gson.
        gson = new Gson();
        customer = (Customer) getArguments().getSerializable("customer");
        // initViews runs after the requests are sent, but the response handlers use groupData,
        // childData and adapter. They therefore depend on arriving after onCreateView has
        // returned.
        GetCustOrderInfo();
        getRecorsConsumptions();
        initViews();

        return view;
    }

    /**
     * Creates empty group and child collections and an adapter over them. The 892 variant also
     * passes maxxis to the adapter.
     */
    private void initViews() {
        groupData = new ArrayList<String>();
        childData = new HashMap<Integer, List<OrderHistory>>();
        if(maxxis == 892) {
            adapter = new RecordsConsumptionMelvAdapter(getActivity(), groupData, childData,maxxis);
        } else {
            adapter = new RecordsConsumptionMelvAdapter(getActivity(), groupData, childData);
        }
        melvRecordsConsumption.setAdapter(adapter);
        melvRecordsConsumption.setLoadEnable(false);
        melvRecordsConsumption.setGroupIndicator(null);
        // Returning true consumes group taps, so the user can never collapse or expand a group;
        // groups are expanded in code after each load.
        melvRecordsConsumption.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // Opens order details only for orders whose pay status is set and is not "期初导入". Those
        // rows and rows with a null status simply swallow the click. The key j in childData is the
        // index in groupData, and this lookup assumes the adapter's group positions follow the
        // same order.
        melvRecordsConsumption.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                if (childData.get(groupPosition).get(childPosition).getPayStatus() != null
                        && !childData.get(groupPosition).get(childPosition).getPayStatus().equals("期初导入")) {
                    Intent intent = new Intent(getActivity(), CustomerCarReceptionOrderDetailsActivity.class);
                    intent.putExtra("OrderId", childData.get(groupPosition).get(childPosition).getOrderID());
                    // The details screen also receives type 2 along with OrderId, and maxxis for
                    // the 892 variant.
                    intent.putExtra("type",2);
                    if(maxxis == 892) {
                        intent.putExtra("maxxis",892);
                    }
                    startActivity(intent);
                }
                return true;
            }
        });
    }

    //获取客户消费信息
    private void GetCustOrderInfo() {
        // Requests the customer's order totals by customerId with an empty carCode. When Success
        // is true and Result is neither empty nor "null", it parses a CustOrder. It then shows
        // TotalNumber followed by "次" ("0次" when blank) and shows Total formatted by
        // Utils.doubleTwo.
        final NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取客户消费信息:" + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String str = jsonObject.getString("Result");
                        if (str != null && !str.equals("") && !str.equals("null")) {
                            // The fragment's views may already be unbound when the response
                            // arrives. unbind nulls this field, so the check keeps the callback
                            // from writing into a destroyed view.
                            if (tv_records_consumption_count == null) {
                                return;
                            }
                            CustOrder custOrder = gson.fromJson(str, CustOrder.class);
                            if (custOrder.getTotalNumber() != null && !custOrder.getTotalNumber().equals("")) {
                                tv_records_consumption_count.setText(custOrder.getTotalNumber() + "次");
                            } else {
                                tv_records_consumption_count.setText("0次");
                            }
                            tv_records_consumption_cumulative.setText(Utils.doubleTwo(custOrder.getTotal()));
                        }
                    } else {
                        // On a failed request the server message is handed to handler as message
                        // 2001 rather than shown here.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key is only logged, and the TextViews keep their
                    // previous text.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(getActivity());
            }
        };
        //判断网络是否连接
        if (Utils.isNetworkAvailable(getActivity())) {
            // Reached only when a network is available; otherwise no request is made and no
            // message is shown.
            String path = Urls.GetCustOrderInfo;
            path = path + "?carCode=&customerId=" + customer.getId();
            MLog.i("获取客户消费信息：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    private void getRecorsConsumptions() {
        // Fetches the first page of up to five orders for the customer's consumerId and car code.
        // The Data array inside Result is parsed into orderHistoryList and grouped by convertData.
        // Every group is then expanded and the list height is recomputed to fit.
        final NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取客户消费记录:" + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        JSONObject jsonObject1 = new JSONObject(result);
                        String data = jsonObject1.getString("Data");
                        orderHistoryList = gson.fromJson(data, new TypeToken<List<OrderHistory>>() {
                        }.getType());
                        // Same guard as for the totals: the parsed list is kept, but nothing is
                        // shown once the view is unbound.
                        if (melvRecordsConsumption == null) {
                            return;
                        }
                        convertData();
                        adapter.notifyDataSetChanged();
                        // childData has one entry per date group, so this expands groups 0 through
                        // groupData.size() - 1.
                        for (int i = 0; i < childData.size(); i++) {
                            melvRecordsConsumption.expandGroup(i);
                        }
                        // Must run after notifyDataSetChanged, so that the adapter's group and
                        // child counts include the new orders.
                        setExpandableListViewHeightBasedOnChildren(melvRecordsConsumption);
                    } else {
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
        //判断网络是否连接
        if (Utils.isNetworkAvailable(getActivity())) {
            String path = Urls.OrderHistory;
            path = path + "?consumerId=" + customer.getConsumerId();
            // An empty car code still sends the carcode key with no value. For example, consumerId
            // 42 with no car code gives ?consumerId=42&carcode=&page=1&size=5&keyword=, with
            // &kind=2 appended for the 892 variant.
            if (TextUtils.isEmpty(customer.getCarCode())) {
                path = path + "&carcode=";
            } else {
                path = path + "&carcode=" + customer.getCarCode();
            }
            path = path + "&page=1";
            path = path + "&size=5";
            path = path + "&keyword=";
            if(maxxis == 892) {
                path = path + "&kind=2";
            }
            MLog.i("获取客户消费记录：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Works in two passes. The first collects each distinct formatted creation date in first-seen
     * order; the second gathers, for each date, the orders with that date in list order. For
     * example, o1 and o2 on one day and o3 on a later day give groupData [d1, d2] and childData
     * {0: [o1, o2], 1: [o3]}. The work grows as groups times orders.
     */
    private void convertData() {
        for (int i = 0; i < orderHistoryList.size(); i++) {
            OrderHistory orderHistory = orderHistoryList.get(i);
            String data = Utils.getYYYYMMDD(orderHistory.getCreateTime());
            if (!groupData.contains(data)) {
                groupData.add(data);
            }
        }
        for (int j = 0; j < groupData.size(); j++) {
            List<OrderHistory> list = new ArrayList<OrderHistory>();
            for (int i = 0; i < orderHistoryList.size(); i++) {
                OrderHistory orderHistory = orderHistoryList.get(i);

                if (Utils.getYYYYMMDD(orderHistory.getCreateTime()).equals(groupData.get(j))) {
                    list.add(orderHistory);
                }
            }
            childData.put(j, list);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which the response callbacks check before touching any view.
        unbinder.unbind();
    }

    /**
     * Works out the full height of every group view and child view, and of the list's shown header and footer, plus the
     * dividers between rows.
     * For example, 2 groups with 3 children in total give 5 rows and 4 dividers. Every child is
     * counted, whether its group is expanded or not.
     */
    public static void setExpandableListViewHeightBasedOnChildren(ExpandableListView expandableListView) {
        BaseExpandableListAdapter listAdapter = (BaseExpandableListAdapter) expandableListView.getExpandableListAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // num counts the rows that are separated by dividers. It starts at the group count and
        // grows by each group's child count and by each shown header or footer.
        int num = listAdapter.getGroupCount();
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            int numChild = listAdapter.getChildrenCount(i);
            // Each row is inflated fresh with a null convertView and measured with both specs set
            // to 0. That is MeasureSpec.UNSPECIFIED, so each row reports its preferred height with
            // no width limit.
            View listItem = listAdapter.getGroupView(i, false, null,
                    expandableListView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            num += numChild;
            for (int j = 0; j < numChild; j++) {
                View childItem = listAdapter.getChildView(i, j, false, null,
                        expandableListView);
                childItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += childItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
        }
        // the list's own header and footer rows (MyExpandableListView's refresh and load-more rows) take room too,
        // unless hidden (setLoadEnable(false) hides the load-more row)
        android.widget.ListAdapter rows = expandableListView.getAdapter();
        // getAdapter returns the flat adapter the list draws from, which holds header and footer
        // rows alongside groups and children. Only the header and footer rows are measured here,
        // since groups and children were counted above.
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItemViewType(i) == android.widget.AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
                View row = rows.getView(i, null, expandableListView);
                if (row.getVisibility() == View.GONE) {
                    continue;
                }
                row.measure(0, 0);
                totalHeight += row.getMeasuredHeight();
                num++;
            }
        }

        // Example: two 40 px groups, three 30 px children, one shown 50 px header and a 1 px
        // divider give totalHeight 220 and num 6, so the height is 220 + 5 = 225.
        ViewGroup.LayoutParams params = expandableListView.getLayoutParams();
        // With no rows at all, num is 0 and a negative divider term is added to a total of 0.
        params.height = totalHeight
                + (expandableListView.getDividerHeight() * (num - 1));
        expandableListView.setLayoutParams(params);
    }
}
