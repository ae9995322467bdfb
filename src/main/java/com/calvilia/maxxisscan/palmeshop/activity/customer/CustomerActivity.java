/*
 * Shows one customer's details from the "customer" extra. When an adviser id is set, it fetches
 * the adviser's name into the consultant field. The edit icon opens UpdateCustomerActivity with
 * request 4; the edited customer that comes back is re-rendered and sets isChange. A caller that
 * started this screen with type 897 then receives result 897 on back. The static customerActivity
 * points at the live instance from onCreate until onDestroy.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderEmployee;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.lang.reflect.Type;

public class CustomerActivity extends BaseTwoActivity {
    /**
     * Set in onCreate and cleared in onDestroy, so while it is non-null it refers to the current
     * instance.
     */
    public static CustomerActivity customerActivity;
    Customer customer;
    /**
     * From the "type" extra, defaulting to 0; 896 is forwarded to the editor, and 897 turns on the
     * result sent on back.
     */
    int type;

    @BindView(R.id.rl_customer_label)
    RelativeLayout rl_customer_label;
    @BindView(R.id.hsv_customer_label)
    HorizontalScrollView hsv_customer_label;
    /**
     * Set only when the editor returns data for request 4.
     */
    boolean isChange;
    @BindView(R.id.et_customer_name)
    TextView et_customer_name;
    @BindView(R.id.et_customer_mobile)
    TextView et_customer_mobile;
    @BindView(R.id.tv_customer_sex)
    TextView tv_customer_sex;
    @BindView(R.id.tv_customer_birthday)
    TextView  tv_customer_birthday;
    @BindView(R.id.tv_customer_type)
    TextView  tv_customer_type;
    @BindView(R.id.et_customer_email)
    TextView et_customer_email;
    @BindView(R.id.et_customer_WeChat)
    TextView et_customer_WeChat;
    @BindView(R.id.tv_customer_remark)
    TextView  tv_customer_remark;

    @BindView(R.id.tv_customer_exclusive_consultant)
    TextView  tv_customer_exclusive_consultant;
    @BindView(R.id.et_customer_company_name)
    TextView et_customer_company_name;
    @BindView(R.id.tv_customer_address)
    TextView  tv_customer_address;
    @BindView(R.id.ll_customer_detailed_address)
    TextView  tv_customer_detailed_address;
    @BindView(R.id.tv_customer_create)
    TextView  tv_customer_create;

    @BindView(R.id.tv_customer_edit)
    TextView  tv_customer_edit;
    @BindView(R.id.tv_customer_edit_time)
    TextView  tv_customer_edit_time;

    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.ll_customer_label)
    LinearLayout ll_customer_label;
    @BindView(R.id.ll_car_reception_label_items)
    LinearLayout ll_car_reception_label_items;
    @BindView(R.id.ll_customer_contact_address)
    LinearLayout ll_customer_contact_address;

    @BindView(R.id.ll_update_customer_birthday)
    LinearLayout ll_update_customer_birthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        ButterKnife.bind(this);
        customerActivity = this;
        initBaseViews();
        setTitle(getString(R.string.customer_title));

        customer = (Customer) getIntent().getSerializableExtra("customer");
        type = getIntent().getIntExtra("type",0);

        // An adviser counts as set only when the id is not null, not empty and not "0"; the name
        // arrives asynchronously after initViews has run.
        if(customer.getAdviserId()!=null&&!customer.getAdviserId().equals("")&&!customer.getAdviserId().equals("0")){//专属顾问信息
            getEmployeeName();
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        customerActivity = null;
        super.onDestroy();
    }

    private void initViews(){
        et_customer_name.setText(customer.getConsumerName());// 昵称
        et_customer_mobile.setText(customer.getMobile());// 手机
        tv_customer_birthday.setText(Utils.getYYYYMMDD(customer.getBirthday()));// 生日
        tv_customer_sex.setText(customer.getSex());// 性别
        tv_customer_type.setText(customer.getConsumerType());// 类型
        et_customer_email.setText(customer.getEmail());// 邮箱
        et_customer_WeChat.setText(customer.getWechat());// 微信
        et_customer_company_name.setText(customer.getEnterprise());
        tv_customer_remark.setText(customer.getRemark()); //备注
        // Null parts are skipped and the parts are joined with no separator; for example, province
        // "P", city null and area "A" give "PA".
        String address = "";
        if(customer.getProvince()!=null){
            address = customer.getProvince();
        }
        if(customer.getCity()!=null){
            address = address + customer.getCity();
        }
        if(customer.getArea()!=null){
            address = address + customer.getArea();
        }
        tv_customer_address.setText(address);
        tv_customer_detailed_address.setText(customer.getAddress());

        // The old label views are removed first, so each call to initViews shows the labels once.
        ll_car_reception_label_items.removeAllViews();
        if(customer.getLabels()!=null&&customer.getLabels().size()>0){
            for(int i=0;i<customer.getLabels().size();i++){
                View view = LayoutInflater.from(this).inflate(
                        R.layout.customer_label_item_two, null);
                TextView tv_customer_label_item = (TextView) view.findViewById(R.id.tv_customer_label_item);
                tv_customer_label_item.setText(customer.getLabels().get(i).getName());
                ll_car_reception_label_items.addView(view);
            }
        }

        // The listener is replaced on each initViews call, so repeated renders keep one handler.
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(CustomerActivity.this, UpdateCustomerActivity.class);
                // The editor gets type 896 when this screen was opened with 896, and 2 otherwise.
                if(type==896){
                    intent.putExtra("type",896);
                }else{
                    intent.putExtra("type",2);
                }
                intent.putExtra("customer",customer);
                startActivityForResult(intent,4);
            }
        });

        tv_customer_create.setText(customer.getCreateName());// 创建人
        tv_customer_edit.setText(customer.getLastUpdateUserName());// 最后修改人
        tv_customer_edit_time.setText(Utils.getYYYYMMDD(customer.getLastUpdateTime())); // 最后修改时间
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null){
            // Any result with data for request 4 counts as a change, whatever its result code; the
            // returned customer replaces the current one and the whole screen is redrawn.
            switch (requestCode) {
                case 4://创建/编辑联系人信息返回
                    isChange = true;//有新的信息
                    customer = (Customer) data.getSerializableExtra("customer");
                    if(customer.getAdviserId()!=null&&!customer.getAdviserId().equals("")&&!customer.getAdviserId().equals("0")){//专属顾问信息
                        getEmployeeName();
                    }
                    initViews();
                    break;
            }
        }
    }

    /**
     * 重写返回按钮
     */
    @Override
    protected void onLeftClick() {
        // Result 897 with an empty Intent is set only for a type 897 caller after an edit, before
        // the base class handles the click.
        if(type == 897 && isChange){
            setResult(897,new Intent());
        }
        super.onLeftClick();
    }

    /**
     * 返回键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key sets the result; every key still goes on to the base handling.
        if(type == 897 && isChange){
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                setResult(897,new Intent());
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 获取工作人员名字
     */
    private void getEmployeeName() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的工作人员名字:"+response);
                // This response is parsed directly as a SimpleOrderEmployee object, not unwrapped
                // from a Success/Result envelope; an empty body or a null parse leaves the
                // consultant text unchanged.
                if(!response.equals("")){
                    Gson gson = new Gson();
                    Type type = new TypeToken<SimpleOrderEmployee>() {}.getType();
                    SimpleOrderEmployee simpleOrderEmployee =gson.fromJson(response, type);
                    if(simpleOrderEmployee!=null){
                        tv_customer_exclusive_consultant.setText(simpleOrderEmployee.getEmployeeName());
                    }
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerActivity.this);
            }
        };

        // Offline, no request is sent and no feedback is shown.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetEmployeeInfo;
            path += "?employeeId="+customer.getAdviserId();
            MLog.i("工作人员名字：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv,handler);
        }
    }

    /**
     * 利用消息机制获取网络请求数据
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Nothing in this class posts these codes; the handler leaves the class only through
            // the HttpVolley call in getEmployeeName.
            switch (msg.what){
                case 1001:
                    // Null is passed as the dialog because this screen creates no loading dialog.
                    Utils.showBuilder(null, CustomerActivity.this);
                    break;
                case 2001:
                case 3001:
                    String msgStr = msg.obj.toString();
                    if(msgStr != null && !msgStr.equals("") ){
                        ToastUtil.show(CustomerActivity.this, msgStr);
                    }else{
                        ToastUtil.showNetworkError(CustomerActivity.this);
                    }
                    break;
            }
        }
    };
}
