/*
 * Lets the user set a new password, using a phone number and token passed in as intent extras.
 * Each of the two password fields shows a clear icon while it holds text. Tapping the reset row
 * checks that both fields are filled and equal, then FindPassword posts the phone, token and new
 * password. Success closes this screen and any held ForgetPwdActivity instance, while failures are
 * reported through handler.
 */
package com.calvilia.maxxisscan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetActivity extends BaseActivity {

    /**
     * Code 1001 calls Utils.showBuilder after a 401 response, and 2001 toasts msg.obj unless it is
     * empty; other codes are ignored.
     */
    Handler handler=new Handler(){
        public void handleMessage(Message msg){
            switch(msg.what){
                case 1001:
                    Utils.showBuilder(null,ResetActivity.this);
                    break;
                case 2001:
                    String msgStr=msg.obj.toString();
                    if(!msgStr.equals("")){
                        ToastUtil.show(ResetActivity.this, msgStr);
                    }
                    break;
            }
        }
    };

    @BindView(R.id.et_new_psd)
    EditText et_new_psd;
    @BindView(R.id.iv_close_psd)
    ImageView iv_close_psd;
    @BindView(R.id.et_new_psd_to)
    EditText et_new_psd_to;
    @BindView(R.id.iv_close_psd_to)
    ImageView iv_close_psd_to;
    @BindView(R.id.ll_reset)
    LinearLayout ll_reset;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);
        ButterKnife.bind(this);
        initBaseViews();
        init();
    }



    private void init(){
        setTitle("重置密码");

        et_new_psd.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s,int start,int count,int after){

            }

            @Override
            public void onTextChanged(CharSequence s,int start,int before,int count){

            }

            @Override
            public void afterTextChanged(Editable s){
                if(!TextUtils.isEmpty(s.toString())){
                    iv_close_psd.setVisibility(View.VISIBLE);
                }else{
                    // INVISIBLE rather than GONE keeps the icon's space, so the row layout does
                    // not shift as text appears.
                    iv_close_psd.setVisibility(View.INVISIBLE);
                }
            }
        });
        et_new_psd_to.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s,int start,int count,int after){

            }

            @Override
            public void onTextChanged(CharSequence s,int start,int before,int count){

            }

            @Override
            public void afterTextChanged(Editable s){
                if(!TextUtils.isEmpty(s.toString())){
                    iv_close_psd_to.setVisibility(View.VISIBLE);
                }else{
                    iv_close_psd_to.setVisibility(View.INVISIBLE);
                }
            }
        });
    }



    /**
     * Each clear icon empties its own field, and the watchers above then hide that icon.
     */
    @OnClick({R.id.iv_close_psd,R.id.iv_close_psd_to,R.id.ll_reset,})
    public void onViewClicked(View view){
        switch(view.getId()){
            case R.id.iv_close_psd:
                et_new_psd.setText("");
                break;
            case R.id.iv_close_psd_to:
                et_new_psd_to.setText("");
                break;
            case R.id.ll_reset:
                String new_psd=et_new_psd.getText().toString();
                String new_psd_to=et_new_psd_to.getText().toString();
                // Checks run in order and stop at the first failure, so only one toast shows:
                // empty new password, then empty confirmation, then mismatch.
                if(TextUtils.isEmpty(new_psd)){
                    ToastUtil.show(ResetActivity.this, "请输入新密码");
                    return;
                }
                if(TextUtils.isEmpty(new_psd_to)){
                    ToastUtil.show(ResetActivity.this, "请输入确认新密码");
                    return;
                }
                if(!new_psd.equals(new_psd_to)){
                    ToastUtil.show(ResetActivity.this, "新密码与确认新密码不相同");
                    return;
                }
                FindPassword(new_psd);
                break;
        }
    }

    private void FindPassword(String new_psd){
        HashMap<String,String> map=new HashMap<String,String>();
        // Both values come from the launching intent; if an extra is missing, the map holds null
        // for that key.
        map.put("Mobile",getIntent().getStringExtra("Phone"));
        map.put("Token",getIntent().getStringExtra("Token"));
        map.put("NewPassword",new_psd);
        // Only the key names are logged, so the password value stays out of the log.
        MLog.i("重置密码:",map.keySet().toString());
        NetCallBackVolley ncbv=new NetCallBackVolley(){
            @Override
            public void onMyRespone(String response){
                MLog.i("重置密码:"+response);
                try{
                    JSONObject jsonObject=new JSONObject(response);
                    Boolean status=jsonObject.getBoolean("Success");
                    if(status){
                        ToastUtil.show(ResetActivity.this, "重置成功");
                        // Closes the earlier forgot-password screen through its static reference,
                        // if set, so Back does not return to it.
                        if(null!=ForgetPwdActivity.forgetPwdActivity)ForgetPwdActivity.forgetPwdActivity.finish();
                        finish();
                    }else{
                        // On a server failure the Message text goes to handler as code 2001.
                        String strmsg=jsonObject.getString("Message");
                        Message msg=new Message();
                        msg.obj=strmsg;
                        msg.what=2001;
                        handler.sendMessage(msg);
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error){
                MLog.i(error.toString());
                if (error.networkResponse!=null&&error.networkResponse.statusCode==401){
                    handler.sendEmptyMessage(1001);
                }else{
                    ToastUtil.showNetworkError(ResetActivity.this);
                }
            }
        };
        // When offline, the request is dropped without any toast.
        if(!Utils.isNetworkAvailable(this))return;
        HttpVolley.volleStringRequestPost(Urls.FindPassword,map,ncbv);
    }
}
