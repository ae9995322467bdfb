/*
 * Shows a list of product categories for the caller to pick from and returns the choice. On create
 * it sets the layout and title, builds an empty list shared with a SelectServicePopAdapter, and
 * fetches the categories for the parentId extra over Volley. A successful reply refills that same
 * list and refreshes the adapter. A reply with Success false posts its Message to the handler,
 * which shows it as a toast. Tapping a row sends that row's category name and id back with result
 * code 21 and closes the screen.
 */
package com.calvilia.maxxisscan.palmeshop.activity.addActivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.SelectServicePopAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.ProdCateModel;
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

public class BusinessClasifyContentActivity extends BaseTwoActivity {
    SelectServicePopAdapter adapter;
    Dialog dialog;
    ListView business_classify_content;
    /**
     * The backing list handed to the adapter; the response callback clears and refills this same
     * object, so replacing the reference would leave the adapter showing the old list.
     */
    List<ProdCateModel> list;
    private Gson gson;
    /**
     * Created with the no-argument constructor, so it runs messages on the looper of the thread
     * that constructs the activity; 1001 and 2001 are the only codes it handles.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // This class never posts 1001 itself; the handler is also passed to HttpVolley.
                case 1001:
                    Utils.showBuilder(dialog, BusinessClasifyContentActivity.this);
                    break;
                case 2001:
                    String strMsg = msg.obj.toString();
                    // An empty server message falls back to the generic network error toast.
                    if (strMsg != null && !(strMsg.equals(""))) {
                        ToastUtil.show(BusinessClasifyContentActivity.this, strMsg);
                    } else {
                        ToastUtil.showNetworkError(BusinessClasifyContentActivity.this);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_clasify_content);
        initTitle();
        initViews();
    }


    private void initTitle() {
        initBaseViews();
        setTitle("业务分类");
    }

    private void initViews() {
        business_classify_content = (ListView) findViewById(R.id.business_classify_content);
        business_classify_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("BusinessName", list.get(position).getProdCateName());
                intent.putExtra("BusinessID", list.get(position).getProdCateId());
                setResult(21, intent);
                finish();
            }
        });
        // The list and adapter must exist before getServiceData runs, because its callback clears
        // the list and notifies the adapter.
        gson = new Gson();
        list = new ArrayList<>();
        adapter = new SelectServicePopAdapter(this, list, 2);
        business_classify_content.setAdapter(adapter);
        getServiceData();
    }

    //模拟数据
    private void getData() {
        list = new ArrayList<ProdCateModel>();
        ProdCateModel model1 = new ProdCateModel();
        model1.setProdCateId("1");
        model1.setProdCateName("洗车美容");
        ProdCateModel model2 = new ProdCateModel();
        model2.setProdCateId("2");
        model2.setProdCateName("常规养护");
        ProdCateModel model3 = new ProdCateModel();
        model3.setProdCateId("3");
        model3.setProdCateName("轮胎轮毂");
        ProdCateModel model4 = new ProdCateModel();
        model4.setProdCateId("4");
        model4.setProdCateName("钣喷维修");
        ProdCateModel model5 = new ProdCateModel();
        model5.setProdCateId("5");
        model5.setProdCateName("其他");
        list.add(model1);
        list.add(model2);
        list.add(model3);
        list.add(model4);
        list.add(model5);
    }

    public void getServiceData() {

        // Both callbacks use dialog, which is created only in the branch that also sends the
        // request, so it is set whenever a callback runs.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取分类:" + response);
                try {
                    dialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing Success or Result key throws JSONException, and the catch below
                    // only dismisses the dialog and logs the error.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // 得到result数据，
                        String result = jsonObject.getString("Result");
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds ProdCateModel objects instead of plain maps.
                        List<ProdCateModel> newlist = gson.fromJson(result, new TypeToken<List<ProdCateModel>>() {
                        }.getType());
                        list.clear();
                        // A Result of JSON null gives a null list here; the list then stays
                        // cleared and the screen shows no rows.
                        if (newlist != null) {
                            list.addAll(newlist);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(BusinessClasifyContentActivity.this);
            }
        };
        // Without a network nothing is sent and no dialog or message appears, so the list stays
        // empty.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            String path = Urls.GetProdCate;
            // parentId defaults to 0 when the caller passed none; a caller that passes 3 requests
            // GetProdCate with ?parentId=3 appended.
            path += "?parentId=" + getIntent().getIntExtra("parentId", 0);
            MLog.i("获取分类：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}
