/*
 * Runs the member-card consumption screen: it loads a customer's member card and cars, lets staff
 * pick card items, and submits an order that draws those items down from the card. The card
 * request fills ciList, and the car request that follows it fills carList. Taps on the item grid
 * raise per-item select counts, and a details screen can return edited counts and assigned
 * employees. Confirming may first check the card password, then builds one JSON order and posts it
 * on a background task. If employees were assigned, the new order is read back so work entries can
 * be posted before OrderDetailsActivity opens.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.OrderDetailsActivity;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.adapter.MemberCardConsumptionCarCodeAdapter;
import com.calvilia.maxxisscan.palmeshop.adapter.MemberCardConsumptionGridViewAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.CardItem;
import com.calvilia.maxxisscan.palmeshop.bean.ComparePasswordModel;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption_Details_Serv;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption_Details_prod;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption_Entity;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Customer_MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Customer_MemberCard_Details;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Shop_Employee_WorkList;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.PostConsumptionEntry;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.guideview.Guide;
import com.calvilia.maxxisscan.utils.guideview.GuideBuilder;
import com.calvilia.maxxisscan.utils.guideview.GuideUtil;
import com.calvilia.maxxisscan.utils.guideview.SimpleComponentTwo;
import com.calvilia.maxxisscan.utils.utilNet.HttpClient;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员卡消费
 */
public class MemberCardConsumptionActivity extends Activity implements View.OnClickListener {

    ImageView iv_left, iv_right;
    Gson gson;
    GridView gv_mcc_hyk;
    MyGridView gv_mcc_carCode;
    Button btn_mcc_qrxf;
    LinearLayout ll_mcc_gwc;
    TextView tv_mcc_hykh, tv_mcc_tclx, tv_mcc_ye;
    TextView tv_mcc_sl;
    MemberCardConsumptionCarCodeAdapter carAdapter;
    /**
     * Items of the loaded card left after the shop filter; both grid taps and the details screen
     * write their select counts onto these objects, and kaiDan reads them.
     */
    List<CardItem> ciList;
    /**
     * Cars of the current customer; index 0 is the default choice, matching the adapter position
     * set in initViews.
     */
    List<Car> carList;
    /**
     * One loading dialog shared by GetCard, GetCar and getConsumerByCardCode; GetCard shows it and
     * GetCar's response dismisses it.
     */
    Dialog dialog;
    MemberCardConsumptionGridViewAdapter adapter;
    Employee employee;
    Customer customer;
    /**
     * Intent mode: 2 means a Customer arrives in the intent and its card is fetched; 3 means guide
     * mode with sample data.
     */
    int type;
    MemberCard memberCard;
    /**
     * kaiDanMessage is the JSON body of the order post; kaiDanResult is the server reply, used
     * later as the consumption id when reading the order back.
     */
    String kaiDanMessage, kaiDanResult;
    Dialog kaidanDialog;
    /**
     * Selected items keyed by ProdItemId, handed to the details screen; a repeated id overwrites
     * the earlier entry.
     */
    HashMap<String, CardItem> mapCardItem;
    /**
     * Employees assigned per ProdItemId, returned by the details screen; when it is empty after
     * the order succeeds, dispatching is skipped.
     */
    HashMap<String, ArrayList<EShop_Employee>> employeeMap;
    EShop_Consumption_Entity eShop_Consumption_Entity;
    AsyncTask paiGong;
    /**
     * Loading dialog for the read-back and dispatch steps; it stays open from
     * getConsumptionDetails until dispatch finishes or is skipped.
     */
    Dialog loadDialog;
    String pgMsg = "";
    AlertDialog verifyPasswordDialog;
    /*
    * 新手引导*/
    TextView tv_mrc_guide;
    /**
     * Timestamp-based order code set in kaiDan and passed on to OrderDetailsActivity.
     */
    String ConsumptionCode;

    /**
     * Sets up lists and maps before any view work, because guideInit and the adapters add to and
     * bind those same lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_card_consumption);
        Utils.setStatusBarColor(getWindow(), this);
        gson = new Gson();
        ciList = new ArrayList<>();
        carList = new ArrayList<>();
        mapCardItem = new HashMap<>();
        employeeMap = new HashMap<>();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);

        type = getIntent().getIntExtra("type", 0);
        // Guide mode seeds sample cars and items before initViews, so the adapters created there
        // show them.
        if (type == 3) {
            guideInit();
            if (GuideUtil.getGuideState("MemberCardConsumptionGuideView")) {
                // Posting to the view delays the guide until layout has run, so the target view
                // has a size and position.
                tv_mrc_guide.post(new Runnable() {
                    public void run() {
                        showGuideView();
                    }
                });
            }
        }

        initViews();
        initGridViewAdapter();

        type = getIntent().getIntExtra("type", 0);
        if (type == 2) {
            customer = (Customer) getIntent().getSerializableExtra("customer");
            // A blank or null card code skips the request, leaving the screen empty and memberCard
            // null, so confirming then shows the data-error toast.
            if (customer.getCardCode() != null && !customer.getCardCode().equals("")) {
                GetCard();
            }
        }
    }

    /**
     * Binds views and listeners; the car grid starts with position 0 highlighted to match GetCar's
     * default of the first car.
     */
    private void initViews() {
        gv_mcc_hyk = (GridView) findViewById(R.id.gv_mcc_hyk);

        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);

