/*
 * Shows a paged list of scan orders requested with Status 1, held in mList and shown through
 * JfDaiShouHuoAdapter, and lets the user confirm receipt or cancel an order after a confirm
 * dialog. Every list request goes through GetScanOrderList, which reads the shared fields pageNo,
 * pageSize, keyWord and httpType, so callers set these first: httpType 0 replaces the list and 2
 * appends to it. Pull-to-refresh, refrushData, the first load in init and a successful status
 * update all go back to page 1 in replace mode, while load-more moves pageNo forward. Server
 * failure messages from both requests go through the handler as message 2001 and are shown as
 * toasts. Views are bound in onCreateView before init uses them, and onDestroyView drops pending
 * handler messages before unbinding.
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
import com.calvilia.maxxisscan.adapter.JfDaiShouHuoAdapter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JfDaiShouHuoFragment extends BaseFragment {


    /**
     * ButterKnife fills this field in onCreateView and unbind sets it to null. The field has the
     * same name as its type, so a call such as RecyclerView.setAdapter in this class goes to the
     * field.
     */
    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;
    /**
     * Comes from ButterKnife.bind and is used in onDestroyView. After unbind both view fields are
     * null, which is why the network callbacks check SwipeRefreshView for null.
     */
    Unbinder unbinder;

    /**
     * This list is only cleared and appended in place, never reassigned after init, and
     * notifyDataSetChanged follows each change.
     */
    private ArrayList<ScanOrderModel> mList;
    private JfDaiShouHuoAdapter mAdapter;

    Gson gson;
    /**
     * Loading dialog shown while a status update is running; it is created only when the network
     * is available, and both update callbacks dismiss it.
     */
    Dialog updateDialog;

    //http请求类型
    int httpType = 0;//0初始化数据 2加载更多
    /**
     * pageNo counts from 1 and is sent as Page. httpType is read again when each response arrives,
     * not captured when the request is sent.
     */
    int pageSize = 10;
    int pageNo = 1;

    Employee employee;
    /**
     * Kept between calls, so refresh and load-more go on using the last keyword given to
     * refrushData; it starts empty.
     */
    String keyWord = "";

    /**
     * Resets to page 1 in replace mode so results for the new keyword replace the old ones;
     * keyWord is sent in the request map as Keyword.
     */
    public void refrushData(String keyWord) {
        this.keyWord = keyWord;

        pageNo = 1;
        httpType = 0;
        // While this spinner shows, onLoadMore does nothing, so no append can start during this
        // request; the callbacks turn it off.
        SwipeRefreshView.setRefreshing(true);

        GetScanOrderList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding here fills both view fields before onViewCreated runs init, which needs them.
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
     * Runs on each onViewCreated, so a recreated view gets a new list, adapter and listeners,
     * followed by a fresh request for page 1.
     */
    private void init() {
        gson = new Gson();

        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);

        mList = new ArrayList<ScanOrderModel>();

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        mAdapter = new JfDaiShouHuoAdapter(getActivity(), mList);

        RecyclerView.setLayoutManager(manager);
        RecyclerView.setAdapter(mAdapter);

        SwipeRefreshView.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_orange_light, android.R.color.holo_orange_dark, android.R.color.holo_orange_dark);
        SwipeRefreshView.setDistanceToTriggerSync(300);
        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh reloads from page 1 and replaces the list, keeping the current
                // keyWord.
                pageNo = 1;
                httpType = 0;
                SwipeRefreshView.setRefreshing(true);

                GetScanOrderList();
            }
        });
        //加载更多事件
        SwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {//加载事件
                // Ignored while a refresh is showing, so a page append cannot run alongside a
                // page-1 replace that would clear it.
                if (!SwipeRefreshView.isRefreshing()) {
                    // pageNo is bumped before the request and stepped back if it fails; after an
                    // empty page the next load-more asks for the page after it.
                    pageNo++;
                    httpType = 2;

                    GetScanOrderList();
                }
            }
        });

        //确认收货
        mAdapter.setOnQrddListener(new JfDaiShouHuoAdapter.OnQrshListener() {
            @Override
            public void OnQrsh(final String OrderId) {

                // A new dialog is built for each tap; its confirm button sends status 3 for this
                // order, and cancel only closes the dialog.
                final CustomDialog dialogdx = new CustomDialog(getActivity(), R.style.mystyle, R.layout.custom_dialog, "提示", "确定收货吗?");
                dialogdx.show();
                Button confirm_btndx = (Button) dialogdx.findViewById(R.id.confirm_btn);
                confirm_btndx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialogdx.cancel();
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

        //取消订单
        mAdapter.setOnQxddListener(new JfDaiShouHuoAdapter.OnQxddListener() {
            @Override
            public void OnQxdd(final String OrderId) {

                // Same dialog flow as confirming receipt, but confirm sends status 2, which
                // UpdateScanOrderStatus reports as a cancellation.
                final CustomDialog dialogdx = new CustomDialog(getActivity(), R.style.mystyle, R.layout.custom_dialog, "提示", "确定取消订单吗?");
                dialogdx.show();
                Button confirm_btndx = (Button) dialogdx.findViewById(R.id.confirm_btn);
                confirm_btndx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialogdx.cancel();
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

        // The first page loads once per view creation, starting again from page 1.
        pageNo = 1;
        httpType = 0;
        GetScanOrderList();
    }

    /**
     * 获取待收货订单列表
     */
    private void GetScanOrderList() {
        // Page and Size are sent as decimal strings. For example, after a refresh and three
        // load-mores, the request sends Page 4 and Size 10.
        HashMap<String, String> map = new HashMap<>();
        // Status is always 1 for list requests, while the update call sends 2 or 3.
        map.put("Status", "1");
        map.put("Page", "" + pageNo);
        map.put("Size", "" + pageSize);
        map.put("Keyword", keyWord);

        MLog.i("获取订单信息待收货：", map.toString());

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取订单信息待收货：", response);
                // Both spinners stop before parsing, so they clear even when the body is not valid
                // JSON.
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // If Success is missing, getBoolean throws and control goes to the catch
                    // below, which only logs, so the list and pageNo stay as they were.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status == true) {
                        JSONObject result = jsonObject.getJSONObject("Result");
                        // getString turns a JSON null into the text "null" and an array into its
                        // JSON text, which is why the check below compares with "null" and why
                        // Gson can parse the array back.
                        String data = result.getString("Data");

                        // A missing or JSON-null Data on a load-more leaves the list as it is; on
                        // an initial load or refresh it empties the list.
                        if (!TextUtils.isEmpty(data) && !data.equals("null")) {
                            Type type = new TypeToken<List<ScanOrderModel>>() {
                            }.getType();
                            List<ScanOrderModel> list = gson.fromJson(data, type);

                            //初始化或刷新
                            if (httpType == 0) {
                                // In replace mode the old rows are removed only after a new page
                                // has arrived, so the list is not left empty while the request is
                                // running.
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
                        // On a reply with Success false, a failed load-more steps pageNo back, for
                        // example from 3 to 2, so the same page is asked for next time; the check
                        // for pages above 1 keeps it from dropping to 0.
                        if (httpType == 2 && pageNo > 1) {
                            pageNo--;
                        }
                        String strmsg = jsonObject.getString("Message");
                        // handleMessage shows this text as a toast, or the network-error toast
                        // when the text is empty.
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
                // Same rollback as for a reply with Success false; this method also runs with a
                // null error when there is no network.
                if (httpType == 2 && pageNo > 1) {
                    pageNo--;
                }
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
            }
        };

        // With no network nothing is sent and the error callback runs directly, so a spinner set
        // by the caller is cleared.
        if (Utils.isNetworkAvailable(getActivity())) {
            HttpVolley.volleStringRequestPost(Urls.GetScanOrderList, map, ncbv);
        } else {
            ncbv.onMyErrorResponse(null);
        }
    }

    /**
     * 更新订单状态（取消订单或确认收货）
     */
    private void UpdateScanOrderStatus(String OrderId, final String Status) {
        // Status is 2 to cancel or 3 to confirm receipt, as set by the adapter listeners in init;
        // in the toasts below, any value other than 2 is reported as a receipt.
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderId", OrderId);
        map.put("Status", Status);

        MLog.i("更新订单状态：", map.toString());

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // Dismissed before parsing, so the loading dialog closes even if the body turns
                // out not to be valid JSON.
                updateDialog.dismiss();
                MLog.i("更新订单状态：", response);
                // As in the list callback, the views may already be unbound when the response
                // arrives.
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status == true) {
                        // Here Result is a boolean, while in the list reply it is an object
                        // holding Data.
                        boolean result = jsonObject.getBoolean("Result");
                        if (result == true) {

                            if("2".equals(Status)){
                                ToastUtil.show(getActivity(), "取消成功");
                            }else {
                                ToastUtil.show(getActivity(), "收货成功");
                            }

                            // On success the list reloads from page 1 in replace mode, but only
                            // while the view is still bound.
                            pageNo = 1;
                            httpType = 0;
                            if (SwipeRefreshView != null) {
                                SwipeRefreshView.setRefreshing(true);
                                GetScanOrderList();
                            }
                        } else {
                            if("2".equals(Status)){
                                ToastUtil.show(getActivity(), "取消失败");
                            }else {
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

        // With no network the call returns without a dialog, a request or a message.
        if (Utils.isNetworkAvailable(getActivity())) {
            updateDialog = Utils.createLoadingDialog(getActivity(), getString(R.string.app_dialog_hint));
            updateDialog.show();
            HttpVolley.volleStringRequestPost(Urls.UpdateScanOrderStatus, map, ncbv);
        }
    }

    /**
     * Receives server failure messages from both callbacks as message 2001. The no-argument
     * constructor ties it to the looper of the thread that creates the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, getActivity());
                    break;
                case 2001: //服务端返回失败信息
                    // msg.obj holds the Message text from the reply.
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(getActivity());
                    } else {
                        ToastUtil.show(getActivity(), msgStr);
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Pending messages are removed first, so handleMessage does not run after the view is
        // destroyed; unbind then sets both view fields to null, which the network callbacks check
        // for.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain views with the ids RecyclerView and SwipeRefreshView, because
        // the binding requires both.
        return R.layout.fragment_daishouhuo;
    }
}
