package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import cn.calmero.engine.service.aidl.IPrinterService;
import cn.calmero.engine.service.aidlbean.ApmpRequest;
import cn.calmero.engine.thirdparty.aidl.IKuYunThirdPartyService;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.DialogEmployeeNameAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.ComparePasswordModel;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.PrintData;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.LianDiUtil.MagCardReaderUtil;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.guideview.Guide;
import com.calvilia.maxxisscan.utils.guideview.GuideBuilder;
import com.calvilia.maxxisscan.utils.guideview.SimpleComponent;
import com.calvilia.maxxisscan.utils.guideview.SimpleComponentTwo;
import com.calvilia.maxxisscan.utils.pay.AndroidUtils;
import com.calvilia.maxxisscan.utils.printUtil.LianDiPrintUtil;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsumptionOrderActivity extends BaseTwoActivity {

    List<ProdItemModel> pimList;

    Employee employee;

    List<EShop_Employee> employees;
    EShop_Employee marketEmployee; //选中的营销顾问

    int page=1;int size=7;

    LinearLayout ll_co_xflb;

    GridView gv_consumption_order;

    ImageView iv_co_xzkh;
    Map<String,View> map_xflb_selected=new HashMap<>();//设置消费类别

    MemberCard memberCard;

    TextView tv_co_kh,et_co_xsry;


    LinkedHashMap<String,ProdItemModel> prodItemModelMap=new LinkedHashMap<>();//已选

    String kaiDanResult;//开单之后的单号

    Dialog printDialog;

    //修改工单状态
    private void UpdateConsumptionStateDestroy(final int state) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("修改工单状态:"+response);
                if (response.equals("1")){

                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.UpdateConsumptionState;
            // The state and ids are joined into the query string as they are, with no URL
            // encoding. kaiDanResult must already hold the order number returned when the order
            // was opened.
            path+="?state="+state;
            path+="&shopCode="+employee.getShopId();
            path+="&consumptionId="+kaiDanResult;
            path+="&companyCode="+employee.getCompanyId();
            MLog.i("修改工单状态："+path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Used by several callbacks here, so it must be assigned before any of them runs.
     */
    Gson gson;
    //店铺的员工名字
    private void getGetEmployeeAll() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的工作人员名字:"+response);
                // Only an empty body counts as failure. The list is rebuilt with a placeholder at
                // index 0 (id "-1"), so adapter positions match the dialog rows. Only staff with
                // status "1" or "2" are kept.
                if (!response.equals("")){
                    employees.clear();
                    EShop_Employee ee=new EShop_Employee();
                    ee.setEmployeeId("-1");
                    ee.setEmployeeName("请选择销售顾问");
                    employees.add(ee);
                    // A body that is not a JSON array makes Gson throw here, after employees has
                    // already been cleared. The list is then left holding only the placeholder.
                    List<EShop_Employee> newEmployees=gson.fromJson(response,new TypeToken<List<EShop_Employee>>(){}.getType());
                    for (int i = 0; i <newEmployees.size() ; i++) {
                        if (newEmployees.get(i).getStatus().equals("1")||newEmployees.get(i).getStatus().equals("2")){
                            employees.add(newEmployees.get(i));
                        }
                    }
                } else{
                    ToastUtil.show(ConsumptionOrderActivity.this,"销售顾问数据获取失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetEmployeeAll;
            //companyCode,shopCode
            path+="?companyCode="+employee.getCompanyId()+"&shopCode="+employee.getShopId();
            MLog.i("工作人员名字："+path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    //选择营销顾问对话框
    private void dialogEmployee(){
        final android.app.AlertDialog builder = new android.app.AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(R.layout.dialog_income_employee);
        TextView tv_dialog_title = (TextView) builder.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("请选择销售顾问");
        ListView lv_dialog = (ListView) builder.findViewById(R.id.lv_dialog);
        ImageView iv_dialog_close= (ImageView) builder.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        DialogEmployeeNameAdapter adapter = new DialogEmployeeNameAdapter(this,employees);
        lv_dialog.setAdapter(adapter);
        //工作人员
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking the index-0 placeholder also sets marketEmployee, to the entry whose id
                // is "-1".
                et_co_xsry.setText(employees.get(i).getEmployeeName());
                marketEmployee=employees.get(i);
                builder.dismiss();
            }
        });
    }

    //获取打印的数据
    private void printReceipts(){
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的订单数据:"+response);
                // The loading dialog is dismissed before parsing. A JSONException after this point
                // is only logged, with no message shown to the user.
                printDialog.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    Boolean status=jsonObject.getBoolean("Success");
                    if (status){
                        String result=jsonObject.getString("Result");//这里是个json格式
                        // Only the N900 model prints through the bound IPrinterService, using the
                        // whole Result object. All other models take the "page" array and print it
                        // through LianDiPrintUtil.
                        if (Utils.getModel().equals("N900")){
                            print(new JSONObject(result));
                        }else{
                            String page=new JSONObject(result).getString("page");
                            //连迪里面的代码
                            MagCardReaderUtil.bindDeviceService(ConsumptionOrderActivity.this);
                            List<PrintData> printDataList=gson.fromJson(page,new TypeToken<List<PrintData>>(){}.getType());
                            LianDiPrintUtil.print(printDataList,ConsumptionOrderActivity.this);
                        }
                    }else{
                        //失败
                        String strmsg=jsonObject.getString("Message");
                        Message msg=new Message();
                        msg.obj=strmsg;
                        // Code 2001 hands the server's Message text to the shared handler to show.
                        msg.what= 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                printDialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            // The dialog is created only when the network is available. That is also the only case
            // in which a request is sent, so the dismiss calls in both callbacks always have a
            // dialog to close.
            printDialog = Utils.createLoadingDialog(this, "请稍后...");
            printDialog.show();
            String path = Urls.OrderPrint;
            path+="?orderId="+kaiDanResult;
            MLog.i("获取打印数据："+path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
    /**************************************************************************打印**********************************************************************************/

    /**
     * 打印服务
     */
    private static IPrinterService iPrinterService;

    private void print(final JSONObject jsonObject) {
        // Runs on a worker thread so the call to the remote printer service stays off the UI
        // thread. Any failure, including a null service, is caught and only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    iPrinterService.registerPrintCallback(callback);
                    iPrinterService.printPage(new ApmpRequest(jsonObject));
                    MLog.i("打印的数据"+jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    private void printStart(){
        Intent printService = new Intent(IPrinterService.class.getName());
        // The intent is built from the AIDL interface name and then made explicit, because
        // bindService is given an explicit intent here.
        printService = AndroidUtils.getExplicitIntent(this, printService);
        bindService(printService, printerServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**选择客户按钮的引导*/
    private void showGuideViewXzkh(){
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(iv_co_xzkh)
                .setAlpha(180)
                .setHighTargetCorner(20)
                .setHighTargetPadding(5)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // The next guide is posted, not shown directly, so it starts only after the
                // current overlay has finished dismissing. The guides run in a chain: customer
                // button, then customer info, then item grid, then amount, then settle.
                tv_co_kh.post(new Runnable() {
                    @Override
                    public void run() {
                        showGuideViewKhxx();
                    }
                });
            }
        });
        builder.addComponent(new SimpleComponent(R.layout.consumption_order_guide_view_xzkh,3,16));
        Guide guide =builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }

    /**会员信息*/
    private void showGuideViewKhxx(){
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tv_co_kh)
                .setAlpha(180)
                .setHighTargetCorner(20)
                .setHighTargetPadding(5)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                gv_consumption_order.post(new Runnable() {
                    @Override
                    public void run() {
                        showGuideViewXzxm();
                    }
                });
            }
        });
        builder.addComponent(new SimpleComponent(R.layout.consumption_order_guide_view_khxx,4,16));
        Guide guide =builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }

    /**选择项目 第一个*/
    private void showGuideViewXzxm(){
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(gv_consumption_order)
                .setAlpha(180)
                .setHighTargetCorner(20)
                .setHighTargetPadding(5)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // This step adds a real row to the order, in ll_co_xflb and both maps, not just a
                // preview. If no row comes back, the guide chain stops here.
                final EditText money=addProdItemModelView4();
                if (money!=null){
                    money.post(new Runnable() {
                        @Override
                        public void run() {
                            showGuideViewXmje(money);
                        }
                    });
                }
            }
        });

        View view= LayoutInflater.from(this).inflate(R.layout.main_guide_khcx, null);
        TextView tv_guide_context=(TextView)view.findViewById(R.id.tv_content);
        tv_guide_context.setText(getString(R.string.main_guide_xzxm));
        builder.addComponent(new SimpleComponentTwo(view,4,32));
        Guide guide =builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }

    /**
     * Adds only the first catalogue item (the loop never runs past index 0) as a guide row, and
     * returns its amount field so the next guide step can highlight it. Returns null when pimList
     * is null or empty; also returns null when the first item is the "更多" entry, and then no row
     * is added.
     */
    private EditText addProdItemModelView4(){
        EditText tv_co_xflb_money = null;
        if (pimList!=null && pimList.size()>0){
            // The bound of 1 means only pimList.get(0) is ever looked at; any break or else branch
            // ends the loop after that one pass.
            for (int i = 0; i < 1; i++) {
                final ProdItemModel prodItemModel = pimList.get(i);
                if (prodItemModel.getProdItemName().equals("更多")) {
                    break;
                } else {
                    final View v = LayoutInflater.from(this).inflate(R.layout.consumption_order_xflb_guide, null);
                    TextView view1 = (TextView) v.findViewById(R.id.tv_co_xflb_icon);//消费类别图标
                    TextView tv_co_xflb_name = (TextView) v.findViewById(R.id.tv_co_xflb_name);//消费类别名字
                    tv_co_xflb_money = (EditText) v.findViewById(R.id.tv_co_xflb_money);//金额
                    tv_co_xflb_money.setEnabled(false);//这里去掉了直接编辑输入的功能！
                    final TextView tv_co_xflb_number = (TextView) v.findViewById(R.id.tv_co_xflb_number);//数量
                    final EditText text = tv_co_xflb_money;
                    ImageView iv_co_xflb_sc = (ImageView) v.findViewById(R.id.iv_co_xflb_sc);//删除
                    iv_co_xflb_sc.setVisibility(View.GONE);
                    tv_co_xflb_name.setText(prodItemModel.getProdItemName());
                    tv_co_xflb_money.setText(Utils.doubleTwo(prodItemModel.getPrice()));//初始单价
                    setEditTextChange(tv_co_xflb_money);
                    tv_co_xflb_number.setText("×1");
                    iv_co_xflb_sc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The button is hidden on this row, but the listener still applies:
                            // above one unit it steps the quantity down by one, and at one unit it
                            // removes the row from the layout and from both selection maps.
                            if (prodItemModel.getSelectNumber() > 1) {
                                tv_co_xflb_number.setText("×" + (prodItemModel.getSelectNumber() - 1));
                                prodItemModel.setSelectNumber(prodItemModel.getSelectNumber() - 1);
                                if (memberCard != null) {
                                    if (prodItemModel.getProdType().equals("服务")) {
                                        // The discount is read as an integer percent. Example:
                                        // price 200.00, quantity 2 and service discount "80" give
                                        // 200 × 2 × 80 / 100.0 = 320.00. The percent string must
                                        // parse with Integer.parseInt, or this throws
                                        // NumberFormatException.
                                        text.setText(Utils.doubleTwo(Double.valueOf(Double.parseDouble(prodItemModel.getPrice())
                                                * prodItemModel.getSelectNumber()
                                                * Integer.parseInt(memberCard.getServiceDiscount())
                                                / 100.0)));
                                    } else {
                                        text.setText(Utils.doubleTwo(Double.valueOf(Double.parseDouble(prodItemModel.getPrice())
                                                * prodItemModel.getSelectNumber()
                                                * Integer.parseInt(memberCard.getPartsDiscount())
                                                / 100.0)));
                                    }
                                } else {
                                    text.setText(Utils.doubleTwo(Double.valueOf(Double.parseDouble(prodItemModel.getPrice())
                                            * prodItemModel.getSelectNumber())));
                                }
                            } else {
                                // map_xflb_selected and prodItemModelMap are both keyed by
                                // prodItemId and must stay in step. Removing from only one would
                                // leave a row counted in the total, or a view with no model behind
                                // it.
                                map_xflb_selected.remove(prodItemModel.getProdItemId());
                                ll_co_xflb.removeView(v);
                                prodItemModelMap.remove(prodItemModel.getProdItemId());
                            }
                            calculateTotalPrice();
                        }
                    });
                    ll_co_xflb.addView(v);
                    // Adding under an existing prodItemId replaces the earlier map entry, but the
                    // earlier view stays in ll_co_xflb.
                    map_xflb_selected.put(prodItemModel.getProdItemId(), v);
                    // LinkedHashMap keeps the order in which items were first put in.
                    prodItemModelMap.put(prodItemModel.getProdItemId(), prodItemModel);
                    break;
                }
            }
            return tv_co_xflb_money;
        }else{
            return null;
        }
    }

    /**
     * 消费金额
     */
    private void showGuideViewXmje(View view){
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(180)
                .setHighTargetCorner(20)
                .setHighTargetPadding(5)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                showGuideJs();
            }
        });
        // The last SimpleComponent arguments are anchor and offset values passed to the guide
        // library unchanged; each step uses its own pair.
        builder.addComponent(new SimpleComponent(R.layout.consumption_order_guide_view_xmje,1,16));
        Guide guide =builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }

    /**
     * 结算
     */
    private void showGuideJs(){
    }

    //验证密码
    AlertDialog AlertDialog;
    private void showVerifyPassword(final String dsfFs, final String dsf){
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater= LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.member_card_verify_password,null);
        final EditText et_mcvp_pwd= (EditText) view.findViewById(R.id.et_mcvp_pwd);
        Button btn_mcvp_qx= (Button) view.findViewById(R.id.btn_mcvp_qx);
        Button btn_mcvp_qd= (Button) view.findViewById(R.id.btn_mcvp_qd);
        btn_mcvp_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwd=et_mcvp_pwd.getText().toString();
                // Only a non-empty password is sent. The dialog stays open until verification
                // succeeds or the user cancels.
                if (!pwd.equals("")){
                    VerifyPassword(pwd,dsfFs,dsf);
                }else{
                    ToastUtil.show(ConsumptionOrderActivity.this,"密码不能为空!");
                }
            }
        });
        builder.setView(view);
        // Not cancelable, so the only ways to close it are the cancel button and a successful
        // check.
        builder.setCancelable(false);
        // Held in a field so the network callback in VerifyPassword can dismiss it once the
        // password is accepted.
        AlertDialog=builder.show();
        btn_mcvp_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.dismiss();
            }
        });
    }

    Dialog vpdialog;
    private void VerifyPassword(String pwd, final String dsfFs, final String dsf){
        ComparePasswordModel comparePasswordModel=new ComparePasswordModel();
        // memberCard must be set before this is called.
        comparePasswordModel.setCustCardId(memberCard.getId());
        comparePasswordModel.setPassword(pwd);
        JSONObject jsonObject= null;
        try {
            // If serialising fails, jsonObject stays null and is still passed to the request.
            jsonObject = new JSONObject(gson.toJson(comparePasswordModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                vpdialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
            }
            @Override
            public void onResponse(JSONObject jsonObject) {
                vpdialog.dismiss();
                MLog.i("验证密码:"+jsonObject.toString());
                try {
                    Boolean status=jsonObject.getBoolean("Success");
                    if (status){
                        AlertDialog.dismiss();
                        // Payment goes ahead only after the server confirms the card password. The
                        // two payment values are passed through unchanged.
                        preFinance(dsfFs,dsf);
                    }else{
                        String strmsg=jsonObject.getString("Message");
                        // An empty server message is shown as the generic network error instead of
                        // a blank toast.
                        if (strmsg==null ||strmsg.equals("")){
                            ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
                        }else{
                            ToastUtil.show(ConsumptionOrderActivity.this,strmsg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        if (Utils.isNetworkAvailable(this)){
            vpdialog=Utils.createLoadingDialog(this,"验证中，请稍后...");
            vpdialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.ComparePassword,jsonObject,lj,handler);
        }
    }

    private void initService() {
        //绑定第三方服务
        Intent yunIntent = new Intent(IKuYunThirdPartyService.class.getName());
        yunIntent = AndroidUtils.getExplicitIntent(this, yunIntent);
        bindService(yunIntent, connection, Service.BIND_AUTO_CREATE);
    }

}
