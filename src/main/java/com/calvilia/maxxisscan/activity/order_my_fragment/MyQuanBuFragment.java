/*
 * Shows a paged, pull-to-refresh list of scan orders from the server and lets the user confirm
 * receipt of an order or cancel it. init wires the RecyclerView, the adapter and the
 * SwipeRefreshView listeners, then loads page 1. Pull-down, keyword search and load-more each set
 * pageNo and httpType before calling GetScanOrderList, whose callback either replaces or appends
 * to mList, the list the adapter renders. A confirmed dialog sends a status change through
 * UpdateScanOrderStatus, and on success the list reloads from page 1. Server error messages reach
 * the screen through the fragment's Handler as message 2001, and onDestroyView clears that Handler
 * and the view bindings.
 */
package com.calvilia.maxxisscan.activity.order_my_fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.orderfragment.BaseFragment;
import com.calvilia.maxxisscan.adapter.MyQuanBuAdapter;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.ScanOrderModel;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.CustomDialog;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyQuanBuFragment extends BaseFragment {


    /**
     * Mode of the next list response: 0 replaces mList, 2 appends to it. The callback reads it
     * when the response arrives, not when the request is sent, so it is shared state between
     * requests.
     */
    public int httpType = 0;
    /**
     * Set in onCreateView and released in onDestroyView, which sets the two bound views back to
     * null.
     */
    Unbinder unbinder;

    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;
    // 适配器对象
    private MyQuanBuAdapter mAdapter;
    /**
     * The same instance is handed to the adapter in init, so it is changed in place and followed
     * by notifyDataSetChanged; it is never replaced.
     */
    private ArrayList<ScanOrderModel> mList;
    Employee employee;
    Gson gson;

    /**
     * Sent as Size with every list request.
     */
    int pageSize = 10;
    /**
     * 1-based page sent as Page. For example, after two successful load-mores it is 3, so the
     * third request asks for Page 3 with Size 10.
     */
    public int pageNo = 1;
    /**
     * Loading dialog created just before a status-update request is sent, and dismissed in both of
     * its callbacks.
     */
    Dialog updateDialog;
    /**
     * Stored by refrushData and put into the request map as Keyword, so it filters the list.
     */
    String keyWord = "";

    /**
     * Starts a fresh search: stores the keyword, resets to page 1 in replace mode and shows the
     * spinner before requesting. It calls SwipeRefreshView directly, so it needs the view to be
     * bound.
     */
    public void refrushData(String keyWord) {
        this.keyWord = keyWord;
        pageNo = 1;
        httpType = 0;
        SwipeRefreshView.setRefreshing(true);
        GetScanOrderList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens here so that RecyclerView and SwipeRefreshView are filled before
        // onViewCreated runs init, which uses both.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * Message 1001 shows the Utils builder dialog. Message 2001 shows msg.obj as a toast, or the
     * network-error toast when that text is empty.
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
     * Order matters: mList and the adapter must exist before any request, because the response
     * callback writes to both.
     */
    private void init() {
        gson = new Gson();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        mList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());// 还有表格形式StaggeredGridLayoutManager
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter holds mList itself, which is why later responses only mutate it.
        mAdapter = new MyQuanBuAdapter(getActivity(), mList);
        RecyclerView.setLayoutManager(manager);
        RecyclerView.setAdapter(mAdapter);
        SwipeRefreshView.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_orange_light, android.R.color.holo_orange_dark,
                android.R.color.holo_orange_dark);
        SwipeRefreshView.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        // A pull-down always restarts at page 1 in replace mode, whatever page load-more had
        // reached.
        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                httpType = 0;
                SwipeRefreshView.setRefreshing(true);
                GetScanOrderList();
            }
        });


        SwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skipped while a refresh is running, so pageNo is not advanced during a page-1
                // reload.
                if (SwipeRefreshView.isRefreshing() == false) {
                    // If this request fails, pageNo is stepped back, so the next load-more asks
                    // for the same page.
                    pageNo = pageNo + 1;
                    httpType = 2;
                    GetScanOrderList();
                }
            }
        });

        // The receipt confirmation sends status "3" for the order id the adapter passes in. The
        // request goes out only after the user confirms the dialog.
        mAdapter.setOnQrddListener(new MyQuanBuAdapter.OnQrshListener() {
            @Override
            public void OnQrsh(final String OrderId) {
                final CustomDialog dialogdx = new CustomDialog(getActivity(), R.style.mystyle,
                        R.layout.custom_dialog,"提示","确定收货吗?");
                dialogdx.show();
                Button confirm_btndx = (Button) dialogdx.findViewById(R.id.confirm_btn);
                confirm_btndx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialogdx.cancel();
                        UpdateScanOrderStatus(OrderId,"3");
                    }
                });

                Button cancel_btndx = (Button) dialogdx.findViewById(R.id.cancel_btn);
                cancel_btndx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialogdx.cancel();
                    }
                });
            }
        });

        // The cancel confirmation sends status "2" for the chosen order.
        mAdapter.setOnQxddListener(new MyQuanBuAdapter.OnQxddListener() {
            @Override
            public void OnQxdd(final String OrderId) {
                final CustomDialog dialogdx = new CustomDialog(getActivity(), R.style.mystyle,
                        R.layout.custom_dialog,"提示","确定取消订单吗?");
                dialogdx.show();
                Button confirm_btndx = (Button) dialogdx.findViewById(R.id.confirm_btn);
                confirm_btndx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialogdx.cancel();
                        UpdateScanOrderStatus(OrderId,"2");
                    }
                });

                Button cancel_btndx = (Button) dialogdx.findViewById(R.id.cancel_btn);
                cancel_btndx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialogdx.cancel();
                    }
                });
            }
        });

        // The first load shows no spinner, unlike pull-down and refrushData.
        pageNo = 1;
        httpType = 0;
        GetScanOrderList();//获取订单信息
    }

    /**
     * 获取订单信息
     *
     */
    public void GetScanOrderList() {
        // Page and Size come from the paging fields. Keyword is the last value given to
        // refrushData, or an empty string before any search.
        HashMap<String, String> map = new HashMap<>();
        map.put("Page", pageNo + "");
        map.put("Size", pageSize + "");
        map.put("Keyword", keyWord);
        MLog.i("获取订单信息：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取订单信息：", response);
                // The response can arrive after onDestroyView has set the bound views to null, so
                // the spinners are stopped only when the view still exists.
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing Success or Result key throws JSONException. That exception is only
                    // printed, and the spinners have already been stopped above.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        JSONObject jsonResult = jsonObject.getJSONObject("Result");
                        // Data is read as text and parsed by Gson below. A JSON null reads back as
                        // the text "null".
                        String data = jsonResult.getString("Data");
                        // A missing list comes back as "null" text. In that case a refresh still
                        // clears mList, and a load-more leaves it as it is.
                        if (!TextUtils.isEmpty(data) && !data.equals("null")) {
                            List<ScanOrderModel> list = gson.fromJson(data, new TypeToken<List<ScanOrderModel>>() {
                            }.getType());
                            // A refresh clears the list before adding, so rows from earlier pages
                            // or an older keyword do not stay.
                            if (httpType == 0)//刷新
                            {
                                mList.clear();
                            }
                            if (list != null && list.size() > 0) {
                                mList.addAll(list);
                            }
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        } else if (httpType == 0) {
                            mList.clear();
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // A rejected load-more steps pageNo back, for example from 3 to 2. The
                        // pageNo > 1 guard keeps the page at 1 or above.
                        if (httpType == 2 && pageNo > 1) {
                            pageNo--;
                        }
                        // The server's Message text goes through the Handler as 2001 and is shown
                        // as a toast.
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
                // A transport failure rolls back a load-more page in the same way as a rejected
                // response.
                if (httpType == 2 && pageNo > 1) {
                    pageNo--;
                }
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
            }
        };

        if (Utils.isNetworkAvailable(getActivity())) {
            HttpVolley.volleStringRequestPost(Urls.GetScanOrderList, map, ncbv);
        } else {
            // When offline, no request is sent. Calling the error callback directly still stops
            // the spinners and rolls back a load-more.
            ncbv.onMyErrorResponse(null);
        }
    }

    /**
     * 更新订单状态
     *
     */
    private void UpdateScanOrderStatus(String OrderId,String Status) {
        // Status "2" cancels the order and "3" confirms receipt. The same value later picks which
        // toast is shown.
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderId", OrderId);
        map.put("Status", Status);
        MLog.i("更新订单状态：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // The dialog is dismissed first, on success or rejection alike.
                updateDialog.dismiss();
                MLog.i("更新订单状态：", response);
                // A response arriving after onDestroyView finds the bound views cleared, so only
                // its message is shown.
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Here Result is a boolean, unlike the list request, where it is an
                        // object.
                        boolean result = jsonObject.getBoolean("Result");
                        if (result == true) {
                            if("2".equals(Status))
                            {
                                ToastUtil.show(getActivity(), "取消成功");
                            }
                            else
                            {
                                ToastUtil.show(getActivity(), "收货成功");
                            }
                            // On success the list reloads from page 1 in replace mode so the
                            // changed order shows its new state. This happens only while the view
                            // is still bound.
                            pageNo = 1;
                            httpType = 0;
                            if (SwipeRefreshView != null) {
                                SwipeRefreshView.setRefreshing(true);
                                GetScanOrderList();
                            }
                        } else {
                            if("2".equals(Status))
                            {
                                ToastUtil.show(getActivity(), "取消失败");
                            }
                            else
                            {
                                ToastUtil.show(getActivity(), "收货失败");
                            }
                        }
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
                updateDialog.dismiss();
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
            }
        };

        // The loading dialog is shown and the request sent only when the network is available.
        // Otherwise the call returns with no dialog or message.
        if (Utils.isNetworkAvailable(getActivity())) {
            updateDialog = Utils.createLoadingDialog(getActivity(), getString
                    (R.string.app_dialog_hint));
            updateDialog.show();
            HttpVolley.volleStringRequestPost(Urls.UpdateScanOrderStatus, map, ncbv);
        }
    }


    @Override
    public void onDestroyView() {
        // Drops queued 1001 and 2001 messages so none is handled after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        // Sets RecyclerView and SwipeRefreshView to null, which is what the null checks in the
        // callbacks rely on.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        // Layout that the base class inflates for this fragment.
        return R.layout.fragment_quanbu;
    }
}
