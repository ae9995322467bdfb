/*
 * On creation it binds a ListView to a list of brand names and then asks the server for the
 * brands. The response callback refills two lists in step, the beans and their names, so a row's
 * position picks the matching bean on tap. The tapped bean goes back to the caller with result
 * code 23, and the screen closes. A loading dialog covers the request, and failures end in a
 * toast, either directly or through the handler.
 */
package com.calvilia.maxxisscan.palmeshop.activity.addActivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.PeiJianBrandBean;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the shop's part brands and returns the picked one to the add-part screen (request 23) as the
 * "PeiJianBrandBean" extra.
 */
public class PeiJianBrandActivity extends BaseTwoActivity {
    Dialog dialog;
    ListView business_classify_content;
    /**
     * Kept the same length and order as names; onItemClick indexes this list with the row position
     * taken from names.
     */
    List<PeiJianBrandBean> list = new ArrayList<>();
    List<String> names = new ArrayList<>();
    ArrayAdapter<String> adapter;
    /**
     * Created without a looper argument, so it runs on the thread that built the activity, the
     * main thread; for 2001 it shows the server's message, or the generic network error when that
     * message is empty.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(dialog, PeiJianBrandActivity.this);
                    break;
                case 2001:
                    String strMsg = msg.obj.toString();
                    if (strMsg != null && !(strMsg.equals(""))) {
                        ToastUtil.show(PeiJianBrandActivity.this, strMsg);
                    } else {
                        ToastUtil.showNetworkError(PeiJianBrandActivity.this);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_clasify_content);
        initBaseViews();
        setTitle("配件品牌");
        business_classify_content = (ListView) findViewById(R.id.business_classify_content);
        adapter = new ArrayAdapter<>(this, R.layout.my_popup_list_item, R.id.tv_popup_item, names);
        business_classify_content.setAdapter(adapter);
        business_classify_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // putExtra accepts the bean only because it is Serializable or Parcelable; the
                // caller reads it back under the same key.
                intent.putExtra("PeiJianBrandBean", list.get(position));
                // setResult must come before finish for the result to reach the caller.
                setResult(23, intent);
                finish();
            }
        });
        // Runs after the adapter is attached, so the refresh in the callback has a view to update.
        getBrandData();
    }

    public void getBrandData() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取品牌:" + response);
                try {
                    // Dismissed first, so the dialog closes even when the parsing below throws and
                    // the exception is only logged.
                    dialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        // A TypeToken is needed because the list's element type is erased at run
                        // time; Result is read as text and parsed as a JSON array.
                        List<PeiJianBrandBean> newlist = new Gson().fromJson(jsonObject.getString("Result"),
                                new TypeToken<List<PeiJianBrandBean>>() {
                                }.getType());
                        // Both lists are emptied before refilling, so a second call does not add
                        // duplicates, and a null Result leaves the screen empty.
                        list.clear();
                        names.clear();
                        if (newlist != null) {
                            list.addAll(newlist);
                            for (PeiJianBrandBean b : newlist) {
                                names.add(b.getBrandName());
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        Message msg = new Message();
                        // Failure text goes through the handler's 2001 case rather than straight
                        // to a toast.
                        msg.obj = jsonObject.getString("Message");
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(PeiJianBrandActivity.this);
            }
        };
        // Without a network nothing is requested or shown: no dialog, no toast, and the list stays
        // as it was.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            MLog.i("获取品牌：" + Urls.PJBrand);
            HttpVolley.volleStringRequestGetString(Urls.PJBrand, ncbv, handler);
        }
    }
}
