/*
 * Base screen for the car-reception pages. A subclass inflates the shared layout through onCreate,
 * calls initBaseViews, then sets the car code and its own page number, so the floating menu can
 * switch among the five sibling pages for that car. Each menu entry except the check entry starts
 * the matching activity with the car code. The check entry runs a chain of three requests, getCar,
 * then GetCheckModel, then SaveCheckOrder, which share one loading dialog and end by opening
 * CheckCarActivity. Server failures that carry a message go to the shared handler as message 2001
 * and are shown as a toast.
 */
package com.calvilia.maxxisscan.palmeshop.activity.receptioncar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.CarCheckModel;
import com.calvilia.maxxisscan.palmeshop.bean.CheckOrder;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceptionCarBaseActivity extends Activity implements View.OnClickListener {

    ImageView iv_left;
    LinearLayout ll_context, ll_arcb_menu;
    FloatingActionsMenu menu;
    FloatingActionButton menu_jbxx, menu_yyjl, menu_xfls, menu_dqtx, menu_ckjc;//基本信息，预约记录，消费历史，到期提醒，车况检测
    private String consumerId, carCode;//车主id,车牌号
    /**
     * The subclass sets this through setCurrentActivity, and onClick compares it with each entry's
     * number so that tapping the page already on screen starts nothing. It stays 0 until set, and
     * then every entry launches.
     */
    private int currentActivity;//当前活动，1-基本信息，2-预约记录，3-消费历史，4-到期提醒,5-车况检测

    private OnFloatingActionsMenuUpdateListener onFloatingActionsMenuUpdateListener;
    /**
     * The expand and collapse callbacks keep this in step with the menu, and onBackPressed reads
     * it to close the menu instead of leaving the screen.
     */
    boolean isMenuOpen = false;

    Employee employee;
    Gson gson;
    /**
     * Only getCar creates this dialog, and it stays on screen across the whole check-order chain.
     * GetCheckModel and SaveCheckOrder dismiss it, so they rely on getCar having set it first.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses get this layout from super.onCreate and must then call initBaseViews, because
        // its view lookups need the layout already inflated.
        setContentView(R.layout.activity_reception_car_base);
    }

    /**
     * Reads the logged-in employee, creates the shared Gson, and wires the menu, its five buttons
     * and the back icon to this activity's onClick. It must run before any menu tap, because the
     * check-order chain uses employee and gson.
     */
    public void initBaseViews() {
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();

        //更改状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor() and getStatusBarColor() require  Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }

        ll_context = (LinearLayout) findViewById(R.id.ll_context);
        ll_arcb_menu = (LinearLayout) findViewById(R.id.ll_arcb_menu);
        menu = (FloatingActionsMenu) findViewById(R.id.menu);
        menu.setOnClickListener(this);
        // The callbacks read the button fields that are assigned below this listener. This works
        // because they only run later, when the menu expands or collapses. Expanding lays a white
        // overlay at alpha 200 of 255 over ll_arcb_menu and shows the buttons. Collapsing makes
        // the overlay fully transparent and hides them. Both then call the optional outside
        // listener.
        menu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                //活动屏幕点击范围
                ll_arcb_menu.setBackgroundResource(R.color.white);
                ll_arcb_menu.getBackground().setAlpha(200);
                //显示菜单
                menu_jbxx.setVisibility(View.VISIBLE);
                menu_yyjl.setVisibility(View.VISIBLE);
                menu_xfls.setVisibility(View.VISIBLE);
                menu_ckjc.setVisibility(View.VISIBLE);
                menu_dqtx.setVisibility(View.VISIBLE);
                isMenuOpen = true;
                if (onFloatingActionsMenuUpdateListener != null)
                    onFloatingActionsMenuUpdateListener.onMenuExpanded();
            }

            @Override
            public void onMenuCollapsed() {
                //活动屏幕点击范围
                ll_arcb_menu.setBackgroundResource(R.color.A00000000);
                ll_arcb_menu.getBackground().setAlpha(0);
                //隐藏菜单
                menu_jbxx.setVisibility(View.GONE);
                menu_yyjl.setVisibility(View.GONE);
                menu_xfls.setVisibility(View.GONE);
                menu_ckjc.setVisibility(View.GONE);
                menu_dqtx.setVisibility(View.GONE);
                isMenuOpen = false;
                if (onFloatingActionsMenuUpdateListener != null)
                    onFloatingActionsMenuUpdateListener.onMenuCollapsed();
            }
        });
        menu_jbxx = (FloatingActionButton) findViewById(R.id.menu_jbxx);
        menu_jbxx.setOnClickListener(this);
        menu_yyjl = (FloatingActionButton) findViewById(R.id.menu_yyjl);
        menu_yyjl.setOnClickListener(this);
        menu_xfls = (FloatingActionButton) findViewById(R.id.menu_xfls);
        menu_xfls.setOnClickListener(this);
        menu_dqtx = (FloatingActionButton) findViewById(R.id.menu_dqtx);
        menu_dqtx.setOnClickListener(this);
        menu_ckjc = (FloatingActionButton) findViewById(R.id.menu_ckjc);
        menu_ckjc.setOnClickListener(this);

        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

    }

    /**
     * Every branch falls through to menu.collapse, so any tap, including one on the back icon,
     * leaves the menu closed.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Finishes each of the five sibling pages that has a non-null static instance, so one
            // tap closes the whole reception stack instead of one page per back press.
            case R.id.iv_left:
                //关闭之前所有activity
                if (ExpireRemindActivity.erActivity != null)
                    ExpireRemindActivity.erActivity.finish();
                if (ReceptionCarActivity.rcActivity != null) {
                    ReceptionCarActivity.rcActivity.finish();
                }
                if (XiaoFeiLiShiActivity.xflsActivity != null)
                    XiaoFeiLiShiActivity.xflsActivity.finish();
                if (YuYueJiLuActivity.yyjlActivity != null)
                    YuYueJiLuActivity.yyjlActivity.finish();
                if (VehicleConditionCheckActivity.vccActivity != null)
                    VehicleConditionCheckActivity.vccActivity.finish();
                break;
            case R.id.menu_jbxx:
                // Each entry below starts a new page only when its number differs from
                // currentActivity, and it passes just the car code as the extra.
                if (currentActivity != 1) {
                    Intent intent = new Intent(ReceptionCarBaseActivity.this, ReceptionCarActivity.class);
                    intent.putExtra("carCode", carCode);
                    startActivity(intent);
                }
                break;
            case R.id.menu_yyjl:
                if (currentActivity != 2) {
                    Intent yyjl = new Intent(ReceptionCarBaseActivity.this, YuYueJiLuActivity.class);
                    yyjl.putExtra("carCode", carCode);
                    startActivity(yyjl);
                }
                break;
            case R.id.menu_xfls:
                if (currentActivity != 3) {
                    Intent xfls = new Intent(ReceptionCarBaseActivity.this, XiaoFeiLiShiActivity.class);
                    xfls.putExtra("carCode", carCode);
                    startActivity(xfls);
                }
                break;
            case R.id.menu_dqtx:
                if (currentActivity != 4) {
                    Intent intent = new Intent(ReceptionCarBaseActivity.this, ExpireRemindActivity.class);
                    intent.putExtra("carCode", carCode);
                    startActivity(intent);
                }
                break;
            case R.id.menu_ckjc://车况检测单
                if (currentActivity != 5) {
                    // Unlike the other entries, this one starts no page directly. It begins the
                    // request chain, and CheckCarActivity opens only if all three steps succeed.
                    getCar();
                }
                break;
        }
        menu.collapse();
    }

    @Override
    public void onBackPressed() {
        // An open menu absorbs the back press, so a second press is needed to leave the screen.
        if (isMenuOpen) {
            menu.collapse();
            isMenuOpen = false;
        } else {
            super.onBackPressed();
        }

    }

    public int getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(int currentActivity) {
        this.currentActivity = currentActivity;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public void setOnFloatingActionsMenuUpdateListener(OnFloatingActionsMenuUpdateListener onFloatingActionsMenuUpdateListener) {
        this.onFloatingActionsMenuUpdateListener = onFloatingActionsMenuUpdateListener;
    }

    /**
     * Lets subclasses close the menu. The collapse callback then hides the buttons and resets
     * isMenuOpen.
     */
    public void closeMenu() {
        menu.collapse();
    }

    /**
     * Optional hook for subclasses, called after the base class has already updated the overlay,
     * the buttons and isMenuOpen.
     */
    public interface OnFloatingActionsMenuUpdateListener {
        /**
         * Called when the menu is in the expanded state.
         */
        void onMenuExpanded();

        /**
         * Called when the menu is in the collapsed state.
         */
        void onMenuCollapsed();
    }

    /**
     * Second step of the chain. Fetches all check templates and passes the first one whose name
     * contains 保养查车 to SaveCheckOrder, together with the car id from getCar. Every other ending
     * dismisses the dialog. No request is sent when no network is available.
     */
    private void GetCheckModel(final String carId) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查车模板:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String str = jsonObject.getString("Result");
                        List<CarCheckModel> carCheckModelList = gson.fromJson(str, new TypeToken<List<CarCheckModel>>() {
                        }.getType());
                        // A null or empty template list shows a data error; a list where no name
                        // matches asks for that template to be added on the PC side.
                        if (carCheckModelList != null && carCheckModelList.size() > 0) {
                            for (int i = 0; i < carCheckModelList.size(); i++) {
                                if (carCheckModelList.get(i).getModelName().contains("保养查车")) {
                                    SaveCheckOrder(carCheckModelList.get(i), carId);
                                    // Returning here leaves the dialog open, because
                                    // SaveCheckOrder dismisses it when its own request ends. If
                                    // several templates match, only the first in list order is
                                    // used.
                                    return;
                                }
                            }
                            dialog.dismiss();
                            ToastUtil.show(ReceptionCarBaseActivity.this, "请在PC端添加保养查车模版");
                        } else {
                            dialog.dismiss();
                            ToastUtil.show(ReceptionCarBaseActivity.this, "数据错误,请稍后重试");
                        }
                    } else {
                        // A false Success sends the server's Message text to the handler as 2001,
                        // which shows it as a toast. The other two steps handle failure the same
                        // way.
                        dialog.dismiss();
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(ReceptionCarBaseActivity.this);
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCheckModel;
            MLog.i("查车模板：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Last step. Builds a check order from the template's type and id, the logged-in employee, the
     * car code and the car id, with status "2". It posts the order as JSON, and on Success opens
     * CheckCarActivity with type 2, the car code and the server's Code as CheckCarID.
     */
    private void SaveCheckOrder(CarCheckModel carCheckModel, String carId) {
        CheckOrder checkOrder = new CheckOrder();
        checkOrder.setCheckType(carCheckModel.getModelType());
        checkOrder.setServiceMan(employee.getId());
        checkOrder.setServiceManName(employee.getUserName());
        checkOrder.setCarCode(carCode);
        checkOrder.setCarCheckModelId(carCheckModel.getCarCheckModelId());
        checkOrder.setCarId(carId);
        checkOrder.setStatus("2");
        MLog.i("保存查车任务：" + gson.toJson(checkOrder));
        // The order is serialized by Gson and reparsed into an org.json JSONObject, because the
        // JSON request call below takes that type. If reparsing throws, jsonObject stays null.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(checkOrder));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(ReceptionCarBaseActivity.this);
                dialog.dismiss();
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                // The dialog closes before parsing, so it closes on success, on failure and on a
                // JSON error alike.
                dialog.dismiss();
                MLog.i("保存查车任务:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String checkCarId = jsonObject.getString("Code");
                        Intent intent = new Intent(ReceptionCarBaseActivity.this, CheckCarActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("carCode", carCode);
                        intent.putExtra("CheckCarID", checkCarId);
                        startActivity(intent);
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
        };

        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnectionJson(Urls.SaveCheckOrder, jsonObject, lj, handler);
        }
    }

    /**
     * First step. Looks up the car by carCode within the employee's shop, with Type 3. On success
     * it hands the car's id to GetCheckModel, and otherwise it dismisses the dialog. The dialog is
     * created and shown only when a network is present. Otherwise no request is sent.
     */
    private void getCar() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Type", "3");
        map.put("Id", ((Employee) SharedTools.readObject(SharedTools.EMPLOYEE)).getShopId());
        map.put("Code", carCode);

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean state = jsonObject.getBoolean("Success");
                    if (state) {
                        String result = jsonObject.getString("Result");
                        // Removes the first and last character of Result, so a one-element array
                        // such as "[{...}]" becomes "{...}" and Gson can read it as a single Car.
                        result = result.substring(1, result.length() - 1);
                        Car car = gson.fromJson(result, Car.class);

                        GetCheckModel(car.getId());
                    } else {
                        dialog.dismiss();
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(ReceptionCarBaseActivity.this);
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetCar, map, ncbv, handler);
        }
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity.
     * Case 2001 shows msg.obj as a toast, or the generic network-error toast when the text is
     * empty. Case 1001 opens Utils.showBuilder. This class posts only 2001 itself, but it also
     * passes the handler to each HttpVolley call.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, ReceptionCarBaseActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(ReceptionCarBaseActivity.this);
                    } else
                        ToastUtil.show(ReceptionCarBaseActivity.this, msgStr);
                    break;
            }
        }
    };

}
