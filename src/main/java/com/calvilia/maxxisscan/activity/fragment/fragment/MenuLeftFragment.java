/*
 * Shows a grid of menu entries passed in through the fragment arguments and opens a matching
 * activity when one is tapped, picking the target by the entry's name. When the view is created it
 * asks the server whether the service terms still need accepting and stores the answer in
 * isReadXy. The "安心出库" entry reads that flag to either open its order screen directly or first
 * show a terms dialog. Accepting the dialog posts the acceptance to the server, which clears the
 * flag on success, and opens the same screen. Both server calls share one Handler that turns code
 * 2001 messages into toasts.
 */
package com.calvilia.maxxisscan.activity.fragment.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.ConfirmAddressActivity;
import com.calvilia.maxxisscan.activity.HistoryActivity;
import com.calvilia.maxxisscan.activity.HxsqActivity;
import com.calvilia.maxxisscan.activity.RebateActivity;
import com.calvilia.maxxisscan.activity.ScanActivity;
import com.calvilia.maxxisscan.activity.axck.AxckOrderActivity;
import com.calvilia.maxxisscan.activity.axck.AxpHxsqActivity;
import com.calvilia.maxxisscan.activity.axck.AxpOrderActivity;
import com.calvilia.maxxisscan.activity.location.LocationManagementActivity;
import com.calvilia.maxxisscan.activity.shop_inspection.ShopInspectionHistoryActivity;
import com.calvilia.maxxisscan.adapter.MenuAdapter;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.Menu;
import com.calvilia.maxxisscan.entity.PermissionMsf;
import com.calvilia.maxxisscan.palmeshop.activity.customer.CustomerQueryActivity;
import com.calvilia.maxxisscan.palmeshop.activity.order.OrderManageActivity;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 侧边栏
 */
