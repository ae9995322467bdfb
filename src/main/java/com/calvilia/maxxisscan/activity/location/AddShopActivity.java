/*
 * Collects a new shop's name and map address and posts them to the server to create a sub-shop.
 * The name field gets a clear icon that shows only while it holds text. Tapping the address row
 * opens ShopLocationActivity, whose returned location fills the address label and supplies the
 * coordinates. Saving checks the name, then its characters, then the address, in that order.
 * CreateSubShop then sends the form while a reused loading dialog is shown, and a successful reply
 * closes the screen.
 */
package com.calvilia.maxxisscan.activity.location;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.entity.Location;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddShopActivity extends BaseActivity {
    @BindView(R.id.et_shop_name)
    EditText et_shop_name;
    @BindView(R.id.iv_shop_name)
    ImageView iv_shop_name;
    @BindView(R.id.tv_shop_address)
    TextView tv_shop_address;
    @BindView(R.id.ll_shop_address)
    LinearLayout ll_shop_address;
    @BindView(R.id.et_shop_address)
    EditText et_shop_address;
    @BindView(R.id.tv_save)
    TextView tv_save;
    /**
     * Set only from the result of ShopLocationActivity; CreateSubShop reads its longitude and
     * latitude, so it has to be set before a save reaches that method.
     */
    Location location;
    String search_address;
    /**
     * Created on the first save that finds a network and reused for later attempts; both response
     * callbacks dismiss it.
     */
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_shop);
        // Binding has to come before init, because init attaches a listener to et_shop_name, which
        // is null until bound.
        ButterKnife.bind(this);
        initBaseViews();
        init();
    }
    private void init() {
        setTitle("新增门店");
        setEtListener(et_shop_name,iv_shop_name);
    }
    private void setEtListener(final EditText et, final ImageView iv) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole text is checked after each edit, so typing, pasting and clearing all
                // toggle the icon; for example, deleting the last character hides it.
                if (TextUtils.isEmpty(s.toString())) {
                    iv.setVisibility(View.GONE);
                } else {
                    iv.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    @OnClick({R.id.iv_shop_name, R.id.ll_shop_address, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_shop_name:
                // Setting empty text fires the watcher above, which hides this icon again.
                et_shop_name.setText("");
                break;
            case R.id.ll_shop_address:
                Intent intent = new Intent(this, ShopLocationActivity.class);
                // The picked location comes back through onActivityResult.
                startActivityForResult(intent,100);
                break;
            case R.id.tv_save:
                if (TextUtils.isEmpty(et_shop_name.getText().toString())) {
                    ToastUtil.show("请输入门店名称");
                    break;
                }
                // The name is compared with what Utils.stringFilter returns for it; any difference
                // means the filter would change the text, and the save stops there.
                if (!Utils.stringFilter(et_shop_name.getText().toString()).equals(et_shop_name.getText().toString())) {
                    ToastUtil.show("不能输入非法字符");
                    break;
                }
                // This class sets the label only from a returned location, so a non-empty label
                // also means location is available to CreateSubShop.
                if (TextUtils.isEmpty(tv_shop_address.getText().toString())) {
                    ToastUtil.show("请选择门店地址");
                    break;
                }
                CreateSubShop();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data leaves the earlier location and label as they were.
        if(data != null) {
            location = data.getParcelableExtra("location");
            search_address = getIntent().getStringExtra("search_address");
            tv_shop_address.setText(location.getLocationAddress());
        }
    }
    /**
     * 门店新增
     */
    private void CreateSubShop() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ShopName", et_shop_name.getText().toString());
        // The free-text detail is optional; when given, it is appended after the picked address
        // with a " | " separator, e.g. "Main St" and "Unit 5" become "Main St | Unit 5".
        if(TextUtils.isEmpty(et_shop_address.getText().toString())) {
            map.put("Address", tv_shop_address.getText().toString());
        }else {
            map.put("Address",tv_shop_address.getText().toString()+" | " + et_shop_address.getText().toString());
        }
        // Coordinates are sent as strings, built by concatenating each number with an empty
        // string.
        map.put("Longitude", location.getLongitude() + "");
        map.put("Latitude", location.getLatitude()+"");
        MLog.i("查看三级门店列表:", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查看三级门店列表:" + response);
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws JSONException when Success is missing; the catch only
                    // prints it, so the screen stays open with the dialog already dismissed.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show("新增成功");
                        // LocationManagementActivity, which opens this screen, reloads its list in
                        // onResume when it comes back to the front.
                        finish();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        // The server's Message text is handed to the base class handler with what
                        // 2001.
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                MLog.i(error.toString());
                // An HTTP 401 goes to the handler as 1001; every other failure, including one with
                // no network response, shows the generic network error.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(AddShopActivity.this);
                }
            }

        };
        // When offline, nothing is sent and no dialog appears.
        if (Utils.isNetworkAvailable(this)) {
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(AddShopActivity.this, "保存中,请稍后...");
                // Touching outside closes only the dialog; the request keeps running, and its
                // callback still calls dismiss.
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.show();
            HttpVolley.volleStringRequestPost(Urls.CreateSubShop, map, ncbv);
        }

    }

}