        btn_mcc_qrxf = (Button) findViewById(R.id.btn_mcc_qrxf);
        btn_mcc_qrxf.setOnClickListener(this);

        tv_mcc_hykh = (TextView) findViewById(R.id.tv_mcc_hykh);
        tv_mcc_tclx = (TextView) findViewById(R.id.tv_mcc_tclx);
        tv_mcc_ye = (TextView) findViewById(R.id.tv_mcc_ye);

        gv_mcc_carCode = (MyGridView) findViewById(R.id.gv_mcc_carCode);
        carAdapter = new MemberCardConsumptionCarCodeAdapter(this, carList);
        carAdapter.setPosition(0);
        gv_mcc_carCode.setAdapter(carAdapter);
        gv_mcc_carCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping a car moves the highlight and copies that car's code and id onto the
                // customer, which kaiDan later writes into the order.
                carAdapter.setPosition(i);
                carAdapter.notifyDataSetChanged();
                customer.setCarCode(carList.get(i).getCarCode());
                customer.setCarId(carList.get(i).getId());
            }
        });

        tv_mcc_sl = (TextView) findViewById(R.id.tv_mcc_sl);

        ll_mcc_gwc = (LinearLayout) findViewById(R.id.ll_mcc_gwc);
        ll_mcc_gwc.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                Intent co = new Intent(this, ConsumptionOrderActivity.class);
                co.putExtra("type", 1);
                startActivity(co);
                break;
            case R.id.ll_mcc_gwc:
                // Only items with a positive select count go to the details screen; each one is
                // keyed by ProdItemId.
                for (int i = 0; i < ciList.size(); i++) {
                    if (ciList.get(i).getSelectNumber() > 0) {
                        mapCardItem.put(ciList.get(i).getProdItemId(), ciList.get(i));
                    }
                }
                if (mapCardItem.isEmpty()) {
                    ToastUtil.show(this, "请选择项目!");
                } else {
                    Intent intent = new Intent(this, MemberCardConsumptionDetailsActivity.class);
                    intent.putExtra("mapCardItem", mapCardItem);
                    intent.putExtra("employeeMap", employeeMap);
                    // Request code 26 is matched in onActivityResult to read the edited counts and
                    // employee map back.
                    startActivityForResult(intent, 26);
                }
                break;
            case R.id.btn_mcc_qrxf:
                // Confirming needs a customer with a consumer id, a loaded card, and at least one
                // selected item, in that order; a card that needs a password goes through
                // showVerifyPassword, which calls kaiDan only after the server accepts it.
                if (customer == null || customer.getConsumerId() == null) {
                    ToastUtil.show(this, "请选择客户!");
                } else {
                    if (memberCard != null) {
                        boolean isSelect = false;
                        for (int i = 0; i < ciList.size(); i++) {
                            if (ciList.get(i).getIsSelected()) {
                                isSelect = true;
                            }
                        }
                        if (isSelect) {
                            if (memberCard.getNeedPassword()){
                                showVerifyPassword();
                            }else {
                                kaiDan();
                            }
                        } else {
                            ToastUtil.show(this, "请选择服务项目!");
                        }
                    } else {
                        ToastUtil.show(this, "数据错误，请重试!");
                    }
                }
                break;
        }
    }

    /*
    * 获取会员卡*/
    private void GetCard() {
        // Type 3 with the shop id and card code asks for the card with its items; the response
        // builds memberCard and ciList and then chains to GetCar.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Type", "3");
        map.put("Id", employee.getShopId());
        map.put("Code", customer.getCardCode());
        map.put("HasItem", "true");

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String s) {
                MLog.i("获取的会员卡信息:" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Drops the first and last character of Result, so a one-element array
                        // such as [{...}] becomes the single object that Gson parses into
                        // MemberCard.
                        String result = jsonObject.getString("Result").substring(1);
                        result = result.substring(0, result.length() - 1);
                        memberCard = gson.fromJson(result, MemberCard.class);
                        // The list is refilled in place instead of replaced, because the grid
                        // adapter holds this same list object.
                        ciList.clear();
                        List<CardItem> newCiList = memberCard.getItems();
                        if (newCiList != null) {
                            ciList.addAll(newCiList);
                        }
                        tv_mcc_hykh.setText(memberCard.getCardCode());
                        tv_mcc_tclx.setText(memberCard.getPackageName());
                        tv_mcc_ye.setText("￥" + Utils.doubleTwo(memberCard.getAmount()));
                        // The car request is started only after the card parses; its response
                        // dismisses the loading dialog opened here.
                        GetCar();
                        // A card-reading screen still open behind this one is closed once the card
                        // loads.
                        if (MemberReadCardActivity.myActivity != null) {
                            MemberReadCardActivity.myActivity.finish();
                        }
                    } else {
                        // On a server refusal the message goes to the handler as 2001, which
                        // toasts it and finishes this screen.
                        dialog.dismiss();
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                        ciList.clear();
                    }
                    // Keeps every item whose Donate is exactly "false"; any other item is kept
                    // only when its ShopId equals the employee's shop id or company id. Example: a
                    // donated item from another shop is dropped.
                    List<CardItem> newCiList = new ArrayList<>();
                    for (int i = 0; i < ciList.size(); i++) {
                        if (ciList.get(i).getDonate().equals("false")) {
                            newCiList.add(ciList.get(i));
                        } else {
                            if (ciList.get(i).getShopId().equals(employee.getShopId()) ||
                                    ciList.get(i).getShopId().equals(employee.getCompanyId())) {
                                newCiList.add(ciList.get(i));
                            }
                        }
                    }
                    ciList.clear();
                    ciList.addAll(newCiList);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(MemberCardConsumptionActivity.this);
            }
        };
        // With no network nothing is sent and no dialog is shown, so the screen keeps what it
        // already has.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetCard, map, ncbv, handler);
        }
    }

    /*
    * 客户车辆查询*/
    private void GetCar() {
        // Type 2 with the consumer id and an empty code lists all cars of this customer.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Type", "2");
        map.put("Id", customer.getConsumerId());
        map.put("Code", "");

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String s) {
                // Closes the loading dialog that GetCard opened, since this response ends that
                // chain.
                dialog.dismiss();
                MLog.i("获取的客户车辆信息:" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        carList.clear();
                        // The parsed cars replace the list contents in place so carAdapter, which
                        // holds the same list, sees them.
                        List<Car> newCarList = gson.fromJson(result, new TypeToken<List<Car>>() {
                        }.getType());
                        carList.addAll(newCarList);
                        carAdapter.notifyDataSetChanged();
                        // The first car becomes the default on the customer, matching the
                        // highlighted position 0; with no cars the customer keeps its earlier car
                        // fields.
                        if (carList.size() > 0) {
                            customer.setCarId(carList.get(0).getId());
                            customer.setCarCode(carList.get(0).getCarCode());
                        }
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                        ciList.clear();
                    }
                    // This second filter runs again over the list that GetCard has already
                    // filtered. Here a donated item is kept when its shop id equals the
                    // employee's shop id or company id, the same rule that GetCard applies.
                    List<CardItem> newCiList = new ArrayList<>();
                    for (int i = 0; i < ciList.size(); i++) {
                        if (ciList.get(i).getDonate().equals("false")) {
                            newCiList.add(ciList.get(i));
                        } else {
                            if (ciList.get(i).getShopId().equals(employee.getShopId()) ||
                                    ciList.get(i).getShopId().equals(employee.getCompanyId())) {
                                newCiList.add(ciList.get(i));
                            }
                        }
                    }
                    ciList.clear();
                    ciList.addAll(newCiList);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(MemberCardConsumptionActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnection(Urls.GetCar, map, ncbv, handler);
        }
    }

    /*
    * 加载消费列表*/
    private void initGridViewAdapter() {
        // The adapter binds ciList directly, so later in-place changes appear after
        // notifyDataSetChanged.
        if (ciList != null) {
            adapter = new MemberCardConsumptionGridViewAdapter(this, ciList);
            gv_mcc_hyk.setAdapter(adapter);
            gv_mcc_hyk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Number is parsed from a string, and a tap adds one only while the select
                    // count is below it. Example: Number "2" allows two taps (counts 1 and 2); the
                    // third shows the not-enough toast.
                    if (Integer.parseInt(ciList.get(i).getNumber()) <= ciList.get(i).getSelectNumber()) {
                        ToastUtil.show(MemberCardConsumptionActivity.this, "数量不足！");
                    } else {
                        ciList.get(i).setSelected(true);
                        ciList.get(i).setSelectNumber(ciList.get(i).getSelectNumber() + 1);
                        adapter.notifyDataSetChanged();
                        calculateNumber();
                    }
                }
            });
        }
    }

    /*
    * 计算消费列表数量*/
    private void calculateNumber() {
        // Sums select counts over selected items only. Example: counts 2 and 1 on two selected
        // items show "× 3".
        int number = 0;
        for (int i = 0; i < ciList.size(); i++) {
            if (ciList.get(i).getIsSelected()) {
                number += ciList.get(i).getSelectNumber();
            }
        }
        tv_mcc_sl.setText("× " + number);
    }

    /*
    * 会员卡开单*/
    private void kaiDan() {
        /*
        * 构建实体*/
        EShop_Consumption Main = new EShop_Consumption();
        // The order code is the current time to the second in 14 digits, so two orders built in
        // the same second get the same code.
        ConsumptionCode = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String CreateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        Main.setConsumptionCode(ConsumptionCode);  // 消费单号
        Main.setConsumptionType("新开单");  //消费类型
        if (memberCard != null) {
            Main.setMembershipCardCode(memberCard.getCardCode());
        }
        Main.setCarId(customer.getCarId()); //车辆信息
        Main.set_srddc_CarCode(customer.getCarCode());
        Main.set_prddc_ShopName(employee.getShopName());
        Main.setCustomerCode(customer.getConsumerId());
        if (memberCard != null) {
            Main.set_srddc_ProRate(memberCard.getPartsDiscount());//配件优惠
            Main.set_srddc_SerRate(memberCard.getServiceDiscount());//服务优惠
        }
        Main.set_prddc_CustomerName(customer.getConsumerName());//客户名称
        // Prices on the order and its lines are "0" because the card items are paid from the card,
        // and every line is marked as a member item.
        Main.setPrice("0"); //消费金额
        Main.setCompanyCode(employee.getCompanyId());
        Main.setShopCode(employee.getShopId());
        Main.setCreateDate(CreateDate);
        Main.setCreateUser(employee.getId());
        Main.setIsDelete("0"); //是否删除：默认填0
        Main.setState("已下单");
        Main.setRemark(""); //备注
        List<EShop_Consumption_Details_prod> ConsumptionPrdctMs = new ArrayList<>();
        List<EShop_Consumption_Details_Serv> ConsumptionSrvMs = new ArrayList<>();
        // Items with a positive count are split by TypeName: "服务" becomes a service line and any
        // other type becomes a product line, each carrying the count as a string.
        for (int i = 0; i < ciList.size(); i++) {
            CardItem ci = ciList.get(i);
            if (ci.getSelectNumber() > 0) {
                if (ci.getTypeName().equals("服务")) {
                    EShop_Consumption_Details_Serv cds = new EShop_Consumption_Details_Serv();
                    cds.setCompanyCode(employee.getCompanyId());
                    cds.setNumber(ci.getSelectNumber() + "");  //数量
                    cds.setPrice("0");
                    cds.setRatePrice("0");
                    cds.setServerId(ci.getProdItemId()); //服务编号
                    cds.setServerName(ci.getName());
                    cds.setShopCode(ci.getShopId());
                    cds.setStandardHours(""); //标准工时
                    // Total is copied from the rate price just set, so it is "0" as well.
                    cds.setTotal(cds.getRatePrice());
                    cds.setUseMemberServ("是"); //是否使用会员项目
                    ConsumptionSrvMs.add(cds);
                } else {
                    EShop_Consumption_Details_prod cdp = new EShop_Consumption_Details_prod();
                    if (memberCard != null) {
                        cdp.set_srddc_MemberCardDiscount(memberCard.getPartsDiscount());
                    }
                    cdp.setCompanyCode(employee.getCompanyId());
                    cdp.setNumber(ci.getSelectNumber() + "");  //数量
                    cdp.setPrice("0");
                    cdp.setProductId(ci.getProdItemId()); //产品编号
                    cdp.setProductName(ci.getName());
                    cdp.setRatePrice("0");
                    cdp.setSalesman(employee.getId());
                    cdp.setShopCode(ci.getShopId());
                    cdp.setState("未完工");  //默认未完工
                    cdp.setSubtotalShouldPay(cdp.getRatePrice());
                    cdp.setUseMemberServ("是");
                    ConsumptionPrdctMs.add(cdp);
                }
            }
        }

         /*
        * 会员卡实体*/
        EShop_Customer_MemberCard cmc = new EShop_Customer_MemberCard();
        // The card block reads memberCard without a null check; the confirm path only reaches
        // kaiDan when memberCard is set.
        cmc.setBalance(memberCard.getAmount());
        cmc.setCardTypeId(memberCard.getPackageId());
        cmc.setCreateCardDate(memberCard.getApplyDate());
        cmc.setCreateUser(memberCard.getSalesMan());
        cmc.setCustomerCode(memberCard.getConsumerId());
        cmc.setMemberCode(memberCard.getCardCode());
        cmc.setMemberId(memberCard.getId());
        cmc.setMemberTypeName(memberCard.getPackageName());
        cmc.setProDiscount(memberCard.getPartsDiscount());
        cmc.setSerDiscount(memberCard.getServiceDiscount());
        cmc.setShopCode(memberCard.getShopId());
        cmc.setShopName(memberCard.getShopName());

        /*
        * 会员卡详情实体*/
        List<EShop_Customer_MemberCard_Details> cmcdList = new ArrayList<>();
        // Card details cover every item of the card returned by the server, including any the shop
        // filter removed from ciList. ciList holds the same CardItem objects, so counts chosen on
        // screen show up here.
        for (int i = 0; i < memberCard.getItems().size(); i++) {
            CardItem ci = memberCard.getItems().get(i);
            // A selected item sends its consumed and remaining counts; an unselected one sends
            // ConsumeNumber "0" and its original count as the remaining count. TopProductID is "2"
            // for services and "1" otherwise, and PresentedItem is "1" only when Donate is exactly
            // "True".
            if (ci.getIsSelected()) {
                EShop_Customer_MemberCard_Details cmcd = new EShop_Customer_MemberCard_Details();
                cmcd.set_srddc_DetailsName(ci.getName());
                cmcd.setConsumeNumber(ci.getSelectNumber() + "");
                cmcd.setDetailsID(ci.getProdItemId());
                // The remaining count is the original count minus selectNumber.
                // Example: Number "5" with three selected sends DetailsNumber "2" and
                // ConsumeNumber "3".
                cmcd.setDetailsNumber((Integer.parseInt(ci.getNumber()) - ci.getSelectNumber()) + "");
                cmcd.setMemberId(cmc.getMemberId());
                cmcd.setShopCode(ci.getShopId());
                cmcd.setOriginalServiceNum(ci.getNumber());  //原始数量
                cmcd.setServerDate(ci.getDueDate());
                cmcd.setMemberId(memberCard.getId());
                if (ci.getTypeName().equals("服务")) {
                    cmcd.setTopProductID("2");
                } else {
                    cmcd.setTopProductID("1");
                }
                if (ci.getDonate().equals("True")) {
                    cmcd.setPresentedItem("1"); //是否是赠送
                } else {
                    cmcd.setPresentedItem("0");
                }
                cmcdList.add(cmcd);
            } else {
                // Unselected items are still listed with their counts unchanged, so the server
                // gets the full set of card details.
                EShop_Customer_MemberCard_Details cmcd = new EShop_Customer_MemberCard_Details();
                cmcd.set_srddc_DetailsName(ci.getName());
                cmcd.setConsumeNumber("0");
                cmcd.setDetailsID(ci.getProdItemId());
                cmcd.setDetailsNumber(ci.getNumber());
                cmcd.setMemberId(cmc.getMemberId());
                cmcd.setOriginalServiceNum(ci.getNumber());  //原始数量
                cmcd.setShopCode(ci.getShopId());
                cmcd.setServerDate(ci.getDueDate());
                cmcd.setMemberId(memberCard.getId());
                if (ci.getTypeName().equals("服务")) {
                    cmcd.setTopProductID("2");
                } else {
                    cmcd.setTopProductID("1");
                }
                if (ci.getDonate().equals("True")) {
                    cmcd.setPresentedItem("1"); //是否是赠送
                } else {
                    cmcd.setPresentedItem("0");
                }
                cmcdList.add(cmcd);
            }
        }

         /*
        * 开单实体*/
        PostConsumptionEntry pe = new PostConsumptionEntry();
        pe.setCard(cmc);
        pe.setMain(Main);
        pe.setConsumptionPrdctMs(ConsumptionPrdctMs);
        pe.setConsumptionSrvMs(ConsumptionSrvMs);
        pe.setCardDetails(cmcdList);

        // The order, its product and service lines, the card and its details go in one JSON body.
        kaiDanMessage = gson.toJson(pe);
        MLog.i("开单提交的信息：" + kaiDanMessage);
        if (Utils.isNetworkAvailable(this)) {
            // When Utils.isPastDue reports true, message 1001 shows a dialog instead of posting;
            // with no network nothing happens at all.
            if (Utils.isPastDue()) {
                handler.sendEmptyMessage(1001);
            } else {
                new KaiDan().execute("");
            }
        }
    }

    /*
    * 根据会员卡号查询客户*/
    private void getConsumerByCardCode(String cardCode) {
        // Type 3 with the shop id and a card code asks for the customer, then GetCard loads that
        // customer's card.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Type", "3");
        map.put("Id", employee.getShopId());
        map.put("Code", cardCode);

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String s) {
                dialog.dismiss();
                MLog.i("获取的客户信息:" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        customer = gson.fromJson(result, Customer.class);
                        // Customer is replaced before GetCard, which reads its card code and then,
                        // in GetCar, its consumer id.
                        GetCard();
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
            public void onMyErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(MemberCardConsumptionActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 26:
                if (data != null) {
                    // The returned map holds the items still chosen on the details screen, keyed
                    // by ProdItemId.
                    HashMap<String, CardItem> mapCardItemUpdate = (HashMap<String, CardItem>) data.getSerializableExtra("mapCardItem");
                    employeeMap = (HashMap<String, ArrayList<EShop_Employee>>) data.getSerializableExtra("employeeMap");
                    for (int i = 0; i < ciList.size(); i++) {
                        for (CardItem cardItem : mapCardItemUpdate.values()) {
                            if (ciList.get(i).getProdItemId().equals(cardItem.getProdItemId())) {
                                ciList.get(i).setSelectNumber(cardItem.getSelectNumber());
                                ciList.get(i).setSelected(cardItem.getIsSelected());
                                // Each matched item is removed from mapCardItem, because the next
                                // trip to the details screen rebuilds it from ciList.
                                mapCardItem.remove(cardItem.getProdItemId());
                            }
                        }
                    }
                    // Refreshes the grid and the total count, since select counts may have gone up
                    // or down.
                    adapter.notifyDataSetChanged();
                    calculateNumber();
                }
                break;
        }
    }

    /*
    * 获取消费单数据*/
    private void getConsumptionDetails() {
        // Reads the just-created order back by id, so that server-side detail ids are known for
        // the work entries; an empty reply or a network error skips dispatching and opens the
        // order details.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String s) {
                MLog.i("获取订单数据:" + s);
                if (!s.equals("")) {
                    eShop_Consumption_Entity = gson.fromJson(s, EShop_Consumption_Entity.class);
                    determineDispatching();
                } else {
                    loadDialog.dismiss();
                    ToastUtil.show(MemberCardConsumptionActivity.this, "获取订单数据失败!");
                    openOrderDetails();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(MemberCardConsumptionActivity.this);
                loadDialog.dismiss();
                openOrderDetails();
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            loadDialog = Utils.createLoadingDialog(this, "派工中~请稍后...");
            loadDialog.show();
            // kaiDanResult holds the integer id returned by the order post, with quotes already
            // removed.
            String path = Urls.GetConsumptionDetails + "?consumptionId=" + kaiDanResult;
            MLog.i("获取订单数据：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /*
    * 派工指派*/
    private void determineDispatching() {
        // Builds one flat list of product and service lines from the read-back order, each with
        // its item id and server detail id. Matching is by item id only, so two lines with the
        // same item id both get the employees.
        List<EShop_Shop_Employee_WorkList> w_list = new ArrayList<>();
        List<ProdItemModel> pmList = new ArrayList<>();
        for (int i = 0; i < eShop_Consumption_Entity.getEShop_Consumption_Details_Prod().size(); i++) {
            ProdItemModel pm = new ProdItemModel();
            pm.setProdItemId(eShop_Consumption_Entity.getEShop_Consumption_Details_Prod().get(i).getProductId());
            pm.setDetailsId(eShop_Consumption_Entity.getEShop_Consumption_Details_Prod().get(i).getDetailsProdId());
            pm.setProdItemName(eShop_Consumption_Entity.getEShop_Consumption_Details_Prod().get(i).getProductName());
            pmList.add(pm);
        }
        for (int i = 0; i < eShop_Consumption_Entity.getEShop_Consumption_Details_Serv().size(); i++) {
            ProdItemModel pm = new ProdItemModel();
            pm.setProdItemId(eShop_Consumption_Entity.getEShop_Consumption_Details_Serv().get(i).getServerId());
            pm.setDetailsId(eShop_Consumption_Entity.getEShop_Consumption_Details_Serv().get(i).getDetailsServId());
            pm.setProdItemName(eShop_Consumption_Entity.getEShop_Consumption_Details_Serv().get(i).getServerName());
            pmList.add(pm);
        }
        // For every employee-map key equal to a line's item id, one work entry is made per
        // employee. Example: key "A" with two employees and one line for "A" gives two entries,
        // both tied to that line's detail id.
        for (String key : employeeMap.keySet()) {
            for (int j = 0; j < pmList.size(); j++) {
                if (key.equals(pmList.get(j).getProdItemId())) {
                    List<EShop_Employee> eShop_employees = employeeMap.get(key);
                    for (int i = 0; i < eShop_employees.size(); i++) {
                        EShop_Shop_Employee_WorkList eWork = new EShop_Shop_Employee_WorkList();
                        eWork.setEmployeeId(eShop_employees.get(i).getEmployeeId());
                        eWork.setConsumptionId(kaiDanResult);
                        eWork.setDetailId(pmList.get(j).getDetailsId());
                        eWork.setType("1");
                        eWork.setWorkId("0");
                        w_list.add(eWork);
                    }
                }
            }
        }
        // With no matches nothing is posted and the screen moves straight on to
        // OrderDetailsActivity, because the order already exists.
        if (w_list.size() > 0) {
            Map<String, List<EShop_Shop_Employee_WorkList>> w_map = new HashMap<>();
            w_map.put("list", w_list);
            pgMsg = gson.toJson(w_map);
            paiGong = new paiGongTask().execute("");
        } else {
            loadDialog.dismiss();
            openOrderDetails();
        }
    }

    /**
     * Last step of every successful path: it opens the order by its code and closes this screen.
     */
    private void openOrderDetails() {
        Intent intent = new Intent(this, OrderDetailsActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("ConsumptionCode", ConsumptionCode);
        startActivity(intent);
        finish();
    }

    /**
     * Posts the work entries built by determineDispatching, then always moves on to the order
     * details screen.
     */
    class paiGongTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean b = false;
            try {
                MLog.i("eshop 派工上传=" + pgMsg);
                String result = HttpClient.PostFromWebByHttpClient(MemberCardConsumptionActivity.this, Urls.PostEmployeeWork,
                        pgMsg);
                MLog.i("paiGongTask result0 = " + result);
                // A reply of "0" means failure and any other reply counts as success; an exception
                // leaves the result false.
                b = "0".equals(result) ? false : true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (loadDialog != null) {
                loadDialog.dismiss();
            }
            if (result) {
                ToastUtil.show(MemberCardConsumptionActivity.this, "派工成功！");
            } else {
                ToastUtil.show(MemberCardConsumptionActivity.this, "派工失败！");
            }
            // The order already exists, so the screen moves on whether dispatch succeeded or
            // failed.
            openOrderDetails();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (paiGong != null) {
            paiGong.cancel(true);
        }
    }

    /*
    * 创建引导页 */
    private void guideInit() {
        // Sample cars and card items for guide mode only; they have no ids, so they cannot be
        // submitted.
        Car car = new Car();
        car.setCarCode("沪A11111");
        carList.add(car);
        Car car1 = new Car();
        car1.setCarCode("沪A22222");
        carList.add(car1);

        CardItem cardItem = new CardItem();
        cardItem.setName("测试服务");
        cardItem.setDueDate("2018-06-14T00:00:00");
        cardItem.setNumber("88");
        cardItem.setTypeName("服务");
        ciList.add(cardItem);
        CardItem cardItem1 = new CardItem();
        cardItem1.setName("测试配件");
        cardItem1.setDueDate("2018-06-14T00:00:00");
        cardItem1.setNumber("88");
        cardItem1.setTypeName("配件");
        ciList.add(cardItem1);

        // Views are looked up here because guideInit runs before initViews.
        tv_mcc_hykh = (TextView) findViewById(R.id.tv_mcc_hykh);
        tv_mcc_tclx = (TextView) findViewById(R.id.tv_mcc_tclx);
        tv_mcc_ye = (TextView) findViewById(R.id.tv_mcc_ye);
        tv_mrc_guide = (TextView) findViewById(R.id.tv_mrc_guide);
        tv_mcc_hykh.setText("MN20170614085051401");
        tv_mcc_tclx.setText("测试套餐");
        tv_mcc_ye.setText("￥" + "300");
    }

    /*
    * 展示引导页*/
    private void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        // Highlights the guide text view with a rounded mask that blocks touches outside the
        // guide.
        builder.setTargetView(tv_mrc_guide)
                .setAlpha(180)
                .setHighTargetCorner(20)
                .setHighTargetPadding(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Closing the guide ends this screen and clears two saved guide flags so those
                // guides do not appear again.
                finish();
                SharedTools.saveData("MemberReadCardGuideView", false);
                SharedTools.saveData("MainGuideViewHykXf", false);
            }
        });
        View view = LayoutInflater.from(this).inflate(R.layout.business_set_up_guide_view, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(getString(R.string.mcc_gudie));
        tv_content.setTextSize(16);
        builder.addComponent(new SimpleComponentTwo(view, 4, 48));
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }

    Dialog vpdialog;

    /*
    * 会员卡消费开单之前弹出输入框验证密码*/
    private void showVerifyPassword() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.member_card_verify_password, null);
        EditText et_mcvp_pwd = (EditText) view.findViewById(R.id.et_mcvp_pwd);
        Button btn_mcvp_qx = (Button) view.findViewById(R.id.btn_mcvp_qx);
        Button btn_mcvp_qd = (Button) view.findViewById(R.id.btn_mcvp_qd);
        btn_mcvp_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwd = et_mcvp_pwd.getText().toString();
                if (!pwd.equals("")) {
                    VerifyPassword(pwd);
                } else {
                    ToastUtil.show(MemberCardConsumptionActivity.this,"密码不能为空!");
                }
            }
        });
        builder.setView(view);
        // The dialog cannot be closed by back or by an outside tap; its cancel button or a correct
        // password are the only ways out.
        builder.setCancelable(false);
        verifyPasswordDialog = builder.show();
        btn_mcvp_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyPasswordDialog.dismiss();
            }
        });
    }

    /*
    * 验证密码*/
    private void VerifyPassword(String pwd) {
        // Sends the card id and the typed password as JSON; the server's Success field decides
        // whether the order goes ahead.
        ComparePasswordModel comparePasswordModel = new ComparePasswordModel();
        comparePasswordModel.setCustCardId(memberCard.getId());
        comparePasswordModel.setPassword(pwd);
        JSONObject jsonObject = null;
        try {
            // Gson writes the model to a string, which is then parsed into the JSONObject that the
            // JSON request needs.
            jsonObject = new JSONObject(gson.toJson(comparePasswordModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                vpdialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(MemberCardConsumptionActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                // Only a successful check closes the password dialog and calls kaiDan; a refusal
                // leaves it open so the password can be entered again.
                vpdialog.dismiss();
                MLog.i("验证密码:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        verifyPasswordDialog.dismiss();
                        kaiDan();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        if (strmsg != null && !strmsg.equals("")){
                            ToastUtil.show(MemberCardConsumptionActivity.this, strmsg);
                        }else {
                            ToastUtil.showNetworkError(MemberCardConsumptionActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            vpdialog = Utils.createLoadingDialog(this, "验证中，请稍后...");
            vpdialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.ComparePassword, jsonObject, lj, handler);
        }
    }

    /*
    * Handler处理消息*/
    Handler handler = new Handler() {
        // Runs messages on the main thread: 1001 shows the dialog for the isPastDue case, and 2001
        // toasts a server message, or a network error when it is blank, then finishes the screen.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, MemberCardConsumptionActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(MemberCardConsumptionActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(MemberCardConsumptionActivity.this);
                    }
                    finish();
                    break;
            }
        }
    };

    /*
    * 会员卡开单*/
    class KaiDan extends AsyncTask<String, String, Boolean> {
        /**
         * Shows a loading dialog while the order post runs on a background thread.
         */
        @Override
        protected void onPreExecute() {
            kaidanDialog = Utils.createLoadingDialog(MemberCardConsumptionActivity.this, "开单中,请稍后...");
            kaidanDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            Boolean b = false;
            try {
                // The reply is stored in the field so that onPostExecute and the dispatch steps
                // can read it.
                kaiDanResult = HttpClient.PostFromWebByHttpClient(MemberCardConsumptionActivity.this, Urls.PostConsumption,
                        kaiDanMessage);
                // Quotes are removed because the reply may be a JSON string such as "\"123\"",
                // which becomes 123.
                kaiDanResult = kaiDanResult.replace("\"", "");
                // Success needs an integer other than -2. Example: 123 is success, -2 is failure
                // with its own toast, and a non-integer reply is plain failure.
                b = Utils.isInteger(kaiDanResult) ? (Integer.parseInt(kaiDanResult) == -2 ? false : true) : false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            if (kaidanDialog != null) {
                kaidanDialog.dismiss();
            }
            if (b) {
                ToastUtil.show(MemberCardConsumptionActivity.this, "开单成功!");
                // With no employees assigned the order details open at once; otherwise the order
                // is read back so work can be dispatched.
                if (employeeMap.isEmpty()) {
                    openOrderDetails();
                } else {
                    getConsumptionDetails();
                }
            } else {
                // -2 means the card still has an unsettled consumption; every other failure,
                // including an exception, shows the general failure toast.
                if (kaiDanResult != null && !kaiDanResult.equals("null") && Utils.isInteger(kaiDanResult)
                        && Integer.parseInt(kaiDanResult) == -2) {
                    ToastUtil.show(MemberCardConsumptionActivity.this, "当前会员卡有消费项目未结算!");
                } else {
                    ToastUtil.show(MemberCardConsumptionActivity.this, "开单失败!");
                }
            }
        }
    }
}
