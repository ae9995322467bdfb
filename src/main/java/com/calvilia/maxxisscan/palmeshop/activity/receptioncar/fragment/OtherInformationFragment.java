/*
 * Shows and edits the secondary details of a check order: brand and model, owner name and phone,
 * mileage, purchase and permit months, annual, TCI and VCI dates, maintenance dates, remarks and
 * three custom named dates. onCreateView reads the CheckOrderModel and flags from the fragment
 * arguments. initViews then copies the model's values into the widgets, and watchListener
 * afterwards attaches one TextWatcher per widget that writes each edit back into the model's main
 * order. Date fields get their text from a full date picker (showDateDialog) or a month picker
 * (selectMonthTime) opened on click, and that text reaches the model through the same watchers. A
 * brand pick returns through onActivityResult under request code 31.
 */
package com.calvilia.maxxisscan.palmeshop.activity.receptioncar.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.customer.CarBrandSortActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CheckOrderModel;
import com.calvilia.maxxisscan.utils.MonPickerDialog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements OnClickListener itself, so one onClick switch serves every picker field and the three
 * custom-date rows. The call order onCreateView, then initViews, then watchListener is what keeps
 * the initial population out of the model.
 */
public class OtherInformationFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; initViews looks up every widget from it, so it must be
     * set before initViews runs.
     */
    View view;
    // 品牌车型
    TextView tv_cha_che_jbxx_clpp;
    TextView tv_cha_che_jbxx_clxh;
    TextView tv_cha_che_jbxx_xslc;
    TextView tv_cha_che_jbxx_jyby;
    TextView tv_cha_che_jbxx_ltby;
    TextView tv_cha_che_jbxx_scpgh;
    EditText et_cha_che_jbxx_ypjlc;
    EditText et_cha_che_jbxx_khdyxq;
    EditText et_cha_che_jbxx_bz;
    EditText et_cha_che_jbxx_bxgs;
    TextView tv_cha_che_jbxx_ccgmnf;
    TextView tv_cha_che_jbxx_xszyxq;
    TextView tv_oi_njdq;
    EditText et_cha_che_jbxx_xm;
    EditText ed_oi_xcbylc;
    EditText et_cha_che_jbxx_sjhm;
    TextView tv_cha_che_jbxx_cphm;
    TextView tv_oi_syxdq;
    TextView tv_oi_jqxdq;
    TextView et_oi_CustomMT1Name;
    TextView tv_oi_CustomMT1Date;
    TextView et_oi_CustomMT2Name;
    TextView tv_oi_CustomMT2Date;
    TextView et_oi_CustomMT3Name;
    TextView tv_oi_CustomMT3Date;
    LinearLayout ll_oi_CustomMT1Date;
    LinearLayout ll_oi_CustomMT2Date;
    LinearLayout ll_oi_CustomMT3Date;

    Employee employee;
    /**
     * The order model the whole screen works on: initViews reads it, initViews also fills in empty
     * custom dates, and onTextChanged writes every later edit into its main order.
     */
    CheckOrderModel checkOrder;
    String carCode;
    /**
     * Read from the arguments; a missing key reads as false. When true, initViews also pre-fills
     * the oil, tire and brake-lining dates, average mileage, requirements, remark and the raw
     * next-service mileage.
     */
    boolean isOiFragment;
    Gson gson;

    /**
     * Runs each time the view is created, so the model is re-read from the arguments and the
     * widgets are filled again every time.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.other_information, null);
        // The arguments must be present and carry a CheckOrderModel whose car, consumer and main
        // order are all set, because initViews dereferences each of them without checks.
        checkOrder = (CheckOrderModel) getArguments().getSerializable("CheckOrderModel");
        carCode = getArguments().getString("carCode");
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        isOiFragment = getArguments().getBoolean("isOiFragment");
        gson = new Gson();
        // initViews must come before watchListener: filling the widgets while no watcher is
        // attached keeps these first setText calls from echoing back into the model.
        initViews();
        watchListener();
        return view;
    }

    private void initViews() {

        //car  start
        // 品牌车型
        tv_cha_che_jbxx_clpp = (TextView) view.findViewById(R.id.tv_cha_che_jbxx_clpp);
        tv_cha_che_jbxx_clxh = (TextView) view.findViewById(R.id.tv_cha_che_jbxx_clxh);
        tv_cha_che_jbxx_xslc = (TextView) view.findViewById(R.id.tv_cha_che_jbxx_xslc);
        tv_cha_che_jbxx_jyby = (TextView) view.findViewById(R.id.tv_cha_che_jbxx_jyby);
        tv_cha_che_jbxx_ltby = (TextView) view.findViewById(R.id.tv_cha_che_jbxx_ltby);
        tv_cha_che_jbxx_scpgh = (TextView) view.findViewById(R.id.tv_cha_che_jbxx_scpgh);
        tv_cha_che_jbxx_ccgmnf = (TextView) view.findViewById(R.id.tv_cha_che_jbxx_ccgmnf);
        tv_cha_che_jbxx_xszyxq = (TextView) view.findViewById(R.id.tv_cha_che_jbxx_xszyxq);
        tv_oi_njdq = (TextView) view.findViewById(R.id.tv_oi_njdq);
        et_cha_che_jbxx_xm = (EditText) view.findViewById(R.id.et_cha_che_jbxx_xm);
        et_cha_che_jbxx_sjhm = (EditText) view.findViewById(R.id.et_cha_che_jbxx_sjhm);
        tv_cha_che_jbxx_cphm = (TextView) view.findViewById(R.id.tv_cha_che_jbxx_cphm);
        et_cha_che_jbxx_bxgs = (EditText) view.findViewById(R.id.et_cha_che_jbxx_bxgs);
        et_cha_che_jbxx_ypjlc = (EditText) view.findViewById(R.id.et_cha_che_jbxx_ypjlc);
        et_cha_che_jbxx_khdyxq = (EditText) view.findViewById(R.id.et_cha_che_jbxx_khdyxq);
        et_cha_che_jbxx_bz = (EditText) view.findViewById(R.id.et_cha_che_jbxx_bz);
        ed_oi_xcbylc = (EditText) view.findViewById(R.id.ed_oi_xcbylc);
        tv_oi_syxdq = (TextView) view.findViewById(R.id.tv_oi_syxdq);
        tv_oi_jqxdq = (TextView) view.findViewById(R.id.tv_oi_jqxdq);
        et_oi_CustomMT1Name = (TextView) view.findViewById(R.id.et_oi_CustomMT1Name);
        et_oi_CustomMT2Name = (TextView) view.findViewById(R.id.et_oi_CustomMT2Name);
        et_oi_CustomMT3Name = (TextView) view.findViewById(R.id.et_oi_CustomMT3Name);
        tv_oi_CustomMT1Date = (TextView) view.findViewById(R.id.tv_oi_CustomMT1Date);
        tv_oi_CustomMT2Date = (TextView) view.findViewById(R.id.tv_oi_CustomMT2Date);
        tv_oi_CustomMT3Date = (TextView) view.findViewById(R.id.tv_oi_CustomMT3Date);
        ll_oi_CustomMT1Date = (LinearLayout) view.findViewById(R.id.ll_oi_CustomMT1Date);
        ll_oi_CustomMT2Date = (LinearLayout) view.findViewById(R.id.ll_oi_CustomMT2Date);
        ll_oi_CustomMT3Date = (LinearLayout) view.findViewById(R.id.ll_oi_CustomMT3Date);
        ll_oi_CustomMT1Date.setOnClickListener(this);
        ll_oi_CustomMT2Date.setOnClickListener(this);
        ll_oi_CustomMT3Date.setOnClickListener(this);
        // Brand, model, name, phone and plate are read from the car and consumer objects. The
        // watchers write name and phone into the main order instead, so edits land in a different
        // object than the one read here.
        tv_cha_che_jbxx_clpp.setText(checkOrder.getCar().getBrand());
        tv_cha_che_jbxx_clxh.setText(checkOrder.getCar().getModel());
        et_cha_che_jbxx_xm.setText(checkOrder.getConsumer().getConsumerName());
        et_cha_che_jbxx_sjhm.setText(checkOrder.getConsumer().getMobile());
        tv_cha_che_jbxx_cphm.setText(checkOrder.getCar().getCarCode());
        // Purchase time and permit due date pass through this class's getYYYYMM, the annual date
        // through Utils.getYYYYMM, and the TCI and VCI dates through Utils.getYYYYMMDD.
        tv_cha_che_jbxx_ccgmnf.setText(getYYYYMM(checkOrder.getMainOrder().getBuyTime()));
        tv_cha_che_jbxx_xszyxq.setText(getYYYYMM(checkOrder.getCar().getDrivingPermitDueDate()));
        et_cha_che_jbxx_bxgs.setText(checkOrder.getMainOrder().getInsuranceCompany());
        tv_oi_njdq.setText(Utils.getYYYYMM(checkOrder.getMainOrder().getAnnualDate()));
        tv_oi_syxdq.setText(Utils.getYYYYMMDD(checkOrder.getMainOrder().getTCIDueDate()));
        tv_oi_jqxdq.setText(Utils.getYYYYMMDD(checkOrder.getMainOrder().getVCIDueDate()));
        et_oi_CustomMT1Name.setText(checkOrder.getMainOrder().getCustomMT1Name());
        et_oi_CustomMT2Name.setText(checkOrder.getMainOrder().getCustomMT2Name());
        et_oi_CustomMT3Name.setText(checkOrder.getMainOrder().getCustomMT3Name());
        // An empty or null custom date is shown as today and is also written straight into the
        // model, because the watcher that would normally store it is not attached yet. Without the
        // setter, the model would keep null while the screen shows a date.
        if (checkOrder.getMainOrder().getCustomMT1Date() == null || checkOrder.getMainOrder().getCustomMT1Date().equals("")) {
            tv_oi_CustomMT1Date.setText(Utils.getNowTimeYYYYMMDD());
            checkOrder.getMainOrder().setCustomMT1Date(Utils.getNowTimeYYYYMMDD());
        } else {
            tv_oi_CustomMT1Date.setText(Utils.getYYYYMMDD(checkOrder.getMainOrder().getCustomMT1Date()));
        }

        if (checkOrder.getMainOrder().getCustomMT2Date() == null || checkOrder.getMainOrder().getCustomMT2Date().equals("")) {
            tv_oi_CustomMT2Date.setText(Utils.getNowTimeYYYYMMDD());
            checkOrder.getMainOrder().setCustomMT2Date(Utils.getNowTimeYYYYMMDD());
        } else {
            tv_oi_CustomMT2Date.setText(Utils.getYYYYMMDD(checkOrder.getMainOrder().getCustomMT2Date()));
        }

        if (checkOrder.getMainOrder().getCustomMT3Date() == null || checkOrder.getMainOrder().getCustomMT3Date().equals("")) {
            tv_oi_CustomMT3Date.setText(Utils.getNowTimeYYYYMMDD());
            checkOrder.getMainOrder().setCustomMT3Date(Utils.getNowTimeYYYYMMDD());
        } else {
            tv_oi_CustomMT3Date.setText(Utils.getYYYYMMDD(checkOrder.getMainOrder().getCustomMT3Date()));
        }

        tv_cha_che_jbxx_xslc.setText(checkOrder.getMainOrder().getMileage());
        // Shows the next-service mileage through Utils.getYYYYMMDD. When isOiFragment is true, the
        // branch below overwrites this with the raw stored value.
        ed_oi_xcbylc.setText(Utils.getYYYYMMDD(checkOrder.getMainOrder().getMileageMaintenance()));
        // Only in this mode are the maintenance dates, average mileage, requirements and remark
        // loaded. Otherwise these widgets keep their inflated text until the user changes them.
        if (isOiFragment == true) {
            tv_cha_che_jbxx_jyby.setText(Utils.getYYYYMMDD(checkOrder.getMainOrder().getOilMaintenance()));
            tv_cha_che_jbxx_ltby.setText(Utils.getYYYYMMDD(checkOrder.getMainOrder().getTireMaintenance()));
            tv_cha_che_jbxx_scpgh.setText(Utils.getYYYYMMDD(checkOrder.getMainOrder().getBrakeliningMaintenance()));
            et_cha_che_jbxx_ypjlc.setText(checkOrder.getMainOrder().getAvgMileage());
            et_cha_che_jbxx_khdyxq.setText(checkOrder.getMainOrder().getCRequirements());
            et_cha_che_jbxx_bz.setText(checkOrder.getMainOrder().getRemark());
            ed_oi_xcbylc.setText(checkOrder.getMainOrder().getMileageMaintenance());

        }

        // The custom-date rows got their listeners above; these are the text fields that open a
        // picker. Brand and model get no click listener in this method.
        tv_cha_che_jbxx_jyby.setOnClickListener(this);
        tv_cha_che_jbxx_ltby.setOnClickListener(this);
        tv_cha_che_jbxx_scpgh.setOnClickListener(this);
        tv_cha_che_jbxx_ccgmnf.setOnClickListener(this);
        tv_cha_che_jbxx_xszyxq.setOnClickListener(this);
        tv_oi_njdq.setOnClickListener(this);
        tv_oi_syxdq.setOnClickListener(this);
        tv_oi_jqxdq.setOnClickListener(this);
        //car end
    }


    @Override
    public void onClick(View view) {
        // Sends each clickable field to its picker. Full-date fields go to showDateDialog; the
        // purchase, permit and annual fields go to selectMonthTime. Any other ID does nothing.
        switch (view.getId()) {
            case R.id.tv_cha_che_jbxx_clpp:
                // Opens the brand list with type 4 and request code 31; onActivityResult matches
                // that code to fill in brand and model.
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
                selectMonthTime(tv_cha_che_jbxx_xszyxq);
                break;
            case R.id.tv_oi_njdq:
                selectMonthTime(tv_oi_njdq);
                break;
            case R.id.tv_oi_syxdq:
                showDateDialog(tv_oi_syxdq);
                break;
            case R.id.tv_oi_jqxdq:
                showDateDialog(tv_oi_jqxdq);
                break;
            case R.id.ll_oi_CustomMT1Date:
                showDateDialog(tv_oi_CustomMT1Date);
                break;
            case R.id.ll_oi_CustomMT2Date:
                showDateDialog(tv_oi_CustomMT2Date);
                break;
            case R.id.ll_oi_CustomMT3Date:
                showDateDialog(tv_oi_CustomMT3Date);
                break;
        }
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned Intent under code 31 is applied whatever the resultCode is. A pick that
        // returns no Intent changes nothing.
        if (data != null) {
            switch (requestCode) {
                case 31:
                    Bundle bundle = data.getExtras();
                    String carModelName = bundle.getString("carModelName");
                    String carBrandName = bundle.getString("carBrandName");
                    // These two views have watchers but no case in onTextChanged, so the new brand
                    // and model change only the screen, not checkOrder.
                    tv_cha_che_jbxx_clpp.setText(carBrandName);
                    tv_cha_che_jbxx_clxh.setText(carModelName);
                    break;
            }
        }
    }

    /**
     * Opens a full-date picker for one field. tv is captured by the listener and receives the
     * picked text; the field's watcher, not this method, then stores it in the model.
     */
    public void showDateDialog(final TextView tv) {
        // The dialog starts on today's date, not on the date the field currently shows.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePicker = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view,
                                          int selectedYear,
                                          int selectedMonth,
                                          int selectedDay) {
                        int year = selectedYear;
                        // DatePicker months are 0-based, so 1 is added. The parts are joined
                        // without zero padding, so month index 2 and day 5 give year + "-3-5".
                        int m = selectedMonth + 1;
                        int d = selectedDay;
                        // The text is set only when Utils.isDate accepts the picked date against
                        // today's. Otherwise a toast is shown and the field keeps its old text, so
                        // its watcher does not fire and the model is unchanged.
                        if (Utils.isDate(year + "-" + m + "-" + d, Utils.getNowTimeYYYYMMDD())) {
                            tv.setText(year + "-" + m + "-" + d);
                        } else {
                            ToastUtil.show(getActivity(), "必须大于当前时间!");
                        }
                    }
                }, year, monthOfYear, dayOfMonth);
        datePicker.show();
    }

    /**
     * Attaches one watcher per field, each keyed by the field's view ID so the shared factory
     * knows which main-order property to update. It must run after initViews. Every later setText,
     * whether from typing, the pickers or onActivityResult, goes through these watchers.
     */
    public void watchListener() {
        tv_cha_che_jbxx_clpp.addTextChangedListener(TextWatcher(R.id.tv_cha_che_jbxx_clpp));
        tv_cha_che_jbxx_clxh.addTextChangedListener(TextWatcher(R.id.tv_cha_che_jbxx_clxh));
        et_cha_che_jbxx_khdyxq.addTextChangedListener(TextWatcher(R.id.et_cha_che_jbxx_khdyxq));
        tv_cha_che_jbxx_jyby.addTextChangedListener(TextWatcher(R.id.tv_cha_che_jbxx_jyby));
        tv_cha_che_jbxx_ltby.addTextChangedListener(TextWatcher(R.id.tv_cha_che_jbxx_ltby));
        tv_cha_che_jbxx_scpgh.addTextChangedListener(TextWatcher(R.id.tv_cha_che_jbxx_scpgh));
        et_cha_che_jbxx_bz.addTextChangedListener(TextWatcher(R.id.et_cha_che_jbxx_bz));
        et_cha_che_jbxx_bxgs.addTextChangedListener(TextWatcher(R.id.et_cha_che_jbxx_bxgs));
        tv_oi_njdq.addTextChangedListener(TextWatcher(R.id.tv_oi_njdq));
        tv_cha_che_jbxx_ccgmnf.addTextChangedListener(TextWatcher(R.id.tv_cha_che_jbxx_ccgmnf));
        tv_cha_che_jbxx_xszyxq.addTextChangedListener(TextWatcher(R.id.tv_cha_che_jbxx_xszyxq));
        et_cha_che_jbxx_ypjlc.addTextChangedListener(TextWatcher(R.id.et_cha_che_jbxx_ypjlc));
        tv_cha_che_jbxx_xslc.addTextChangedListener(TextWatcher(R.id.tv_cha_che_jbxx_xslc));
        et_cha_che_jbxx_xm.addTextChangedListener(TextWatcher(R.id.et_cha_che_jbxx_xm));
        et_cha_che_jbxx_sjhm.addTextChangedListener(TextWatcher(R.id.et_cha_che_jbxx_sjhm));
        ed_oi_xcbylc.addTextChangedListener(TextWatcher(R.id.ed_oi_xcbylc));
        tv_oi_jqxdq.addTextChangedListener(TextWatcher(R.id.tv_oi_jqxdq));
        tv_oi_syxdq.addTextChangedListener(TextWatcher(R.id.tv_oi_syxdq));
        tv_oi_CustomMT1Date.addTextChangedListener(TextWatcher(R.id.tv_oi_CustomMT1Date));
        tv_oi_CustomMT2Date.addTextChangedListener(TextWatcher(R.id.tv_oi_CustomMT2Date));
        tv_oi_CustomMT3Date.addTextChangedListener(TextWatcher(R.id.tv_oi_CustomMT3Date));
        et_oi_CustomMT1Name.addTextChangedListener(TextWatcher(R.id.et_oi_CustomMT1Name));
        et_oi_CustomMT2Name.addTextChangedListener(TextWatcher(R.id.et_oi_CustomMT2Name));
        et_oi_CustomMT3Name.addTextChangedListener(TextWatcher(R.id.et_oi_CustomMT3Name));
    }

    /**
     * Builds a watcher bound to one view ID. Only onTextChanged does work; the other two callbacks
     * are empty.
     */
    public TextWatcher TextWatcher(final int tvId) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The whole current text, not just the changed span, becomes the new value, so
                // each keystroke replaces the stored string. A field cleared by the user stores an
                // empty string, not null.
                String text = s.toString();
                // Each case writes only when the stored value is null or differs, so setting
                // identical text leaves the model alone. IDs with no case here, such as brand and
                // model, are ignored.
                switch (tvId) {
                    case R.id.et_cha_che_jbxx_xm:
                        if (checkOrder.getMainOrder().getConsumerName() == null || !checkOrder.getMainOrder().getConsumerName().equals(text)) {
                            checkOrder.getMainOrder().setConsumerName(text);
                        }
                        break;
                    case R.id.et_cha_che_jbxx_sjhm:
                        if (checkOrder.getMainOrder().getMobile() == null || !checkOrder.getMainOrder().getMobile().equals(text)) {
                            checkOrder.getMainOrder().setMobile(text);
                        }
                        break;
                    case R.id.tv_cha_che_jbxx_xslc:
                        if (checkOrder.getMainOrder().getMileage() == null || !checkOrder.getMainOrder().getMileage().equals(text)) {
                            checkOrder.getMainOrder().setMileage(text);
                        }
                        break;
                    case R.id.et_cha_che_jbxx_ypjlc:
                        if (checkOrder.getMainOrder().getAvgMileage() == null || !checkOrder.getMainOrder().getAvgMileage().equals(text)) {
                            checkOrder.getMainOrder().setAvgMileage(text);
                        }
                        break;
                    case R.id.et_cha_che_jbxx_khdyxq:
                        if (checkOrder.getMainOrder().getCRequirements() == null || !checkOrder.getMainOrder().getCRequirements().equals(text)) {
                            checkOrder.getMainOrder().setCRequirements(text);
                        }
                        break;
                    case R.id.tv_cha_che_jbxx_jyby:
                        if (checkOrder.getMainOrder().getOilMaintenance() == null || !checkOrder.getMainOrder().getOilMaintenance().equals(text)) {
                            checkOrder.getMainOrder().setOilMaintenance(text);
                        }
                        break;
                    case R.id.tv_cha_che_jbxx_ltby:
                        if (checkOrder.getMainOrder().getTireMaintenance() == null || !checkOrder.getMainOrder().getTireMaintenance().equals(text)) {
                            checkOrder.getMainOrder().setTireMaintenance(text);
                        }
                        break;
                    case R.id.tv_cha_che_jbxx_scpgh:
                        if (checkOrder.getMainOrder().getBrakeliningMaintenance() == null || !checkOrder.getMainOrder().getBrakeliningMaintenance().equals(text)) {
                            checkOrder.getMainOrder().setBrakeliningMaintenance(text);
                        }
                        break;
                    case R.id.et_cha_che_jbxx_bz:
                        if (checkOrder.getMainOrder().getRemark() == null || !checkOrder.getMainOrder().getRemark().equals(text)) {
                            checkOrder.getMainOrder().setRemark(text);
                        }
                        break;
                    case R.id.tv_cha_che_jbxx_ccgmnf:
                        if (checkOrder.getMainOrder().getBuyTime() == null || !checkOrder.getMainOrder().getBuyTime().equals(text)) {
                            checkOrder.getMainOrder().setBuyTime(text);
                        }
                        break;
                    case R.id.tv_cha_che_jbxx_xszyxq:
                        if (checkOrder.getMainOrder().getDrivingPermitDueDate() == null || !checkOrder.getMainOrder().getDrivingPermitDueDate().equals(text)) {
                            checkOrder.getMainOrder().setDrivingPermitDueDate(text);
                        }
                        break;
                    case R.id.et_cha_che_jbxx_bxgs:
                        if (checkOrder.getMainOrder().getInsuranceCompany() == null || !checkOrder.getMainOrder().getInsuranceCompany().equals(text)) {
                            checkOrder.getMainOrder().setInsuranceCompany(text);
                        }
                        break;
                    case R.id.ed_oi_xcbylc:
                        if (checkOrder.getMainOrder().getMileageMaintenance() == null || !checkOrder.getMainOrder().getMileageMaintenance().equals(text)) {
                            checkOrder.getMainOrder().setMileageMaintenance(text);
                        }
                        break;
                    case R.id.tv_oi_njdq:
                        if (checkOrder.getMainOrder().getAnnualDate() == null || !checkOrder.getMainOrder().getAnnualDate().equals(text)) {
                            checkOrder.getMainOrder().setAnnualDate(text);
                        }
                        break;
                    case R.id.tv_oi_syxdq:
                        if (checkOrder.getMainOrder().getTCIDueDate() == null || !checkOrder.getMainOrder().getTCIDueDate().equals(text)) {
                            checkOrder.getMainOrder().setTCIDueDate(text);
                        }
                        break;
                    case R.id.tv_oi_jqxdq:
                        if (checkOrder.getMainOrder().getVCIDueDate() == null || !checkOrder.getMainOrder().getVCIDueDate().equals(text)) {
                            checkOrder.getMainOrder().setVCIDueDate(text);
                        }
                        break;
                    case R.id.et_oi_CustomMT1Name:
                        if (checkOrder.getMainOrder().getCustomMT1Name() == null || !checkOrder.getMainOrder().getCustomMT1Name().equals(text)) {
                            checkOrder.getMainOrder().setCustomMT1Name(text);
                        }
                        break;
                    // Custom dates arrive from showDateDialog as unpadded year-month-day text and
                    // replace whatever initViews stored, including the today value it filled in
                    // for an empty date.
                    case R.id.tv_oi_CustomMT1Date:
                        if (checkOrder.getMainOrder().getCustomMT1Date() == null || !checkOrder.getMainOrder().getCustomMT1Date().equals(text)) {
                            checkOrder.getMainOrder().setCustomMT1Date(text);
                        }
                        break;
                    case R.id.et_oi_CustomMT2Name:
                        if (checkOrder.getMainOrder().getCustomMT2Name() == null || !checkOrder.getMainOrder().getCustomMT2Name().equals(text)) {
                            checkOrder.getMainOrder().setCustomMT2Name(text);
                        }
                        break;
                    case R.id.tv_oi_CustomMT2Date:
                        if (checkOrder.getMainOrder().getCustomMT2Date() == null || !checkOrder.getMainOrder().getCustomMT2Date().equals(text)) {
                            checkOrder.getMainOrder().setCustomMT2Date(text);
                        }
                        break;
                    case R.id.et_oi_CustomMT3Name:
                        if (checkOrder.getMainOrder().getCustomMT3Name() == null || !checkOrder.getMainOrder().getCustomMT3Name().equals(text)) {
                            checkOrder.getMainOrder().setCustomMT3Name(text);
                        }
                        break;
                    case R.id.tv_oi_CustomMT3Date:
                        if (checkOrder.getMainOrder().getCustomMT3Date() == null || !checkOrder.getMainOrder().getCustomMT3Date().equals(text)) {
                            checkOrder.getMainOrder().setCustomMT3Date(text);
                        }
                        break;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * Converts a timestamp shaped yyyy-MM-dd'T'HH:mm:ss to yyyy-MM. Strings of nine characters or
     * fewer, null included, are returned untouched, so a value already in yyyy-MM form passes
     * through. A longer value that does not match, such as a ten-character yyyy-MM-dd with no T
     * part, throws ParseException and yields an empty string. Parsing stops where the pattern
     * ends, so extra text after the seconds is accepted.
     */
    public static String getYYYYMM(String dateString) {
        if (dateString != null && dateString.length() > 9) {
            SimpleDateFormat sdf;
            Date date; //如果使用 Date date=sdf.parse(date);必须处理throws ParseException
            try {
                if (dateString != null) {
                    sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    date = sdf.parse(dateString);
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM");
                    dateString = sf.format(date);
                } else {
                    dateString = "";
                }
            } catch (ParseException e) {
                e.printStackTrace();
                dateString = "";
            }
        }
        return dateString;
    }

    // date1、date2 按 yyyy-MM 解析比较
    // date1 >= date2 true否则false
    public boolean isDate(String date1, String date2) {
        boolean flag = false;
        try {
            // parse reads only as much text as the pattern needs, so full yyyy-MM-dd strings
            // compare by year and month alone. Two days in the same month compare equal and give
            // true.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);
            if (d1.getTime() >= d2.getTime()) {
                flag = true;
            }
        } catch (ParseException e) {
            // Unparseable input leaves flag false, so a bad string is treated as earlier.
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Opens the month picker, starting on the current year and month. The picked day is ignored:
     * the day is set to 1, then YEAR and MONTH are set on a calendar that keeps today's time. The field
     * then receives "yyyy-MM" text, which its watcher stores as-is.
     */
    private void selectMonthTime(final TextView tv) {
        // Created once per call and captured by the listener, so the picked year and month are
        // applied on top of today's time of day. No state is shared between dialogs.
        final Calendar calendar = Calendar.getInstance();
        // The final argument is passed through to MonPickerDialog unchanged.
        MonPickerDialog monthPickerDialog = new MonPickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // Forcing day 1 keeps the month from rolling over. If today's day were kept, a 31
                // with a 30-day month picked would resolve into the next month under the lenient
                // calendar, and the text would show the wrong month.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                // The yyyy-MM pattern gives a zero-padded year-month string, unlike the unpadded
                // text that showDateDialog writes, so month fields and full-date fields store
                // differently shaped values.
                tv.setText(clanderTodatetime(calendar, "yyyy-MM"));
            }
        }, calendar.get(Calendar.YEAR), calendar
                .get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 1);
        monthPickerDialog.show();
    }

    /**
     * Formats the calendar's instant with the given SimpleDateFormat pattern in the default time
     * zone and locale, building a new formatter on each call.
     */
    public static String clanderTodatetime(Calendar calendar, String style) {
        SimpleDateFormat formatter = new SimpleDateFormat(style);
        return formatter.format(calendar.getTime());
    }
}
