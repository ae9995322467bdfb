/*
 * Creates or edits one employee record and posts it to the server. An Employees extra under
 * "Employees" switches the screen into edit mode: name and account are filled in and locked, and
 * the phone, status and position are shown. Two popup pickers write the chosen status and position
 * into their labels and into lastZt, lastJob and Status. Save checks the inputs in a fixed order,
 * then SaveEmployee reads the fields and labels back into a form map. On success the activity sets
 * result 1 and finishes; a server error message and a 401 are routed through the handler.
 */
package com.calvilia.maxxisscan.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.entity.Employees;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddEmployeesActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.iv_name_delete)
    ImageView iv_name_delete;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.iv_phone_delete)
    ImageView iv_phone_delete;
    @BindView(R.id.et_user)
    EditText et_user;
    @BindView(R.id.iv_user_delete)
    ImageView iv_user_delete;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.iv_password_delete)
    ImageView iv_password_delete;
    @BindView(R.id.tv_zw)
    TextView tv_zw;
    @BindView(R.id.iv_zw)
    ImageView iv_zw;
    @BindView(R.id.tv_zt)
    TextView tv_zt;
    @BindView(R.id.iv_zt)
    ImageView iv_zt;
    @BindView(R.id.ll_save)
    LinearLayout ll_save;
    
    /**
     * Holds the position popup from the latest showJob call; each call replaces it with a new
     * window.
     */
    private PopupWindow JobPop;
    /**
     * Text of the last status picked in the popup, used to colour that option orange on the next
     * open; init never sets it, so it is null until the user picks once.
     */
    String lastZt;
    /**
     * Same role as lastZt for the position popup; null until a position is picked.
     */
    String lastJob;
    Gson gson;
    Employees employees;
    /**
     * Stays 0 for a new employee until a status is picked, and that 0 is what SaveEmployee would
     * send.
     */
    int  Status;//1在职 2试用 3离职
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_employees);
        // Binding must come before init, which reads every bound view.
        ButterKnife.bind(this);
        initBaseViews();
        init();
    }

    private void init() {
        gson = new Gson();
        // A null extra means a new employee; the same null check later decides the EmployeeId sent
        // on save.
        employees = (Employees) getIntent().getSerializableExtra("Employees");
        if (employees==null){
            setTitle("新增员工");
        }else {
            setTitle("修改员工");
            //不能修改员工姓名和账号
            et_name.setEnabled(false);
            et_name.setText(employees.getEmployeeName());
            et_user.setEnabled(false);
            et_user.setText(employees.getUserName());
            if (!TextUtils.isEmpty(employees.getMobile())){
                et_phone.setText(employees.getMobile());
            }

            // A status outside 1 to 3 leaves the label unchanged and Status at 0.
            switch (employees.getStatus()){
                case 1: tv_zt.setText("在职");Status=1;  break;
                case 2: tv_zt.setText("试用");Status=2;   break;
                case 3: tv_zt.setText("离职");Status=3;   break;
            }

            if (!TextUtils.isEmpty(employees.getPosition())){
                tv_zw.setText(employees.getPosition());
            }
        }



        
        // The watchers are attached after the prefill above, so prefilled text does not run them;
        // each clear icon keeps its layout visibility until the first edit in its field.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())){
                    // INVISIBLE rather than GONE keeps the icon's space, so the text field does
                    // not shift width as the icon toggles.
                    iv_name_delete.setVisibility(View.INVISIBLE);
                }else {
                    iv_name_delete.setVisibility(View.VISIBLE);
                }
                
            }
        });
        
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())){
                    iv_phone_delete.setVisibility(View.INVISIBLE);
                }else {
                    iv_phone_delete.setVisibility(View.VISIBLE);
                }

            }
        });
        et_user.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())){
                    iv_user_delete.setVisibility(View.INVISIBLE);
                }else {
                    iv_user_delete.setVisibility(View.VISIBLE);
                }

            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())){
                    iv_password_delete.setVisibility(View.INVISIBLE);
                }else {
                    iv_password_delete.setVisibility(View.VISIBLE);
                }

            }
        });
        
        
    }

    /**
     * The text label and the arrow icon of each picker open the same popup.
     */
    @OnClick({R.id.iv_name_delete, R.id.iv_phone_delete, R.id.iv_user_delete, R.id.iv_password_delete,
              R.id.tv_zw, R.id.iv_zw, R.id.tv_zt, R.id.iv_zt, R.id.ll_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_name_delete: 
                // Clearing the text runs the field's watcher, which hides this icon again.
                et_name.setText("");
                break;
            case R.id.iv_phone_delete:
                et_phone.setText("");
                break;
            case R.id.iv_user_delete:
                et_user.setText("");
                break;
            case R.id.iv_password_delete:
                et_password.setText("");
                break;
            case R.id.tv_zw:
                showJob();
                break;
            case R.id.iv_zw:
                showJob();
                break;
            case R.id.tv_zt:
                showZt();
                break;
            case R.id.iv_zt:
                showZt();
                break;
            case R.id.ll_save:
                // Each check that fails shows a toast and returns, so no request is sent until all
                // of them pass; in edit mode the locked name and account are checked with their
                // prefilled values.
                String name = et_name.getText().toString();
                String user = et_user.getText().toString();
                String password = et_password.getText().toString();
                String phone = et_phone.getText().toString();
                
                if (TextUtils.isEmpty(name)){
                    ToastUtil.show(this,"请输入员工姓名");

                    return;
                }
                if (TextUtils.isEmpty(user)){
                    ToastUtil.show(this,"请输入登录账号");
                    return;
                }
                // Fewer than 6 characters is rejected: "abc12" (5) fails and "abc123" (6) passes.
                if (user.length()<6){
                    ToastUtil.show(this,"账号长度需要大于5位");
                    return;
                }
                
                // The password field is never prefilled, so a password must be typed in edit mode
                // as well.
                if (TextUtils.isEmpty(password)){
                    ToastUtil.show(this,"请输入密码");
                    return;
                }
                if (password.length()<6){
                    ToastUtil.show(this,"密码长度需要大于5位");
                    return;
                }
                
                // Only the first character and the length are checked: "13800001111" passes,
                // "23800001111" gets the format message, and an empty field gets the 11-digit
                // prompt.
                if (!TextUtils.isEmpty(phone)) {
                    if (phone.startsWith("1") && phone.length() == 11) {
                    } else {
                        ToastUtil.show(this,"手机号格式有误");
                        return;
                    }
                } else {
                    ToastUtil.show(this,"请输入11位手机号");
                    return;
                }
                
                // Phone, position and status are not passed in; SaveEmployee reads them from the
                // views and the Status field itself.
                SaveEmployee(name,user,password);
                

                break;
        }
    }



    private void showZt() {
        // Inflating a fresh layout on each call means the orange highlight below is the only state
        // carried between opens.
        View view = LayoutInflater.from(this).inflate(R.layout.pp_zzzt, null);
        LinearLayout ll_zt = (LinearLayout) view.findViewById(R.id.ll_zt);
        TextView tv_zz = (TextView) view.findViewById(R.id.tv_zz);
        TextView tv_lz = (TextView) view.findViewById(R.id.tv_lz);
        TextView tv_sy = (TextView) view.findViewById(R.id.tv_sy);

        if (!TextUtils.isEmpty(lastZt)) {
            // Every child of ll_zt is cast to TextView; the child whose text equals lastZt is
            // coloured orange.
            for (int i = 0; i < ll_zt.getChildCount(); i++) {
                TextView childAt = (TextView) ll_zt.getChildAt(i);
                if (childAt.getText().toString().equals(lastZt)) {
                    childAt.setTextColor(getResources().getColor(R.color.orange));
                }
            }
        }
        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        final PopupWindow statusPop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        statusPop.setOutsideTouchable(true);
        statusPop.setBackgroundDrawable(new BitmapDrawable());
        statusPop.setTouchable(true);
        statusPop.setFocusable(true);//获取焦点
        // Dims the whole activity window to half opacity while the popup shows; the dismiss
        // listener restores it to 1.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);

        statusPop.setAnimationStyle(R.style.report_popwindow_anim_style);
        int[] location = new int[2];
        // The popup is placed right under the title bar: with the title at y=72 and 96 px high,
        // the popup's top edge is at y=168.
        ll_title.getLocationOnScreen(location);
        //location[0]为x, location[1]为y
        statusPop.showAtLocation(ll_title, Gravity.TOP, location[0], location[1] + ll_title.getHeight());
        statusPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }

        });

        // Each option dismisses the popup, then writes its label text, lastZt and the matching
        // Status code.
        tv_zz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusPop.dismiss();
                tv_zt.setText("在职");
                lastZt="在职";
                Status=1;
            }
        });

        tv_lz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusPop.dismiss();
                tv_zt.setText("离职");
                lastZt="离职";
                Status=3;
            }
        });
        tv_sy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusPop.dismiss();
                tv_zt.setText("试用");
                lastZt="试用";
                Status=2;
            }
        });

    }

    private void showJob() {
        View view = LayoutInflater.from(this).inflate(R.layout.pp_zw, null);
        LinearLayout ll_zw = (LinearLayout) view.findViewById(R.id.ll_zw);

        // The options sit in rows; only LinearLayout children of ll_zw are searched, and every
        // child of a row is cast to TextView.
        for (int i = 0; i < ll_zw.getChildCount(); i++) {
            if (ll_zw.getChildAt(i) instanceof LinearLayout) {
                LinearLayout childAt = (LinearLayout) ll_zw.getChildAt(i);
                for (int j = 0; j < childAt.getChildCount(); j++) {
                    TextView childText = (TextView) childAt.getChildAt(j);
                    if (childText.getText().toString().equals(lastJob)) {
                        childText.setTextColor(getResources().getColor(R.color.orange));
                    }
                }
            }
        }

        // The 21 option views are looked up only so that the helper below can attach a listener to
        // each one.
        final TextView tv_dz = (TextView) view.findViewById(R.id.tv_dz);
        final TextView tv_fdz = (TextView) view.findViewById(R.id.tv_fdz);
        final TextView tv_bmzg = (TextView) view.findViewById(R.id.tv_bmzg);
        final TextView tv_kg = (TextView) view.findViewById(R.id.tv_kg);
        final TextView tv_yx = (TextView) view.findViewById(R.id.tv_yx);
        final TextView tv_kj = (TextView) view.findViewById(R.id.tv_kj);
        final TextView tv_cw = (TextView) view.findViewById(R.id.tv_cw);
        final TextView tv_qt = (TextView) view.findViewById(R.id.tv_qt);
        final TextView tv_jd = (TextView) view.findViewById(R.id.tv_jd);
        final TextView tv_xtg = (TextView) view.findViewById(R.id.tv_xtg);
        final TextView tv_jxxt = (TextView) view.findViewById(R.id.tv_jxxt);
        final TextView tv_yqxt = (TextView) view.findViewById(R.id.tv_yqxt);
        final TextView tv_bjxt = (TextView) view.findViewById(R.id.tv_bjxt);
        final TextView tv_jxg = (TextView) view.findViewById(R.id.tv_jxg);
        final TextView tv_mrg = (TextView) view.findViewById(R.id.tv_mrg);
        final TextView tv_xcg = (TextView) view.findViewById(R.id.tv_xcg);
        final TextView tv_jxjj = (TextView) view.findViewById(R.id.tv_jxjj);
        final TextView tv_mrjj = (TextView) view.findViewById(R.id.tv_mrjj);
        final TextView tv_tmjj = (TextView) view.findViewById(R.id.tv_tmjj);
        final TextView tv_yqjj = (TextView) view.findViewById(R.id.tv_yqjj);
        final TextView tv_bjjj = (TextView) view.findViewById(R.id.tv_bjjj);

        JobPop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        JobPop.setOutsideTouchable(true);
        JobPop.setBackgroundDrawable(new BitmapDrawable());
        JobPop.setTouchable(true);
        JobPop.setFocusable(true);//获取焦点

        // The same window dimming is used as in showZt, and it is undone in onDismiss.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);

        JobPop.setAnimationStyle(R.style.report_popwindow_anim_style);
        int[] location = new int[2];
        ll_title.getLocationOnScreen(location);
        //location[0]为x, location[1]为y
        JobPop.showAtLocation(ll_title, Gravity.TOP, location[0], location[1] + ll_title.getHeight());
        JobPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }

        });

        // Each option goes through the same helper, so all 21 behave the same way.
        OnClickListener(tv_dz, JobPop);
        OnClickListener(tv_fdz, JobPop);
        OnClickListener(tv_bmzg, JobPop);
        OnClickListener(tv_kg, JobPop);
        OnClickListener(tv_yx, JobPop);
        OnClickListener(tv_kj, JobPop);
        OnClickListener(tv_cw, JobPop);
        OnClickListener(tv_qt, JobPop);
        OnClickListener(tv_jd, JobPop);
        OnClickListener(tv_xtg, JobPop);
        OnClickListener(tv_jxxt, JobPop);
        OnClickListener(tv_yqxt, JobPop);
        OnClickListener(tv_bjxt, JobPop);
        OnClickListener(tv_jxg, JobPop);
        OnClickListener(tv_mrg, JobPop);
        OnClickListener(tv_xcg, JobPop);
        OnClickListener(tv_jxjj, JobPop);
        OnClickListener(tv_mrjj, JobPop);
        OnClickListener(tv_tmjj, JobPop);
        OnClickListener(tv_yqjj, JobPop);
        OnClickListener(tv_bjjj, JobPop);

    }

    /**
     * The option's own label text becomes both the position label and lastJob, so the text shown
     * in the popup is exactly what is sent as Position.
     */
    private void OnClickListener(final TextView textView, final PopupWindow jobPop) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jobPop.dismiss();
                tv_zw.setText(textView.getText().toString());
                lastJob = textView.getText().toString();
            }
        });
    }

    //保存员工信息
    private void SaveEmployee(String name,String user,String password){
        // Every value is sent as a string form field.
        HashMap<String, String> map = new HashMap<>();
        //员工id为0是表示新增
        if (employees==null){
            map.put("EmployeeId","0");
        }else {
            // In edit mode the existing id is sent, which makes this save an update of that
            // record.
            map.put("EmployeeId",employees.getEmployeeId());
        }
        
        map.put("EmployeeName",name);
        map.put("Mobile",et_phone.getText().toString());
        // Position is whatever tv_zw shows, which is its layout text if no option was picked.
        map.put("Position",tv_zw.getText().toString());
        map.put("UserName",user);
        map.put("Password",password);
        // The code is sent as a decimal string, for example 2 becomes "2".
        map.put("Status",""+Status);
        //日志中不输出密码
        HashMap<String, String> logMap = new HashMap<>(map);
        logMap.remove("Password");
        MLog.i("保存员工信息:",logMap.toString());
        
        // These callbacks handle the two outcomes of the POST: a parsed reply and a Volley error.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("保存员工信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws if "Success" is missing or is not a boolean; the catch
                    // below only prints the stack trace, so the user sees no message.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status){
                        ToastUtil.show(AddEmployeesActivity.this,"保存成功");
                        // Result code 1 tells the activity that started this screen that the save
                        // went through.
                        setResult(1,new Intent());
                        finish();
                        
                    }else {
                        String  strmsg = jsonObject.getString("Message");
                        // The server's Message text is passed to the handler under what 2001
                        // rather than shown directly.
                        Message msg = new Message();
                        msg.obj=strmsg;
                        msg.what=2001;
                        handler.sendMessage(msg);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                // networkResponse is null for timeouts and failed connections, so only a real HTTP
                // 401 goes to the 1001 branch; every other error shows the network-error toast.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    // HTTP Status Code: 401 Unauthorized
                    handler.sendEmptyMessage(1001);

                } else {
                    ToastUtil.showNetworkError(AddEmployeesActivity.this);
                }
            }
        };
        // When no network is available the request is skipped, and nothing here tells the user.
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestPost(Urls.SaveEmployee, map, ncbv);
        }
    }

    /**
     * Created on the main thread along with the activity, so handleMessage runs on the UI thread
     * and may show dialogs and toasts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // 1001 comes from a 401 response and opens the dialog built by
                    // Utils.showBuilder.
                    Utils.showBuilder(null, AddEmployeesActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty server message shows nothing.
                    if (!msgStr.equals("")) {
                        ToastUtil.show(AddEmployeesActivity.this, msgStr);
                    }
                    break;
            }
        }

    };

    
    

    
}
