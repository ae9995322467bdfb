/*
 * Shows a paged list of scan orders fetched with Status "1" and lets the user change one order's
 * status through the adapter's callbacks. init wires the list, pull-to-refresh and load-more, then
 * fetches page 1, and refrushData swaps in new filters and fetches page 1 again. GetScanOrderList
 * and its callback share pageNo and httpType: 0 makes the reply replace mList, 2 makes it append
 * and lets a failure roll pageNo back. UpdateScanOrderStatus posts the new status behind a loading
 * dialog and reloads page 1 on success. Server-side error messages reach the screen through
 * handler, whose queued messages are dropped in onDestroyView.
 */
package com.calvilia.maxxisscan.activity.orderfragment;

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
import com.calvilia.maxxisscan.adapter.DaiShouHuoAdapter;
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

public class DaiShouHuoFragment extends BaseFragment {
    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls the
     * two bound view fields.
     */
    Unbinder unbinder;
    Employee employee;
    Gson gson;
    Dialog updateDialog;
    private DaiShouHuoAdapter mAdapter;
    private ArrayList<ScanOrderModel> mList;
    /**
     * Mode of the request in flight: 0 means a successful reply clears mList first, 2 means it
     * appends a further page to it.
     */
    int httpType = 0;
    int pageSize = 10;
    /**
     * One-based page number sent as "Page"; load-more raises it and a failed load-more lowers it
     * again.
     */
    int pageNo = 1;
    String keyWord = "";
    /**
     * Expected as year and month joined by a slash, because GetScanOrderList splits it on "/" and
     * reads the second part.
     */
    String YearMonth = "";
    String ActType = "";
    String TreadPattern = "";
    String TireSize = "";

    /**
     * Dereferences SwipeRefreshView, so it must only be called while the view is bound, between
     * onViewCreated and onDestroyView.
     */
    public void refrushData(String keyWord, String ny, String hdlx, String hw, String cc) {
        this.keyWord = keyWord;
        this.YearMonth = ny;
        this.ActType = hdlx;
        this.TreadPattern = hw;
        this.TireSize = cc;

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
        init();
    }

