/*
 * Shows a grid of membership card packages and returns the one the user taps to the calling
 * screen. onCreate reads the logged-in employee and the requested package type, then requests the
 * card list from the server for that company, shop and package type. The response is parsed into
 * the list the adapter already holds, tagged with a type and package type, and then the grid is
 * refreshed. A tap sends back the chosen MemberType with result code 27 and closes the screen,
 * while the Handler shows the error messages that the network layer posts.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.MembershipCardPackageOptionsGridViewAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.MemberType;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员卡套餐选择Activity
 */
public class MembershipCardPackageOptionsActivity extends BaseTwoActivity {
    GridView gv_mcpo;// GridView
    MembershipCardPackageOptionsGridViewAdapter adapter;// 适配器
    List<MemberType> memberTypeList;// 本地集合
    Gson gson;// Json解析器
    Dialog dialog;// 提示框
    Employee employee;// 当前员工
    /**
     * Defaults to 0 when the caller passes no extra; it is sent as pkgType and also stamped on
     * every item that is returned.
     */
    int memberCardType;// 页面传入的会员卡套餐类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_card_package_options);
        gson = new Gson();
        // Has to be read before initViews, because both the adapter and the request query use the
        // employee's shop and company ids.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        this.memberCardType = getIntent().getIntExtra("memberCardType", 0);
        initTitle();// 初始化title
        initViews();// 初始化View
    }

    /**
     * 初始化title
     */
    private void initTitle() {
        initBaseViews();// 基类初始化方法
        setTitle("会员卡套餐选择");
    }

    /**
     * 初始化View
     */
    private void initViews() {
        gv_mcpo = (GridView) findViewById(R.id.gv_mcpo);
        // The adapter and the click listener both use this one list object, so later data is
        // cleared and refilled in place rather than replaced.
        memberTypeList = new ArrayList<>();
        adapter = new MembershipCardPackageOptionsGridViewAdapter(this, memberTypeList, employee);
        gv_mcpo.setAdapter(adapter);
        gv_mcpo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The caller has to check for result code 27 and read the "memberType" extra;
                // position indexes straight into the shared list.
                Intent intent = new Intent(MembershipCardPackageOptionsActivity.this, MemberCardDealtActivity.class);
                intent.putExtra("memberType", memberTypeList.get(position));
                MembershipCardPackageOptionsActivity.this.setResult(27, intent);
                finish();
            }
        });
        // Runs once per onCreate; the grid stays empty until the response arrives.
        getMemberTypes();
    }

    /**
     * 获取会员卡类型列表
     */
    private void getMemberTypes() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // dialog is always set before a request is sent, so it is non-null whenever either
                // callback runs.
                dialog.dismiss();
                MLog.i("会员卡类型:" + response);
                // An empty body counts as a failure; anything else is parsed as a JSON array of
                // MemberType.
                if (!response.equals("")) {
                    List<MemberType> newMemberTypeList = gson.fromJson(response, new TypeToken<List<MemberType>>() {}.getType());
                    memberTypeList.clear();
                    memberTypeList.addAll(newMemberTypeList);
                    for (int i = 0; i < memberTypeList.size(); i++) {
                        // Type "1" means the card belongs to the employee's company but not to its
                        // shop, and all other cards get "2". With shop "S1" and company "C1", a
                        // card of "C1" gets "1", while "S1" or anything else gets "2".
                        if (!memberTypeList.get(i).getCompanyID().equals(employee.getShopId()) && memberTypeList.get(i).getCompanyID().equals(employee.getCompanyId())) {
                            memberTypeList.get(i).setType("1");
                        } else {
                            memberTypeList.get(i).setType("2");
                        }
                        // Stored as a string, so memberCardType 3 becomes "3".
                        memberTypeList.get(i).setPakType(memberCardType+"");
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(MembershipCardPackageOptionsActivity.this, "获取数据失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(MembershipCardPackageOptionsActivity.this);
            }
        };
        // When offline, no request is made and no dialog or toast appears, so the grid stays
        // empty.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            dialog.show();
            String path = Urls.GetCards;
            // The three values are appended as plain query parameters in the order company, shop,
            // package type.
            path += "?companyCode=" + employee.getCompanyId();
            path += "&shopCode=" + employee.getShopId();
            path += "&pkgType=" + memberCardType;
            MLog.i("获取会员卡类型：" + path);
            // The handler is passed in so that HttpVolley can post the 1001 and 2001 messages
            // handled below.
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Handler
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 1001 shows the dialog built by Utils.showBuilder, and 2001 shows the text
            // carried in msg.obj.
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, MembershipCardPackageOptionsActivity.this);
                    break;
                case 2001:// 网络连接异常，数据反馈不正确
                    // If the message text is empty, the generic network error toast is shown
                    // instead.
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(MembershipCardPackageOptionsActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(MembershipCardPackageOptionsActivity.this);
                    }
                    break;
            }
        }
    };
}