public class MenuLeftFragment extends Fragment {
    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    View view;
    /**
     * Filled by ButterKnife.bind in onCreateView and released through unbinder in onDestroyView,
     * so it must only be touched between those two calls.
     */
    @BindView(R.id.rcv_menu)
    RecyclerView rcv_menu;
    /**
     * Holds the binding created in onCreateView; onDestroyView calls unbind on it, which clears
     * the bound rcv_menu field.
     */
    Unbinder unbinder;
    /**
     * Built in onViewCreated over mMenuList; positions reported by its click listener index into
     * that same list.
     */
    private MenuAdapter menuAdapter;
    /**
     * Bound to the Looper of the thread that constructs the fragment, and also handed to both
     * network requests below. Code 2001 carries a text in obj to toast; code 1001 calls
     * Utils.showBuilder with a null first argument.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, getActivity());
                    break;
                case 2001:
                    // For 2001 the sender must put a String in obj; both senders in this class put
                    // the same fixed text.
                    String msgStr = msg.obj.toString();
                    // An empty text falls back to the generic network-error toast instead of
                    // showing an empty toast.
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(getActivity(), msgStr);
                    } else {
                        ToastUtil.showNetworkError(getActivity());
                    }
                    break;

            }
        }
    };
    /**
     * Employee object read back from SharedTools under the EMPLOYEE key each time the view is
     * created.
     */
    Employee employee;
    /**
     * Replaced in onCreateView by the list from the arguments, so this empty list only exists
     * before the view is created.
     */
    private ArrayList<Menu> mMenuList = new ArrayList<>();
    // true while the service agreement still has to be accepted
    private boolean isReadXy = true;
    /**
     * Terms text placed into the dialog's tv_content by showXyDialog; it is one concatenated
     * string with blank lines between paragraphs, so edits must keep every quote and + join
     * intact.
     */
    String content="玛吉斯轮胎保障服务（以下简称“保障服务”）由示例实业公司（以下简称“公司”）" +
            "提供：\n" +
            "\n" +
            "第一条 玛吉斯轮胎保障服务服务范围：\n" +
            "\n" +
            "在条款列明的保障期限内，对于消费者在玛吉斯授权门店购买并注册保障服务的玛吉斯轮胎在正常使用过程中，出现轮胎无法继续正常使用的故障（仅限于本说明第一条中2.故障类型），" +
            "消费者可在本说明约定的范围内享受如下保障服务：" +
            "1.产品保障范围：\n" +
            "\n" +
            "（1）本保障服务仅针对于玛吉斯轮胎16寸及以上的乘用车产品； \n" +
            "\n" +
            "（2）本保障服务仅针对在玛吉斯授权门店购买的轮胎，不包含电商渠道销售的轮胎。\n" +
            "\n" +
            "2.故障类型：\n" +
            "\n" +
            "冲击造成断纱之胎侧鼓包：车辆正常行驶状态下行经路面凹凸处或障碍物时产生冲击，" +
            "而轮胎承受之冲击力过大，致使轮胎内部帘纱断裂，轮胎充气状态出现局部鼓包。\n" +
            "\n" +
            "3.保障服务：\n" +
            "\n" +
            "在保障期限（详见第四条）内发生约定故障时，消费者可获得相同型号、相同花纹的全新轮胎以更换损坏轮胎。\n" +
            "\n" +
            "第二条 不属于保障服务保障范围的情形：\n" +
            "\n" +
            "本保障服务不包含以下情况导致的轮胎更换： \n" +
            "\n" +
            "1. 消费者的故意或重大过失、欺诈行为；\n" +
            "\n" +
            "2. 申请换新时轮胎已超过保障服务有效期的；\n" +
            "\n" +
            "3. 产品生产时国内市场技术水平尚不能发现的缺陷；\n" +
            "\n" +
            "4. 地震、雷击、火灾、爆炸、暴雨、洪水、台风等灾害；\n" +
            "\n" +
            "5. 因自然磨损、腐蚀、人为损害、保管不当等原因导致的轮胎损坏；\n" +
            "\n" +
            "6. 受损轮胎被盗、被遗弃或其他任何原因导致无法回收轮胎的；\n" +
            "\n" +
            "7. 轮胎的品牌型号、生产日期、产品编号等被破坏、移除、磨损或其他原因无法进行识别的；\n" +
            "\n" +
            "8. 存在其他不属于保障范围的故障导致轮胎无法使用的。\n" +
            "\n" +
            "9. 申请换新时轮胎磨损程度达到新胎深度的一半以上；\n" +
            "\n" +
            "10. 营运车辆、提供有偿服务的私人车辆及7座以上客车的轮胎损失；\n" +
            "\n" +
            "11. 因交通意外、轮胎安装错误、超速或超载行驶、过高或过低胎压等原因导致的轮胎损坏；\n" +
            "\n" +
            "12. 发生在中华人民共和国大陆境外（包括香港、澳门及台湾地区）的损失。\n" +
            "\n" +
            "第三条 其他责任免除 \n" +
            "\n" +
            "下列损失、费用和责任，公司也不负责：\n" +
            "\n" +
            "1. 除轮胎本身以外的任何人身伤亡、财产损失及相关费用或责任；\n" +
            "\n" +
            "2. 罚款、惩罚性赔款；\n" +
            "\n" +
            "3. 因轮胎损坏造成的一切间接损失；\n" +
            "\n" +
            "4. 消费者从其他第三方已获得换新或补偿的；\n" +
            "\n" +
            "5. 其它不属于保障范围的一切损失、费用和责任，一并不负责。\n" +
            "\n" +
            "第四条 保障服务的保障期限\n" +
            "\n" +
            "1. 本服务自消费者在玛吉斯微信公众账号“玛吉斯轮胎”申请保障服务成功之日起生效，有效期为1年。\n" +
            "\n"+
            "2. 同一辆车1年内只可同时有4条轮胎享受保障服务；\n" +
            "\n" +
            "3. 消费者应当在购买玛吉斯轮胎当天在填写注册资料完毕并扫描关联购买的玛吉斯轮胎，超过24小时办理则无效，公司不再提供服务保障。\n"+
            "\n" +
            "4. 消费者应当在不迟于保障服务终止当日的24:00时于玛吉斯轮胎小程序发起换新申请，超过上述时限的，公司不再提供服务保障。\n" +
            "\n" +
            "第五条  保障服务的终止\n" +
            "\n" +
            "本说明第四条中的保障期限已届满；\n" +
            "\n" +
            "第六条 更换过程\n" +
            "\n" +
            "1. 消费者的轮胎发生约定范围的故障后，到购买、安装原轮胎的玛吉斯轮胎授权门店进行检查，并通过玛吉斯轮胎小程序申请换新流程；\n" +
            "\n" +
            "2. 消费者需在换新申请流程中向原购买店提供故障证明材料\n" +
            "\n" +
            "（1） 轮胎基本信息（规格、周期）照片\n" +
            "\n" +
            "（2） 轮胎鼓包位置近照照片\n" +
            "\n" +
            "3. 消费者需要保留受损轮胎至公司作出审核决定。对于属于本服务范围内约定的故障，消费者需要到购买、安装原轮胎的玛吉斯轮胎授权门店进行新胎更换；\n" +
            "\n"+
            "4. 鼓包轮胎在获得更换之后，消费者应将鼓包轮胎交给门店保管；\n" +
            "\n" +
            "5. 消费者不得以任何理由要求公司给付现金；\n" +
            "\n" +
            "6. 更换损坏轮胎时，需要向负责安装轮胎的玛吉斯授权门店支付50元/条的轮胎安装费用 。";

