/*
 * Shows a paged list of scan orders that can be filtered by keyword, and lets the user confirm
 * receipt of an order or cancel it from a row. Pull-to-refresh, search and startup all reset
 * pageNo to 1 with httpType 0, so the reply replaces mList; load-more raises pageNo with httpType
 * 2, so the reply is appended. Every list request goes through GetScanOrderList, whose callback
 * stops both indicators, merges Result.Data into mList and notifies the adapter. Order actions go
 * through UpdateScanOrderStatus behind a confirm dialog and, on a true Result, reload page 1 while
 * the views still exist. Server error text is posted to handler as message 2001 and shown as a
 * toast.
 */
package com.calvilia.maxxisscan.activity.order_jf_fragment;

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
import com.calvilia.maxxisscan.adapter.JfQuanBuAdapter;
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

/**
 * The bound views exist only between onCreateView and onDestroyView, but network callbacks can
 * arrive outside that window, which is why they test SwipeRefreshView for null.
 */
public class JfQuanBuFragment extends BaseFragment {

    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;

    private JfQuanBuAdapter mAdapter;
    private ArrayList<ScanOrderModel> mList;
    Unbinder unbinder;
    Gson gson;
    /**
     * Chooses how the next list reply is merged: 0 replaces the rows, and 2 appends them and
     * allows pageNo to be rolled back on failure. The callback reads it when the reply arrives,
     * not when the request is sent.
     */
    public int httpType = 0;//0刷新，2加载
    /**
     * Sent as Size with every list request and never changed.
     */
    int pageSize = 10;
    /**
     * Page number sent as Page. The rollbacks in GetScanOrderList only decrement it while it is
     * above 1, so they never take it below 1.
     */
    public int pageNo = 1;
    Employee employee;
    /**
     * Sent as Keyword with every list request. It stays empty until refrushData sets it, and it is
     * then kept for later refreshes and load-mores.
     */
    String keyWord = "";
    /**
     * Loading dialog shown by UpdateScanOrderStatus while its request runs; it is kept in a field
     * so either callback can dismiss it.
     */
    Dialog updateDialog;

    /**
     * keyWord is stored here and GetScanOrderList sends it as Keyword, so a search reloads page 1
     * filtered by it. This must not run before onViewCreated, because SwipeRefreshView is bound in
     * onCreateView.
     */
    public void refrushData(String keyWord) {
        this.keyWord = keyWord;//查询
        pageNo = 1;
        httpType = 0;
        SwipeRefreshView.setRefreshing(true);
        GetScanOrderList();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated follows onCreateView, so the bound views are ready when init wires them
        // and sends the first request.
        init();
    }

