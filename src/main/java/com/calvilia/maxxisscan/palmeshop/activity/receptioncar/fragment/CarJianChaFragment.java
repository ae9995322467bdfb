/*
 * Shows the car, customer and maintenance data of a CheckOrderModel passed in the fragment's
 * arguments, and copies every edit back into that model's main order. onCreateView reads the
 * arguments, fills the views in initViews, and only then attaches one TextWatcher per view, so the
 * initial filling does not write back. Dates are picked through date or month dialogs, and the
 * insurance company through a list dialog. That list is loaded once from the server into
 * insuranceCompanyList, and the dialog later reads the same list. The loading dialog icDialog and
 * the handler are shared by the network callback and the failure path.
 */
package com.calvilia.maxxisscan.palmeshop.activity.receptioncar.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.customer.CarBrandSortActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.DialogInsuranceCompanyAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.CheckOrderModel;
import com.calvilia.maxxisscan.palmeshop.bean.InsuranceCompany;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.MonPickerDialog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarJianChaFragment extends Fragment implements View.OnClickListener{
    View view;
    TextView tv_cha_che_jbxx_clpp,tv_cha_che_jbxx_clxh,tv_cha_che_jbxx_xslc,tv_cha_che_jbxx_cphm,tv_cha_che_jbxx_jyby,tv_cha_che_jbxx_ltby,tv_cha_che_jbxx_scpgh,tv_cha_che_jbxx_bxdq;
    EditText et_cha_che_jbxx_xm,et_cha_che_jbxx_sjhm,et_cha_che_jbxx_ypjlc,et_cha_che_jbxx_khdyxq,et_cha_che_jbxx_bz;
    TextView tv_cha_che_jbxx_ccgmnf,tv_cha_che_jbxx_xszyxq,et_cha_che_jbxx_bxgs;
    /**
     * The model that every watcher writes into; the code assumes getCar(), getConsumer() and
     * getMainOrder() are all non-null.
     */
    CheckOrderModel com;
    Employee employee;
    boolean isOiFragment;//根据这个值来判断是否是oi的fragment
    /**
     * Filled by the network response with a placeholder entry (id "-1") followed by the server's
     * companies. It is read by the selection dialog and stays empty until the response arrives.
     */
    List<InsuranceCompany> insuranceCompanyList;
    /**
     * Set up here, but the list response is parsed with its own new Gson instance.
     */
    Gson gson;
    String carCode;//车牌号 从上一个界面传过来的
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.car_jian_cha_fragment, null);
        // The arguments must hold a "CheckOrderModel"; initViews dereferences it without a check.
        com = (CheckOrderModel) getArguments().getSerializable("CheckOrderModel");
        carCode = getArguments().getString("carCode");
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        isOiFragment = getArguments().getBoolean("isOiFragment");

        gson=new Gson();
        // initViews must run before watchListener, since each setText in initViews would otherwise
        // fire a watcher and write the value straight back into the model.
        initViews();
        watchListener();
        // The list is created before the request so the callback can append to it; a new list per
        // view creation keeps a recreated view from doubling its entries.
        insuranceCompanyList = new ArrayList<>();
        getInsuranceCompanyList();
        return view;
    }

    private void initViews() {
        tv_cha_che_jbxx_clpp = (TextView) view.findViewById(R.id.tv_cha_che_jbxx_clpp);
        tv_cha_che_jbxx_clxh = (TextView) view.findViewById(R.id.tv_cha_che_jbxx_clxh);
        tv_cha_che_jbxx_xslc = (TextView) view.findViewById(R.id.tv_cha_che_jbxx_xslc);
        tv_cha_che_jbxx_jyby = (TextView) view.findViewById(R.id.tv_cha_che_jbxx_jyby);
        tv_cha_che_jbxx_ltby = (TextView) view.findViewById(R.id.tv_cha_che_jbxx_ltby);
        tv_cha_che_jbxx_scpgh = (TextView) view.findViewById(R.id.tv_cha_che_jbxx_scpgh);
        tv_cha_che_jbxx_ccgmnf = (TextView) view.findViewById(R.id.tv_cha_che_jbxx_ccgmnf);
        tv_cha_che_jbxx_xszyxq = (TextView) view.findViewById(R.id.tv_cha_che_jbxx_xszyxq);
        tv_cha_che_jbxx_bxdq = (TextView) view.findViewById(R.id.tv_cha_che_jbxx_bxdq);
        et_cha_che_jbxx_xm = (EditText) view.findViewById(R.id.et_cha_che_jbxx_xm);
        et_cha_che_jbxx_sjhm = (EditText) view.findViewById(R.id.et_cha_che_jbxx_sjhm);
        tv_cha_che_jbxx_cphm = (TextView) view.findViewById(R.id.tv_cha_che_jbxx_cphm);
        et_cha_che_jbxx_bxgs = (TextView) view.findViewById(R.id.et_cha_che_jbxx_bxgs);
        et_cha_che_jbxx_bxgs.setOnClickListener(this);
        et_cha_che_jbxx_ypjlc = (EditText) view.findViewById(R.id.et_cha_che_jbxx_ypjlc);
        et_cha_che_jbxx_khdyxq = (EditText) view.findViewById(R.id.et_cha_che_jbxx_khdyxq);
        et_cha_che_jbxx_bz = (EditText) view.findViewById(R.id.et_cha_che_jbxx_bz);

        // Brand, model and plate are read from the car, name from the consumer, and the rest from
        // the main order.
        tv_cha_che_jbxx_clpp.setText(com.getCar().getBrand());
        tv_cha_che_jbxx_clxh.setText(com.getCar().getModel());
        et_cha_che_jbxx_xm.setText(com.getConsumer().getConsumerName());
        tv_cha_che_jbxx_xslc.setText(com.getMainOrder().getMileage());
        et_cha_che_jbxx_sjhm.setText(com.getMainOrder().getMobile());
        tv_cha_che_jbxx_cphm.setText(com.getCar().getCarCode());
        // Purchase time is cut to year-month by getYYYYMM; the driving permit and insurance dates
        // go through Utils.getYYYYMMDD.
        tv_cha_che_jbxx_ccgmnf.setText(getYYYYMM(com.getMainOrder().getBuyTime()));
        tv_cha_che_jbxx_xszyxq.setText(Utils.getYYYYMMDD(com.getCar().getDrivingPermitDueDate()));
        et_cha_che_jbxx_bxgs.setText(com.getMainOrder().getInsuranceCompany());
        tv_cha_che_jbxx_bxdq.setText(Utils.getYYYYMMDD(com.getMainOrder().getInsuranceDueDate()));

        // The maintenance dates, average mileage, requirements and remark are filled only for the
        // OI variant, but their watchers and click listeners are attached in both cases, so edits
        // are still written back.
        if(isOiFragment){
            tv_cha_che_jbxx_jyby.setText(Utils.getYYYYMMDD(com.getMainOrder().getOilMaintenance()));
            tv_cha_che_jbxx_ltby.setText(Utils.getYYYYMMDD(com.getMainOrder().getTireMaintenance()));
            tv_cha_che_jbxx_scpgh.setText(Utils.getYYYYMMDD(com.getMainOrder().getBrakeliningMaintenance()));
            et_cha_che_jbxx_ypjlc.setText(com.getMainOrder().getAvgMileage());
            et_cha_che_jbxx_khdyxq.setText(com.getMainOrder().getCRequirements());
            et_cha_che_jbxx_bz.setText(com.getMainOrder().getRemark());
        }
        tv_cha_che_jbxx_jyby.setOnClickListener(this);
        tv_cha_che_jbxx_ltby.setOnClickListener(this);
        tv_cha_che_jbxx_scpgh.setOnClickListener(this);
        tv_cha_che_jbxx_ccgmnf.setOnClickListener(this);
        tv_cha_che_jbxx_xszyxq.setOnClickListener(this);
        tv_cha_che_jbxx_bxdq.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // Date fields open a day picker, purchase time opens a month picker, and the insurance
        // field opens the company list; each writes its result with setText, which reaches the
        // model through the watchers.
        switch(view.getId()){
            case R.id.tv_cha_che_jbxx_clpp:
                // Opens the brand/model chooser with type 4; its answer comes back in
                // onActivityResult under request code 31.
                Intent intent = new Intent(getActivity(), CarBrandSortActivity.class);
                intent.putExtra("type", 4);
                startActivityForResult(intent, 31);
                break;
            case R.id.tv_cha_che_jbxx_jyby:
                showDateDialog(tv_cha_che_jbxx_jyby);
                break;
            case R.id.tv_cha_che_jbxx_ltby:
                showDateDialog(tv_cha_che_jbxx_ltby);
                break;
            case R.id.tv_cha_che_jbxx_scpgh:
                showDateDialog(tv_cha_che_jbxx_scpgh);
                break;
            case R.id.tv_cha_che_jbxx_ccgmnf:
                selectMonthTime(tv_cha_che_jbxx_ccgmnf);
                break;
            case R.id.tv_cha_che_jbxx_xszyxq:
                showDateDialog(tv_cha_che_jbxx_xszyxq);
                break;
            case R.id.et_cha_che_jbxx_bxgs:
                dialogInsuranceCompany(et_cha_che_jbxx_bxgs);
                break;
            case R.id.tv_cha_che_jbxx_bxdq:
                showDateDialog(tv_cha_che_jbxx_bxdq);
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when the chooser closes without a result, leaves the fields unchanged.
        if (data != null) {
            switch (requestCode) {
                case 31://选择车辆品牌车型后返回
                    Bundle bundle = data.getExtras();
                    String carModelName = bundle.getString("carModelName");
                    String carBrandName = bundle.getString("carBrandName");
                    // Shows the chosen names only; the watcher switch has no case for these two
                    // ids, so the model's car is not changed here.
                    tv_cha_che_jbxx_clpp.setText(carBrandName);
                    tv_cha_che_jbxx_clxh.setText(carModelName);
                    break;
            }
        }
    }
    /**
     * Opens a day picker preset to today and writes the picked day into tv as "y-m-d" without zero
     * padding; for example, a month index of 2 and day 5 give "y-3-5".
     */
    public void showDateDialog(final TextView tv) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePicker = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                int y = year;
                // DatePicker months are 0-based, so 1 is added before building the text.
                int m = monthOfYear + 1;
                int d = dayOfMonth;
                // The text is set only when Utils.isDate accepts it against today's date;
                // otherwise a toast tells the user the date must be later than now and tv keeps
                // its old text.
                if (Utils.isDate(y + "-" + m + "-" + d, Utils.getNowTimeYYYYMMDD())) {
                    tv.setText(y + "-" + m + "-" + d);
                } else {
                    ToastUtil.show(getActivity(), "必须大于当前时间!");
                }
            }
        }, year, monthOfYear, dayOfMonth);
        datePicker.show();
    }
    //我这个没有点id，然后判断哪个文本改变，我这里需要判断id判断文本改变才行
    public void watchListener(){
        // Each watcher is tagged with its view's layout id so the one shared factory knows which
        // model field to update.
        tv_cha_che_jbxx_clpp.addTextChangedListener(TextWatcher(R.id.tv_cha_che_jbxx_clpp));
        tv_cha_che_jbxx_clxh.addTextChangedListener(TextWatcher(R.id.tv_cha_che_jbxx_clxh));
        et_cha_che_jbxx_khdyxq.addTextChangedListener(TextWatcher(R.id.et_cha_che_jbxx_khdyxq));
        tv_cha_che_jbxx_jyby.addTextChangedListener(TextWatcher(R.id.tv_cha_che_jbxx_jyby));
        tv_cha_che_jbxx_ltby.addTextChangedListener(TextWatcher(R.id.tv_cha_che_jbxx_ltby));
        tv_cha_che_jbxx_scpgh.addTextChangedListener(TextWatcher(R.id.tv_cha_che_jbxx_scpgh));
        et_cha_che_jbxx_bz.addTextChangedListener(TextWatcher(R.id.et_cha_che_jbxx_bz));
        et_cha_che_jbxx_bxgs.addTextChangedListener(TextWatcher(R.id.et_cha_che_jbxx_bxgs));
        tv_cha_che_jbxx_bxdq.addTextChangedListener(TextWatcher(R.id.tv_cha_che_jbxx_bxdq));
        tv_cha_che_jbxx_ccgmnf.addTextChangedListener(TextWatcher(R.id.tv_cha_che_jbxx_ccgmnf));
        tv_cha_che_jbxx_xszyxq.addTextChangedListener(TextWatcher(R.id.tv_cha_che_jbxx_xszyxq));
        et_cha_che_jbxx_ypjlc.addTextChangedListener(TextWatcher(R.id.et_cha_che_jbxx_ypjlc));
        tv_cha_che_jbxx_xslc.addTextChangedListener(TextWatcher(R.id.tv_cha_che_jbxx_xslc));
        et_cha_che_jbxx_xm.addTextChangedListener(TextWatcher(R.id.et_cha_che_jbxx_xm));
        et_cha_che_jbxx_sjhm.addTextChangedListener(TextWatcher(R.id.et_cha_che_jbxx_sjhm));
    }
    /**
     * Builds a watcher that, on every change, copies the view's full text into the main-order
     * field chosen by tvId. Programmatic setText calls from the pickers and the insurance dialog
     * also pass through here, so this is the single path by which edits reach the model. Ids
     * without a case, such as brand and model, are ignored.
     */
    public TextWatcher TextWatcher(final int tvId) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // charSequence holds the whole new content, not just the inserted part; for
                // example, typing "1" then "2" into mileage stores "1" and then "12".
                String text = charSequence.toString();
                switch(tvId){
                    case R.id.et_cha_che_jbxx_xm:
                        // Each case follows one pattern: a null field is always set, and an equal
                        // value is skipped so that no setter runs needlessly.
                        if (com.getMainOrder().getConsumerName() != null) {
                            if (com.getMainOrder().getConsumerName().equals(text)) {
                                break;
                            }
                        }
                        com.getMainOrder().setConsumerName(text);
                        break;
                    case R.id.et_cha_che_jbxx_sjhm:
                        if (com.getMainOrder().getMobile() != null) {
                            if (com.getMainOrder().getMobile().equals(text)) {
                                break;//这里是相等的情况下就直接过了
                            }
                        }
                        com.getMainOrder().setMobile(text);
                        break;
                    case R.id.tv_cha_che_jbxx_xslc:
                        if (com.getMainOrder().getMileage() != null) {
                            if (com.getMainOrder().getMileage().equals(text)) {
                                break;
                            }
                        }
                        com.getMainOrder().setMileage(text);
                        break;
                    case R.id.et_cha_che_jbxx_ypjlc:
                        if (com.getMainOrder().getAvgMileage() != null) {
                            if (com.getMainOrder().getAvgMileage().equals(text)) {
                                break;
                            }
                        }
                        com.getMainOrder().setAvgMileage(text);
                        break;
                    case R.id.et_cha_che_jbxx_khdyxq:
                        if (com.getMainOrder().getCRequirements() != null) {
                            if (com.getMainOrder().getCRequirements().equals(text)) {
                                break;
                            }
                        }
                        com.getMainOrder().setCRequirements(text);
                        break;
                    case R.id.tv_cha_che_jbxx_jyby:
                        if (com.getMainOrder().getOilMaintenance() != null) {
                            if (com.getMainOrder().getOilMaintenance().equals(text)) {
                                break;
                            }
                        }
                        com.getMainOrder().setOilMaintenance(text);
                        break;
                    case R.id.tv_cha_che_jbxx_ltby:
                        if (com.getMainOrder().getTireMaintenance() != null) {
                            if (com.getMainOrder().getTireMaintenance().equals(text)) {
                                break;
                            }
                        }
                        com.getMainOrder().setTireMaintenance(text);
                        break;
                    case R.id.tv_cha_che_jbxx_scpgh:
                        if (com.getMainOrder().getBrakeliningMaintenance() != null) {
                            if (com.getMainOrder().getBrakeliningMaintenance().equals(text)) {
                                break;
                            }
                        }
                        com.getMainOrder().setBrakeliningMaintenance(text);
                        break;
                    case R.id.et_cha_che_jbxx_bz:
                        if (com.getMainOrder().getRemark() != null) {
                            if (com.getMainOrder().getRemark().equals(text)) {
                                break;
                            }
                        }
                        com.getMainOrder().setRemark(text);
                        break;
                    case R.id.tv_cha_che_jbxx_ccgmnf:
                        if (com.getMainOrder().getBuyTime() != null) {
                            if (com.getMainOrder().getBuyTime().equals(text)) {
                                break;
                            }
                        }
                        com.getMainOrder().setBuyTime(text);
                        break;
                    // The edited permit date goes into the main order, while the value first shown
                    // was read from the car.
                    case R.id.tv_cha_che_jbxx_xszyxq:
                        if (com.getMainOrder().getDrivingPermitDueDate() != null) {
                            if (com.getMainOrder().getDrivingPermitDueDate().equals(text)) {
                                break;
                            }
                        }
                        com.getMainOrder().setDrivingPermitDueDate(text);
                        break;
                    // Choosing the placeholder company sets the view to "", so an empty string is
                    // stored here.
                    case R.id.et_cha_che_jbxx_bxgs:
                        if (com.getMainOrder().getInsuranceCompany() != null) {
                            if (com.getMainOrder().getInsuranceCompany().equals(text)) {
                                break;
                            }
                        }
                        com.getMainOrder().setInsuranceCompany(text);
                        break;
                    case R.id.tv_cha_che_jbxx_bxdq:
                        if (com.getMainOrder().getInsuranceDueDate() != null) {
                            if (com.getMainOrder().getInsuranceDueDate().equals(text)) {
                                break;
                            }
                        }
                        com.getMainOrder().setInsuranceDueDate(text);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
    }

    /**
     * Converts a server timestamp in the form yyyy-MM-dd'T'HH:mm:ss to yyyy-MM. A null value, or
     * one of 9 characters or fewer, is returned unchanged; for example, a 7-character "yyyy-MM"
     * text passes through as it is.
     */
    public static String getYYYYMM(String str) {
        String newStr = str;
        if (str != null && str.length() > 9) {
            if (str != null)
            try {
                // parse reads only from the start, so text after the seconds is ignored. A
                // 10-character "yyyy-MM-dd" value has no 'T' part, fails here, and yields "".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date date = sdf.parse(str);
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM");
                newStr = sf.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                newStr = "";
            }
        }
        return newStr;
    }

    /**
     * Returns true when date1's year-month is the same as or later than date2's. Both are parsed
     * as yyyy-MM, so any day part after the month is not compared, and text that cannot be parsed
     * gives false.
     */
    public boolean isDate(String date1, String date2) {
        boolean result = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);
            if (d1.getTime() >= d2.getTime()) {
                result = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Month picker for the purchase year-month. The day is set to 1, then the year and month from
     * the picker are copied into the calendar, which keeps the current time, and the result is
     * formatted as "yyyy-MM".
     */
    private void selectMonthTime(final TextView tv) {
        final Calendar calendar = Calendar.getInstance();
        MonPickerDialog monthPickerDialog = new MonPickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // The day is set to 1 before the month changes because Calendar is lenient: on the
                // 31st, picking a 30-day month would otherwise roll over into the following month.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                tv.setText(clanderTodatetime(calendar, "yyyy-MM"));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 1);
        monthPickerDialog.show();
    }
    /**
     * Uses a new SimpleDateFormat on each call, so callers share no formatter state.
     */
    public static String clanderTodatetime(Calendar calendar, String style) {
        SimpleDateFormat formatter = new SimpleDateFormat(style);
        return formatter.format(calendar.getTime());
    }
    /**
     * Requests the insurance company list only when the network is available; otherwise nothing is
     * shown and the list stays empty. The loading dialog is created and shown right before the
     * request, and both callbacks dismiss it.
     */
    private void getInsuranceCompanyList() {
        NetCallBackVolley callBack = new NetCallBackVolley() {
            @Override
            public void onMyErrorResponse(VolleyError error) {
                icDialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(getActivity());

            }

            @Override
            public void onMyRespone(String response) {
                icDialog.dismiss();
                MLog.i("获取保险公司:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On success, the placeholder row is added first and the parsed server entries
                    // follow it. The dialog relies on that placeholder's id "-1" to mean no
                    // selection.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        InsuranceCompany insuranceCompany = new InsuranceCompany();
                        insuranceCompany.setInsuranceCompanyName("请选择保险公司");
                        insuranceCompany.setId("-1");
                        List<InsuranceCompany> newInsuranceCompanyList = new Gson().fromJson(result, new TypeToken<List<InsuranceCompany>>() {
                        }.getType());
                        insuranceCompanyList.add(insuranceCompany);
                        insuranceCompanyList.addAll(newInsuranceCompanyList);
                    } else {
                        // A server-side failure is sent to the handler as what 2001 with the
                        // server's Message, which dismisses the loading dialog and shows the text.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, and the list keeps whatever it already
                    // holds.
                    e.printStackTrace();
                }
            }
        };
        if (Utils.isNetworkAvailable(getActivity())) {
            icDialog = Utils.createLoadingDialog(getActivity(), "获取数据中,请稍后...");
            icDialog.show();
            String path = Urls.InsuranceCompanyList;
            MLog.i("获取保险公司："+path);
            // The handler is passed along with the callback, so HttpVolley can post to the same
            // handler that handles 1001 and 2001.
            HttpVolley.volleStringRequestGetString(path, callBack,handler);
        }
    }
    /**
     * Shows the loaded companies in a custom dialog and writes the choice into tv_bxgs, which the
     * watcher then copies into the model.
     */
    private void dialogInsuranceCompany(final TextView tv_bxgs){
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // show() comes before setContentView because AlertDialog builds its own content when first
        // shown, which would replace a layout set earlier.
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_income_employee);
        TextView tv_dialog_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("请选择保险公司");
        ListView lv_dialog =(ListView)dialog.findViewById(R.id.lv_dialog);
        ImageView iv_dialog_close = (ImageView) dialog.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        DialogInsuranceCompanyAdapter adapter = new DialogInsuranceCompanyAdapter(getActivity(), insuranceCompanyList);
        lv_dialog.setAdapter(adapter);
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking the placeholder (id "-1") clears the field; any other row puts its
                // company name into it. Every entry is expected to have a non-null id.
                if (!insuranceCompanyList.get(position).getId().equals("-1")) {
                    tv_bxgs.setText(insuranceCompanyList.get(position).getInsuranceCompanyName());
                }else{
                    tv_bxgs.setText("");
                }
                dialog.dismiss();
            }
        });
    }
    /**
     * Loading dialog for the company request; it is assigned only when a request is actually sent.
     */
    Dialog icDialog;
    /**
     * Created with the default constructor, so messages are handled on the thread that built the
     * fragment.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 1001 is passed on to Utils.showBuilder together with the loading dialog.
                case 1001:
                    Utils.showBuilder(icDialog, getActivity());
                    break;
                case 2001:
                    // The dialog may be null or already closed, so it is dismissed only when it is
                    // showing.
                    if (icDialog != null) {
                        if (icDialog.isShowing()) {
                            icDialog.dismiss();
                        }
                    }
                    // msg.obj must be non-null here. An empty message falls back to the generic
                    // network-error toast.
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