    /**
     * Inflates the layout, binds views, then reads the employee and the menu list. The fragment
     * must be created with arguments holding an ArrayList of Menu under "menuList": a null
     * getArguments() throws here, and a missing key leaves mMenuList null for the adapter.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root the layout's own root layout params are not resolved against a parent;
        // the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_menu_left, null);
        unbinder = ButterKnife.bind(this, view);
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        // Unchecked cast; a Serializable of any other type under "menuList" throws
        // ClassCastException here.
        mMenuList = (ArrayList<Menu>) getArguments().getSerializable("menuList");
        return view;
    }

    /**
     * Starts the terms check before wiring the grid, so until the response arrives isReadXy keeps
     * its initial true and a tap on "安心出库" shows the dialog.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asynchronous: it returns at once, and with no network it sends nothing, leaving isReadXy
        // true.
        GetIsNonReadTxt();
        // Four spans with vertical scrolling, so entries fill rows of four; for example seven
        // entries give one full row of four and a second row of three.
        rcv_menu.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        menuAdapter = new MenuAdapter(getActivity(), mMenuList);
        rcv_menu.setAdapter(menuAdapter);
        menuAdapter.setOnClickListener(new MenuAdapter.OnClickListener() {
            @Override
            public void OnClick(int position) {
                // The position indexes mMenuList, the same list handed to the adapter, so both
                // must stay in step if the list is ever changed.
                Menu menu = mMenuList.get(position);
                // Dispatch is by the display name string, so a name from the arguments that
                // matches no case does nothing on tap, and renaming an entry on the sending side
                // needs the case label here changed too.
                switch (menu.getName()) {
                    case "定位管理":
                        Intent confirmAddressActivity = new Intent(getActivity(), ConfirmAddressActivity.class);
                        confirmAddressActivity.putExtra("type", 1);
                        startActivity(confirmAddressActivity);
                        break;
                    case "返利明细":
                        Intent intent2 = new Intent(getActivity(), RebateActivity.class);
                        startActivity(intent2);
                        break;
                    case "扫码历史":
                        Intent intent5 = new Intent(getActivity(), HistoryActivity.class);
                        startActivity(intent5);
                        break;
                    case "活动核销":
                        Intent intent1 = new Intent(getActivity(), ScanActivity.class);
                        intent1.putExtra("type",6);
                        startActivity(intent1);
                        break;
                    case "换新申请":
                        Intent intent9 = new Intent(getActivity(), HxsqActivity.class);
                        startActivity(intent9);
                        break;
                    case "店检管理":
                        Intent intent3 = new Intent(getActivity(), ShopInspectionHistoryActivity.class);
                        startActivity(intent3);
                        break;
                    case "安心出库":
                        // isReadXy stays true until a successful server answer says otherwise, so
                        // after a failed or offline check the terms dialog is shown on every tap.
                        if(isReadXy){
                            showXyDialog();
                        }else {
                            Intent cameraActivity = new Intent(getActivity(), AxckOrderActivity.class);
                            startActivity(cameraActivity);
                        }
                        break;
                    case "安心订单":
                        Intent intent4 = new Intent(getActivity(), AxpOrderActivity.class);
                        startActivity(intent4);
                        break;
                    case "新换新申请":
                        Intent intent6 = new Intent(getActivity(), AxpHxsqActivity.class);
                        startActivity(intent6);
                        break;
                    case "门店管理":
                        Intent intent = new Intent(getActivity(), LocationManagementActivity.class);
                        startActivity(intent);
                        break;
                    case "施工管理":
                        // All four permissions must already be held; if any one is missing, all
                        // four are requested together under request code 20000 and the order
                        // screen is not opened on this tap.
                        if (AndPermission.hasPermission(getActivity(), "android.permission.NFC")
                                && AndPermission.hasPermission(getActivity(), "android.permission.CAMERA")
                                && AndPermission.hasPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE")
                                && AndPermission.hasPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            Intent cameraActivity = new Intent(getActivity(), OrderManageActivity.class);
                            cameraActivity.putExtra("ltyb",1);
                            startActivity(cameraActivity);
                        } else {
                            AndPermission.with(getActivity())
                                    .requestCode(20000)
                                    .permission(
                                            "android.permission.NFC",
                                            "android.permission.CAMERA",
                                            "android.permission.READ_EXTERNAL_STORAGE",
                                            "android.permission.WRITE_EXTERNAL_STORAGE"
                                    )
                                    .send();

                        }
                        break;
                    case "客户管理":
                        // When this check returns false the branch opens nothing.
                        if (Utils.getPermission(PermissionMsf.POS_Axck_Xzkh, getActivity())) {
                            Intent intent8 = new Intent(getActivity(), CustomerQueryActivity.class);
                            intent8.putExtra("type", 897);
                            startActivity(intent8);
                        }

                        break;
                }
            }
        });

    }

    /**
     * Builds a full-width terms dialog whose confirm area stays disabled until the checkbox is
     * ticked. Confirming records acceptance and opens AxckOrderActivity. Cancel, back or a tap
     * outside only closes it, leaving isReadXy true so the dialog appears again on the next tap.
     */
    private void showXyDialog() {
        AlertDialog alertDialog = new android.app.AlertDialog.Builder(new ContextThemeWrapper(getActivity(),
                R.style.tch_style)).create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        // show() must come before setContentView: the AlertDialog installs its own layout when
        // first shown, so setting dialog_fwgd earlier would be overwritten.
        alertDialog.show();
        Window win = alertDialog.getWindow();
        // Zero decor padding together with the MATCH_PARENT width below lets the dialog span the
        // full screen width.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fwgd, null);
        LinearLayout ll_sure=v.findViewById(R.id.ll_sure);
        TextView tv_qx=v.findViewById(R.id.tv_qx);
        TextView tv_content=v.findViewById(R.id.tv_content);
        tv_content.setText(content);
        CheckBox cb=v.findViewById(R.id.cb);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking switches the confirm area to the orange background and enables it;
                // unticking restores the grey look and disables it again.
                if(isChecked){
                    ll_sure.setBackgroundResource(R.drawable.orange_button);
                    ll_sure.setEnabled(true);
                }else {
                    ll_sure.setBackgroundResource(R.drawable.shape_b8b8b8_bg);
                    ll_sure.setEnabled(false);
                }
            }
        });
        // Starts disabled, so the terms must be ticked before confirming; the checkbox listener
        // above is the only code here that enables it.
        ll_sure.setEnabled(false);
        ll_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order screen opens right away without waiting for SaveNonReadTxt's response;
                // if saving fails, isReadXy stays true and the dialog shows again next time.
                alertDialog.dismiss();
                SaveNonReadTxt();
                Intent cameraActivity = new Intent(getActivity(), AxckOrderActivity.class);
                startActivity(cameraActivity);
            }
        });
        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        win.setContentView(v);
    }

    /**
     * Sends a GET with id=1 to ask whether the terms still need accepting. On Success the boolean
     * Result is copied into isReadXy. When Success is false, the flag is untouched and a 2001
     * message toasts a fixed text. A JSON error is only printed, and a transport error shows the
     * network-error toast.
     */
    private void GetIsNonReadTxt(){
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("是否未同意:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws JSONException if Success or Result is missing or not
                    // boolean-like, ending in the catch below with isReadXy unchanged.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        isReadXy= jsonObject.getBoolean("Result");
                    } else {
                        // Posted to the handler rather than toasted directly; handleMessage shows
                        // obj as the toast text.
                        Message msg = new Message();
                        msg.obj = "玛元正在核算中";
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
        // When the device is offline no request is made and no callback fires, so nothing tells
        // the user and the flag keeps its current value.
        if (Utils.isNetworkAvailable(getActivity())) {
            String path = Urls.GetIsNonReadTxt;
            // Appended to the base URL from Urls; both this call and SaveNonReadTxt send id=1.
            path += "?id=1";
            MLog.i("是否未同意：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, this.handler);
        }
    }

    /**
     * Records acceptance with a GET on Urls.SaveNonReadTxt plus id=1. Only a response with Success
     * true clears isReadXy, so the next "安心出库" tap skips the dialog. Failures take the same toast
     * paths as GetIsNonReadTxt.
     */
    private void SaveNonReadTxt(){
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("保存同意记录:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Set locally instead of re-reading the server value; a later
                        // onViewCreated refreshes it through GetIsNonReadTxt.
                        isReadXy=false;
                    } else {
                        Message msg = new Message();
                        msg.obj = "玛元正在核算中";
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
            String path = Urls.SaveNonReadTxt;
            path += "?id=1";
            MLog.i("保存同意记录：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, this.handler);
        }
    }
    /**
     * Releases the ButterKnife bindings, so rcv_menu must not be used after this. Pending network
     * callbacks can still run, but they touch only isReadXy, the handler and toasts.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