    /**
     * Runs from onViewCreated, after ButterKnife has filled the view fields; the adapter must
     * exist before its listeners are set, and the first fetch comes last.
     */
    private void init() {
        gson = new Gson();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        mList = new ArrayList<ScanOrderModel>();
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) manager).setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new DaiShouHuoAdapter(getActivity(), mList);
        RecyclerView.setLayoutManager(manager);
        RecyclerView.setAdapter(mAdapter);
        SwipeRefreshView.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_orange_light,
                android.R.color.holo_orange_dark, android.R.color.holo_orange_dark);
        // Sets how far the list must be pulled down before onRefresh fires.
        SwipeRefreshView.setDistanceToTriggerSync(300);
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
                // Skipped while a refresh is running, so a load-more cannot raise pageNo while
                // page 1 is being fetched and then append to the list that refresh is about to
                // clear.
                if (!SwipeRefreshView.isRefreshing()) {
                    pageNo++;
                    httpType = 2;
                    GetScanOrderList();
                }
            }
        });


        // Each tap opens its own confirmation dialog; only its confirm button sends a status
        // change, and both buttons close the dialog first.
        mAdapter.setOnQrddListener(new DaiShouHuoAdapter.OnQrshListener() {

            @Override
            public void OnQrsh(final String OrderId) {
                CustomDialog dialogdx = new CustomDialog(getActivity(), R.style.mystyle, R.layout.custom_dialog, "提示",
                        "确定收货吗?");
                dialogdx.show();

                Button confirm_btndx = (Button) dialogdx.findViewById(R.id.confirm_btn);
                confirm_btndx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialogdx.cancel();
                        // Status "3" is sent from this dialog; the success toast in
                        // UpdateScanOrderStatus treats every value other than "2" as this case.
                        UpdateScanOrderStatus(OrderId, "3");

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

        mAdapter.setOnQxddListener(new DaiShouHuoAdapter.OnQxddListener() {
            @Override
            public void OnQxdd(final String OrderId) {

                CustomDialog dialogdx = new CustomDialog(getActivity(), R.style.mystyle, R.layout.custom_dialog, "提示",
                        "确定取消订单吗?");
                dialogdx.show();

                Button confirm_btndx = (Button) dialogdx.findViewById(R.id.confirm_btn);
                confirm_btndx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialogdx.cancel();
                        // Status "2" is the cancel case, which UpdateScanOrderStatus checks to
                        // choose its toast texts.
                        UpdateScanOrderStatus(OrderId, "2");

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


        // First load: unlike a pull-to-refresh, the refresh indicator is not switched on here.
        pageNo = 1;
        httpType = 0;
        GetScanOrderList();
    }

    /**
     * Posts the current page and filters; nothing is sent when there is no network, and the error
     * callback then resets the indicators.
     */
    private void GetScanOrderList() {
        HashMap<String, String> map = new HashMap<String, String>();
        // The status filter is fixed for this list; only paging and the optional filters below
        // change between calls.
        map.put("Status", "1");
        map.put("Page", "" + pageNo);
        map.put("Size", "" + pageSize);
        if(!TextUtils.isEmpty(YearMonth)) {
            // Pads a one-digit month, e.g. a month part "5" is sent as "05", joined to the year
            // with "-" instead of "/".
            String[] split = YearMonth.split("/");
            if (split[1].length() == 1) {
                split[1] = "0" + split[1];
            }
            map.put("YearMonth", split[0] + "-" + split[1]);
        }
        // These filters are always sent, as empty strings when refrushData has not set them.
        map.put("ActType", ActType);
        map.put("TreadPattern", TreadPattern);
        map.put("TireSize", TireSize);
        MLog.i("获取订单信息待收货：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取订单信息待收货：", response);

                // The indicators are reset before parsing, so they stop even if the reply is not
                // valid JSON; the null check covers a reply that arrives after onDestroyView has
                // unbound the views.
                if (DaiShouHuoFragment.this.SwipeRefreshView != null) {
                    DaiShouHuoFragment.this.SwipeRefreshView.setLoading(false);
                    DaiShouHuoFragment.this.SwipeRefreshView.setRefreshing(false);
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String data = jsonObject.getJSONObject("Result").getString("Data");
                        final List<ScanOrderModel> list = gson.fromJson(data,
                                new TypeToken<List<ScanOrderModel>>() {
                                }.getType());

                        // With httpType 2 nothing is cleared, so an empty page only leaves the
                        // list as it is while pageNo stays raised.
                        if (httpType == 0) {
                            mList.clear();
                        }
                        // A null or empty Data list still reaches notifyDataSetChanged, so a
                        // refresh with no rows shows an empty list.
                        if (null != list && list.size() > 0) {
                            mList.addAll(list);
                        }

                        if (null != mAdapter) {
                            mAdapter.notifyDataSetChanged();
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
                    // On a malformed reply a refresh empties the list, while a load-more keeps
                    // what is already shown.
                    if (httpType == 0) {
                        mList.clear();
                    }
                    if (null != mAdapter) {
                        mAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page, e.g. pageNo 3 fails, drops to 2, and the retry requests 3 again; page 1 is
                // never lowered.
                if (httpType == 2 && pageNo > 1) {
                    pageNo--;
                }
                if (DaiShouHuoFragment.this.SwipeRefreshView != null) {
                    DaiShouHuoFragment.this.SwipeRefreshView.setLoading(false);
                    DaiShouHuoFragment.this.SwipeRefreshView.setRefreshing(false);
                }
            }
        };
        // Without a network the error callback runs at once on this thread with a null error,
        // which only uses httpType and pageNo.
        if (Utils.isNetworkAvailable(getActivity()))
            HttpVolley.volleStringRequestPost(Urls.GetScanOrderList, map, ncbv);
        else
            ncbv.onMyErrorResponse(null);
    }

    /**
     * Status is final so the callback can choose the toast text from it; the list is reloaded only
     * when the server reports a true Result.
     */
    private void UpdateScanOrderStatus(String OrderId, final String Status) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("OrderId", OrderId);
        map.put("Status", Status);
        MLog.i("更新订单状态：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // updateDialog is set just before the request is sent, so it always exists when
                // either callback runs.
                updateDialog.dismiss();
                MLog.i("更新订单状态：", response);
                // As in GetScanOrderList, the bound field is checked, since a reply may arrive
                // after onDestroyView.
                if (DaiShouHuoFragment.this.SwipeRefreshView != null) {
                    DaiShouHuoFragment.this.SwipeRefreshView.setLoading(false);
                    DaiShouHuoFragment.this.SwipeRefreshView.setRefreshing(false);
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Here Result is a boolean, unlike the object holding Data in the list
                        // reply.
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {
                            if ("2".equals(Status)) {
                                ToastUtil.show(getActivity(), "取消成功");
                            } else {
                                ToastUtil.show(getActivity(), "收货成功");
                            }
                            // The reload happens only if the view is still bound, since it touches
                            // SwipeRefreshView and mAdapter's list.
                            if (SwipeRefreshView != null) {
                                pageNo = 1;
                                httpType = 0;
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
                if (DaiShouHuoFragment.this.SwipeRefreshView != null) {
                    DaiShouHuoFragment.this.SwipeRefreshView.setLoading(false);
                    DaiShouHuoFragment.this.SwipeRefreshView.setRefreshing(false);
                }

            }
        };
        // Without a network nothing is sent, no dialog appears and neither callback runs.
        if (Utils.isNetworkAvailable(getActivity())) {
            updateDialog = Utils.createLoadingDialog(getActivity(), getString(R.string.app_dialog_hint));
            updateDialog.show();
            HttpVolley.volleStringRequestPost(Urls.UpdateScanOrderStatus, map, ncbv);
        }
    }

    @Override
    public void onDestroyView() {
        // Queued messages are removed before the views are unbound, so a pending toast cannot run
        // against a detached fragment.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_daishouhuo;
    }

    /**
     * Receives the server error messages posted from both request callbacks and shows them on the
     * main thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2001:
                    // 消息失败时
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network-error toast.
                    if (msgStr != null && !msgStr.equals(""))
                        ToastUtil.show(getActivity(), msgStr);
                    else
                        ToastUtil.showNetworkError(getActivity());
                    break;
                case 1001:
                    Utils.showBuilder(null, getActivity());
                    break;
            }
        }
    };
}