    /**
     * Builds the list state and adapter, wires refresh, load-more and both row actions, then
     * requests page 1. It runs again each time the view is recreated, starting from a new, empty
     * mList.
     */
    private void init() {
        gson = new Gson();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        // mList is created only here; afterwards it is only cleared and appended to, never
        // reassigned, so the list given to the adapter stays the same object.
        mList = new ArrayList<ScanOrderModel>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new JfQuanBuAdapter(getActivity(), mList);
        RecyclerView.setLayoutManager(manager);
        RecyclerView.setAdapter(mAdapter);
        SwipeRefreshView.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_orange_dark,
                android.R.color.holo_orange_dark);
        // The pull must travel 300 pixels before onRefresh fires.
        SwipeRefreshView.setDistanceToTriggerSync(300);
        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reload goes back to page 1 and replaces the rows, but keyWord is left as
                // it is, so an active search stays applied.
                pageNo = 1;
                httpType = 0;
                SwipeRefreshView.setRefreshing(true);
                GetScanOrderList();
            }
        });
        SwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skipped while a refresh is running, so a page-1 reload and a load-more never
                // overlap and httpType is not switched under a pending refresh.
                if (!SwipeRefreshView.isRefreshing()) {
                    // pageNo goes up before the request, and a failed request rolls it back.
                    pageNo++;
                    httpType = 2;
                    GetScanOrderList();
                }
            }
        });
        // Receipt confirmation from a row: a dialog asks first, and only its confirm button sends
        // the status change.
        mAdapter.setOnQrddListener(new JfQuanBuAdapter.OnQrshListener() {
            @Override
            public void OnQrsh(final String OrderId) {
                //确定收货
                final CustomDialog dialogdx = new CustomDialog(getActivity(), R.style.mystyle, R.layout.custom_dialog, "提示", "确定收货吗?");
                dialogdx.show();
                Button confirm_btndx = (Button) dialogdx.findViewById(R.id.confirm_btn);
                confirm_btndx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogdx.cancel();
                        // Status "3" goes with the receipt dialog and the receipt toasts;
                        // JfYiWanChengFragment requests its list with the same Status value.
                        UpdateScanOrderStatus(OrderId, "3");
                    }
                });
                Button cancel_btndx = (Button) dialogdx.findViewById(R.id.cancel_btn);
                cancel_btndx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogdx.cancel();
                    }
                });
            }
        });
        mAdapter.setOnQxddListener(new JfQuanBuAdapter.OnQxddListener() {
            @Override
            public void OnQxdd(final String OrderId) {
                //取消订单
                final CustomDialog dialogdx = new CustomDialog(getActivity(), R.style.mystyle, R.layout.custom_dialog, "提示", "确定取消订单吗?");
                dialogdx.show();
                Button confirm_btndx = (Button) dialogdx.findViewById(R.id.confirm_btn);
                confirm_btndx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogdx.cancel();
                        // Status "2" is the value the update callback checks when it picks the
                        // cancel toasts rather than the receipt ones.
                        UpdateScanOrderStatus(OrderId, "2");
                    }
                });
                Button cancel_btndx = (Button) dialogdx.findViewById(R.id.cancel_btn);
                cancel_btndx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogdx.cancel();
                    }
                });
            }
        });
        // The first page loads once per view creation, starting again from page 1.
        pageNo = 1;
        httpType = 0;
        GetScanOrderList();
    }

    //获取订单信息
    public void GetScanOrderList() {
        // Callers set pageNo and httpType before calling, because the reply handler reads both to
        // decide whether to replace or append rows and whether to undo a page step. No Status
        // field is sent here.
        HashMap<String, String> map = new HashMap<>();
        map.put("Page", pageNo + "");
        map.put("Size", pageSize + "");
        map.put("Keyword", keyWord);
        MLog.i("获取订单信息：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取订单信息：", response);
                // Both indicators stop before the body is parsed, so a reply that throws the
                // JSONException below, which is only printed, still ends the spinner.
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Expected reply shape: a boolean Success, then Result.Data on success or
                    // Message on failure. A missing key throws JSONException and leaves the list
                    // unchanged.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String data = jsonObject.getJSONObject("Result").getString("Data");
                        // Result.Data may come back empty or as the literal text "null". In that
                        // case a refresh empties the list, and a load-more leaves it untouched.
                        if (!TextUtils.isEmpty(data) && !data.equals("null")) {
                            // Result.Data holds the rows as JSON array text, which Gson parses
                            // again into ScanOrderModel objects.
                            List<ScanOrderModel> list = gson.fromJson(data, new TypeToken<List<ScanOrderModel>>() {
                            }.getType());
                            // Example: with 10 rows shown, a load-more of page 2 that returns 10
                            // rows leaves 20 rows, while a refresh that returns 4 rows leaves 4.
                            if (httpType == 0) {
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
                        // Only a failed load-more undoes its page step. For example, pageNo 3
                        // after the increment goes back to 2, so the next load-more asks for page
                        // 3 again; a refresh stays on page 1.
                        if (httpType == 2 && pageNo > 1) {
                            pageNo--;
                        }
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        // The server text goes through handler rather than straight to a toast,
                        // and onDestroyView drops any such message that is still queued.
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                // Same rollback as for a Success false reply, but this path shows no message.
                if (httpType == 2 && pageNo > 1) {
                    pageNo--;
                }
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
            }
        };
        // With no network, no request is made and the error callback runs directly, so a spinner
        // started by the caller stops.
        if (Utils.isNetworkAvailable(getActivity())) {
            HttpVolley.volleStringRequestPost(Urls.GetScanOrderList, map, ncbv);
        } else {
            ncbv.onMyErrorResponse(null);
        }

    }

    //更新订单状态
    private void UpdateScanOrderStatus(String OrderId, final String Status) {
        // Posts OrderId and Status; the confirm handlers in init pass "3" or "2". Status is final
        // because the callback reads it to choose the toast text.
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderId", OrderId);
        map.put("Status", Status);
        MLog.i("更新订单状态：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // Dismissed first on every reply, so the loading dialog closes even when parsing
                // fails below.
                updateDialog.dismiss();
                MLog.i("更新订单状态：", response);
                // As in the list callbacks, the null check covers a reply after the view is
                // destroyed.
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Here Result is a plain boolean, not the object with Data that list
                        // replies carry. False shows only a failure toast and leaves the list as
                        // it is.
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {
                            if ("2".equals(Status)) {
                                ToastUtil.show(getActivity(), "取消成功");
                            } else {
                                ToastUtil.show(getActivity(), "收货成功");
                            }
                            // After a successful change the list is fetched again from page 1 as a
                            // refresh. The reload is skipped once the views are gone, because it
                            // needs SwipeRefreshView.
                            pageNo = 1;
                            httpType = 0;
                            if (SwipeRefreshView != null) {
                                SwipeRefreshView.setRefreshing(true);
                                GetScanOrderList();
                            }
                        } else {
                            if ("2".equals(Status)) {
                                ToastUtil.show(getActivity(), "取消失败");
                            } else {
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
        // With no network nothing happens at all: no dialog, no request and no message.
        if (Utils.isNetworkAvailable(getActivity())) {
            // The dialog is created just before the request is sent, so both callbacks find
            // updateDialog set.
            updateDialog = Utils.createLoadingDialog(getActivity(), getString(R.string.app_dialog_hint));
            updateDialog.show();
            HttpVolley.volleStringRequestPost(Urls.UpdateScanOrderStatus, map, ncbv);
        }

    }

    @Override
    public void onDestroyView() {
        // Pending handler messages are dropped first so a queued toast cannot run after the view
        // is gone. unbind then nulls the two bound views, which the network callbacks check before
        // using them.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the RecyclerView and SwipeRefreshView ids, which the binding
        // looks up as required views.
        return R.layout.fragment_quanbu;
    }

    /**
     * A no-argument Handler uses the Looper of the thread that constructs the fragment; the list
     * and update callbacks post server messages to it with what set to 2001.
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
                    // An empty server Message falls back to the generic network error toast.
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(getActivity(), msgStr);
                    } else {
                        ToastUtil.showNetworkError(getActivity());
                    }
                    break;
            }
        }
    };
}
