/*
 * Lets staff change the end date of a customer's member card and of each item on it, then sends
 * the change to the server. onCreate reads the card and customer from the intent and the employee
 * from SharedTools, and initViews fills the header and one row per item. The card date and each
 * item date open showDateDialog, which checks the picked date before writing it back. The item
 * picker writes into the CardItem objects of memberCard, so saveData later reads those updated
 * dates, rechecks each item against the card date and posts JSON built from
 * ChangeCardEndTimeModel. A server reply that reports failure reaches the user through handler
 * message 2001.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CardItem;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更改到期时间
 * </p>
 * 修改会员卡及其项目的到期时间
 */
public class MemberCardExtendDueTimeActivity extends BaseTwoActivity {

    @BindView(R.id.tv_mcedt_memberCardCode)
    TextView tv_mcedt_memberCardCode;
    @BindView(R.id.tv_mcedt_memberCardType)
    TextView tv_mcedt_memberCardType;
    @BindView(R.id.tv_mcedt_original_endTime)
    TextView tv_mcedt_original_endTime;
    @BindView(R.id.tv_mcedt_new_endTime)
    TextView tv_mcedt_new_endTime;
    @BindView(R.id.ll_mcedt_new_endTime)
    LinearLayout ll_mcedt_new_endTime;
    @BindView(R.id.ll_mcedt_items)
    LinearLayout ll_mcedt_items;
    @BindView(R.id.ll_mcedt_item_title)
    LinearLayout ll_mcedt_item_title;
    @BindView(R.id.ll_mcedt_qr)
    LinearLayout ll_mcedt_qr;

