/*
 * Shows an employee's permission tree and saves the chosen permissions back to the server. On
 * creation it reads the Employees object from the intent and requests that employee's permission
 * list. The top-level ChildPower entries go into mList, which also feeds the recycler view's
 * adapter. Tapping save walks every entry and its nested children depth-first, joins the values of
 * the selected ones with commas, and sends them in a second request, closing the screen on
 * success. Server-reported failures, 401 replies and other network errors are reported through the
 * handler or a toast.
 */
package com.calvilia.maxxisscan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.adapter.PermissionsAdapter;
import com.calvilia.maxxisscan.adapter.TreeAdapter;
import com.calvilia.maxxisscan.entity.Employees;
import com.calvilia.maxxisscan.entity.Node;
import com.calvilia.maxxisscan.entity.Permissions;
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
 * 权限管理
 */
public class PermissionsActivity extends BaseActivity {

    @BindView(R.id.ll_save)
    LinearLayout ll_save;
    @BindView(R.id.lv_show)
    ListView lvShow;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    /**
     * Turns the ChildPower JSON array into a list of Permissions objects.
     */
    Gson gson;

    //权限
    ArrayList<Permissions> mList;

    /**
     * The employee whose permissions are loaded and saved; its id goes into both request URLs, so
     * the intent must carry it under the extra "Employees".
     */
    Employees employees;

    List<Node> rootNodes;

    private PermissionsAdapter permissionsAdapter;

    private TreeAdapter treeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);
        ButterKnife.bind(this);
        initBaseViews();
        init();
    }

    private void init() {
        setTitle("权限");
        gson = new Gson();

        employees = (Employees) getIntent().getSerializableExtra("Employees");
        mList = new ArrayList<>();
        rootNodes=new ArrayList<>();

        // Runs only after mList exists, because the response callback adds to it.
        GetScanBarCodePower();
    }

    /**
     * Accumulator shared by onViewClicked and the getP overloads; onViewClicked replaces it on
     * each tap, so getP must only run after that.
     */
    StringBuffer stringBuffer;

    @OnClick(R.id.ll_save)
    public void onViewClicked() {
        stringBuffer = new StringBuffer("");
        // Only the top-level entries are iterated here; getP recurses into ChildPower, so nested
        // selections are included too.
        for (Permissions permissions : mList) {
            getP(permissions);
        }
        String selectedValues = stringBuffer.toString();
        // 去掉末尾多余的逗号
        if (selectedValues.contains(",")) {
            // Every appended value ends with a comma, so once anything is selected the last
            // character is a trailing comma: values 3 and 7 give "3,7," and "3,7" is sent. With
            // nothing selected the string is empty and an empty IDs parameter is sent.
            SaveCustOfPower(selectedValues.substring(0, selectedValues.length() - 1));
        } else {
            SaveCustOfPower(selectedValues);
        }
    }

    /**
     * Same depth-first collection as the Permissions overload below, but over Node trees using
     * isChecked and getChildrens; a node's own value is appended before its children's.
     */
    private void getP(Node rootNode) {
        if (rootNode.isChecked()) {
            stringBuffer.append(rootNode.getValue() + ",");
        }
        if (rootNode.getChildrens() != null && rootNode.getChildrens().size() > 0) {
            for (Node node : rootNode.getChildrens()) {
                getP(node);
            }
        }
    }


    /**
     * Appends this entry's value if selected, then recurses into each child, so output is in
     * pre-order: a selected parent A with selected children B and C gives "A,B,C,". A null or
     * empty ChildPower ends the recursion.
     */
    private void getP(Permissions permissions) {
        if (permissions.isSelected()) {
            stringBuffer.append(permissions.getValue() + ",");
        }
        if (permissions.getChildPower() != null && permissions.getChildPower().size() > 0) {
            for (Permissions p : permissions.getChildPower()) {
                getP(p);
            }
        }
    }

    //    获取权限列表  GetScanBarCodePower
    private void GetScanBarCodePower() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取权限列表:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws if Success is missing or not convertible to a boolean;
                    // that case, like any other parse failure, is only printed and the user sees
                    // nothing.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // org.json's getString turns a JSON null into the text "null", hence the
                        // extra comparison; an empty or null Result leaves the list empty with no
                        // message.
                        if (!TextUtils.isEmpty(result) && !result.equals("null")) {
                            JSONObject jsonObject1 = new JSONObject(result);
                            // Result is itself an object whose ChildPower field holds the
                            // top-level permissions as a JSON array.
                            ArrayList<Permissions> list = gson.fromJson(jsonObject1.getString("ChildPower"), new TypeToken<List<Permissions>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                // The adapter and layout manager are set only when at least one
                                // permission arrived, so an empty list leaves the recycler view
                                // without an adapter.
                                mList.addAll(list);
                                permissionsAdapter = new PermissionsAdapter(PermissionsActivity.this, mList);
                                LinearLayoutManager manager = new LinearLayoutManager(PermissionsActivity.this);
                                manager.setOrientation(LinearLayoutManager.VERTICAL);
                                rcv.setLayoutManager(manager);
                                rcv.setAdapter(permissionsAdapter);
                            }
                        }
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        // Code 2001 hands the server's message to the handler, which toasts it
                        // unless it is empty.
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
                // A 401 reply goes to the handler as 1001; any other failure, including one with
                // no network response, shows the generic network error toast.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(PermissionsActivity.this);
                }
            }
        };
        // Without a network the request is skipped and neither callback runs.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetScanBarCodePower;
            path += "?employeeId=" + employees.getEmployeeId();
            MLog.i("获取权限列表：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    //    修改用户权限   SaveCustOfPower
    private void SaveCustOfPower(String ids) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("修改用户权限:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(PermissionsActivity.this, "修改成功");
                        // The screen closes only after the server reports success; on failure it
                        // stays open.
                        finish();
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
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(PermissionsActivity.this);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.SaveCustOfPower;
            path += "?employeeId=" + employees.getEmployeeId();
            // ids is appended unchanged, for example IDs=3,7 for the values collected in
            // onViewClicked.
            path += "&IDs=" + ids;
            MLog.i("修改用户权限：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Created as a field, so it uses the looper of the thread that constructs the activity; both
     * request callbacks post to it with what set to 1001 or 2001.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // Reached only from 401 replies to either request.
                    Utils.showBuilder(null, PermissionsActivity.this);
                    break;
                case 2001:
                    // For code 2001, obj is always the server's Message string, and an empty one
                    // is not toasted.
                    String msgStr = msg.obj.toString();
                    if (!msgStr.equals("")){
                        ToastUtil.show(PermissionsActivity.this, msgStr);
                    }
                    break;
            }
        }
    };
}