    /**
     * Loading dialog created in saveData just before the request; both listener callbacks and
     * handler case 2001 dismiss it.
     */
    Dialog dialog;
    /**
     * Passed in by the caller; showDateDialog updates its items' due dates in place, and saveData
     * reads them back from here.
     */
    MemberCard memberCard;   //到期会员卡
    Customer customer;
    /**
     * Its shop id decides whether a standard package is labelled store or chain in initViews.
     */
    Employee employee;      //员工信息
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_card_extend_due_time);
        ButterKnife.bind(this);

        initBaseViews();
        setTitle("更改到期时间");
        //获取到期会员卡
        memberCard = (MemberCard) getIntent().getSerializableExtra("memberCard");
        customer = (Customer) getIntent().getSerializableExtra("customer");
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        initViews();
    }

    /**
     * Fills the screen from memberCard. The original and the new end date both start as the card's
     * current end date, so saving without picking anything sends the same card date back.
     */
    private void initViews() {
        tv_mcedt_memberCardCode.setText(memberCard.getCardCode());
        // A package id of "0" gets the custom label; otherwise the package company is compared
        // with the employee's shop to choose the store or chain label.
        if(memberCard.getPackageId() != null && memberCard.getPackageId().equals("0")){
            tv_mcedt_memberCardType.setText("自定义—" + memberCard.getPackageName());
        }else{
            if ( memberCard.getPkgCompanyId().equals(employee.getShopId()) ){
                tv_mcedt_memberCardType.setText("标准—门店—" + memberCard.getPackageName());
            }else{
                tv_mcedt_memberCardType.setText("标准—连锁—" + memberCard.getPackageName());
            }
        }

        tv_mcedt_original_endTime.setText(Utils.getYYYYMMDD(memberCard.getEndTime())); //原到期日期
        tv_mcedt_new_endTime.setText(Utils.getYYYYMMDD(memberCard.getEndTime()));  //设置新建到期日期

        //循环增加项目View
        if(memberCard.getItems() != null && memberCard.getItems().size() > 0){
            ll_mcedt_item_title.setVisibility(View.VISIBLE);
            // Cleared first so that a repeated call does not add the item rows twice.
            ll_mcedt_items.removeAllViews();
            for (int i = 0; i < memberCard.getItems().size(); i++) {
                final CardItem cardItem = memberCard.getItems().get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.member_card_extend_due_time_item, null);
                TextView tv_mcedti_name = (TextView) view.findViewById(R.id.tv_mcedti_name);
                final TextView tv_mcedti_endTime = (TextView) view.findViewById(R.id.tv_mcedti_endTime);
                tv_mcedti_name.setText(cardItem.getName());
                tv_mcedti_endTime.setText(Utils.getYYYYMMDD(cardItem.getDueDate()));
                tv_mcedti_endTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The start date is read from cardItem at click time, so after a pick the
                        // picker opens on the item's latest date; type 1 makes it check the item
                        // against the card date.
                        showDateDialog(tv_mcedti_endTime, Utils.getYYYYMMDD(cardItem.getDueDate()), 1, cardItem);
                    }
                });
                ll_mcedt_items.addView(view);
            }
        }else{
            ll_mcedt_item_title.setVisibility(View.GONE);
        }
    }

    /**
     * Both the row and the text of the new card date open the picker with type 2, which skips the
     * item check; the confirm row saves.
     */
    @OnClick({R.id.ll_mcedt_new_endTime, R.id.tv_mcedt_new_endTime, R.id.ll_mcedt_qr})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.ll_mcedt_new_endTime:
            case R.id.tv_mcedt_new_endTime:
                showDateDialog(tv_mcedt_new_endTime,tv_mcedt_new_endTime.getText().toString(), 2, null);
                break;
            case R.id.ll_mcedt_qr:
                saveData();
                break;
        }
    }

    /**
     * Sends the card's new end date and every item's date, but only if no item ends after the
     * card. isDate is strict, so an item ending on the same day as the card passes; with a card
     * date of 2025-06-30, an item due 2025-07-01 stops the save with a toast and nothing is sent.
     */
    private void saveData() {
        ChangeCardEndTimeModel changeCardEndTimeModel = new ChangeCardEndTimeModel();
        changeCardEndTimeModel.setCustCardId(memberCard.getId());  //会员卡编号
        changeCardEndTimeModel.setEndTime(tv_mcedt_new_endTime.getText().toString());  //修改后的会员卡到期时间
        List<ItemModel> itemModels = new ArrayList<ItemModel>();
        boolean isEndTiem = false;
        // getItems() gives an empty list for a card with no item list, so such a card saves with
        // no items.
        for (int i = 0; i < memberCard.getItems().size(); i++) {
            ItemModel itemModel = new ItemModel();
            itemModel.setCustCardItemId(memberCard.getItems().get(i).getId());   //会员卡项目编号
            // This is the item's original due date unless the picker changed it, in which case it
            // is an unpadded string such as 2025-3-5.
            itemModel.setEndTime(memberCard.getItems().get(i).getDueDate());

            // A date that fails to parse makes isDate return false, so that item is kept instead
            // of blocking the save.
            if(isDate(itemModel.getEndTime(), tv_mcedt_new_endTime.getText().toString())){
                isEndTiem = true;
                break;
            }else{
               itemModels.add(itemModel);
            }
        }

       if(isEndTiem){
           ToastUtil.show(this, "会员卡有效期不能小于项目有效期!");
       }else{
           changeCardEndTimeModel.setItems(itemModels);
           Gson gson = new Gson();
           // The model's capitalised field names become the JSON keys CustCardId, EndTime, Items
           // and CustCardItemId, so renaming a field changes the request body.
           String data = gson.toJson(changeCardEndTimeModel);   //bean转json对象
           MLog.i("修改会员到期时间：" + data);
           JSONObject jsonObject = null;//将json转换成JSONObject
           try {
               // If parsing fails, jsonObject stays null and is still passed to the request.
               jsonObject = new JSONObject(data);
           } catch (JSONException e) {
               e.printStackTrace();
           }
           ListenerJSONObject lj = new ListenerJSONObject() {
               @Override
               public void onErrorResponse(VolleyError volleyError) {
                   dialog.dismiss();
                   MLog.i(volleyError.toString());
                   ToastUtil.showNetworkError(MemberCardExtendDueTimeActivity.this);
               }
               @Override
               public void onResponse(JSONObject jsonObject) {
                   dialog.dismiss();
                   MLog.i("修改会员到期时间:" + jsonObject.toString());
                   try {
                       // getBoolean throws if Success is missing; that is only logged, so the
                       // screen stays open with no message.
                       Boolean status = jsonObject.getBoolean("Success");
                       if (status) {
                           //修改成功
                           ToastUtil.show(MemberCardExtendDueTimeActivity.this, "修改成功!");
                           finish();
                       }else {
                           String strmsg = jsonObject.getString("Message");
                           Message msg = new Message();
                           msg.obj = strmsg;
                           msg.what = 2001;
                           // A failure reply goes through the handler so that case 2001 shows the
                           // server's Message text.
                           handler.sendMessage(msg);
                       }
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }
               }
           };
           // The loading dialog is created and the request sent only when a network is available;
           // otherwise the tap shows nothing.
           if(Utils.isNetworkAvailable(MemberCardExtendDueTimeActivity.this)){
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
                dialog.show();
                // handler is passed along as well; its case 1001 calls Utils.showBuilder with the
                // loading dialog.
                HttpVolley.sendNetworkConnectionJson(Urls.ChangeCardEndTime, jsonObject, lj, handler);  //网络请求
            }
       }

    }

    /*
     * 调用系统的日期选择框
     * tv : TextView对象，用于显示日期
     */
    public void showDateDialog(final TextView tv, String currentDate, final int type, final CardItem cardItem) {
        // currentDate must hold three numeric parts split by "-", or be null or empty for today;
        // any other text makes the split or parse throw. Type 1 checks an item date against the
        // card and writes it into cardItem, while any other type only sets tv.
        final int year;
        final int monthOfYear;
        final int dayOfMonth;
        //为year、monthOfYear等赋值，作为日期选择框的初始日期
        if (currentDate != null && !currentDate.equals("")) {
            //如果原来tv中有字符串的内容，将当前字符串设置为初始化日期
            String[] dateArr = currentDate.split("-");
            year =  Integer.parseInt(dateArr[0]);
            // DatePicker months count from 0, so 2025-03-05 opens on month index 2.
            monthOfYear = Integer.parseInt(dateArr[1]) - 1;
            dayOfMonth =  Integer.parseInt(dateArr[2]);
        } else {
            //否则，以当前日期为初始化日期
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            monthOfYear = calendar.get(Calendar.MONTH);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        }
        // 参数：呈现这个对话框的context对象，主题，监听器，年，月，日
        DatePickerDialog datePicker = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker picker, int pickerYear, int pickerMonth, int pickerDay) {
                int year = pickerYear;
                // Converted back to count from 1; the date string built below has no zero padding,
                // as in 2025-3-5.
                int month = pickerMonth + 1;
                int day = pickerDay;

                // Utils.isDate compares the pick with today's date; when it returns false the pick
                // is discarded with the must-be-after-now toast.
                if(Utils.isDate(year + "-" + month + "-" + day, Utils.getNowTimeYYYYMMDD())){
                    if(type == 1){
                        String cardEndTime = tv_mcedt_new_endTime.getText().toString();
                        // Compares against the card date currently on screen, so an item can't be
                        // set later than the new card date; a card date picked afterwards is
                        // checked against the items only in saveData.
                        if(!isDate(year + "-" + month + "-" + day, cardEndTime)){
                            tv.setText(year + "-" + month + "-" + day);
                            if(cardItem != null){
                                cardItem.setDueDate(year + "-" + month + "-" + day);
                            }
                        }else {
                            ToastUtil.show(MemberCardExtendDueTimeActivity.this, "项目的有效期不能超过卡有效期!");
                        }
                    }else {
                        // The card date itself is not checked against the items here; saveData
                        // does that.
                        tv.setText(year + "-" + month + "-" + day);
                    }

                }else {
                    ToastUtil.show(MemberCardExtendDueTimeActivity.this, "必须大于当前时间!");
                }
            }
        }, year, monthOfYear, dayOfMonth);

        datePicker.show();
    }


    /**
     * 日期比较大小
     * @return date1 晚于 date2 时为 true
     */
    private boolean isDate(String date1, String date2) {
        // Both strings are parsed as yyyy-MM-dd and compared in milliseconds; equal dates or any
        // parse failure give false.
        boolean result = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);
            if (d1.getTime() > d2.getTime()) {
                result=true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Request body for the change, serialised by Gson in saveData, with Items holding one entry
     * per card item.
     */
    class ChangeCardEndTimeModel{
        private String CustCardId;   //会员卡编号
        private String EndTime;  //修改后的会员卡到期时间
        private List<ItemModel> Items;  //会员卡项目信息集合

        public String getCustCardId() {
            return CustCardId;
        }

        public void setCustCardId(String custCardId) {
            CustCardId = custCardId;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public List<ItemModel> getItems() {
            return Items;
        }

        public void setItems(List<ItemModel> items) {
            Items = items;
        }
    }

    /**
     * One item's id and end date inside the request's Items list.
     */
    class ItemModel{

        private String CustCardItemId;   //会员卡项目编号
        private String EndTime;  //修改后的会员卡项目到期时间

        public String getCustCardItemId() {
            return CustCardItemId;
        }

        public void setCustCardItemId(String custCardItemId) {
            CustCardItemId = custCardItemId;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }
    }


    /**
     * Created with the no-argument constructor while the activity is being constructed, so it runs
     * on that thread's looper and its toasts and dismissals happen there.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(dialog, MemberCardExtendDueTimeActivity.this);
                    break;
                case 2001:
                    //请求错误
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network error toast.
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(MemberCardExtendDueTimeActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(MemberCardExtendDueTimeActivity.this);
                    }
                    break;
                default:
           }
        }
    };



}
