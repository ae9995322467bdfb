/*
 * Shows a two-level category picker in one ListView. The same list and adapter are refilled from
 * GetProdCate, first for the root parent id and then for the tapped category's id. The business
 * field decides what a tap means: while it is null the tap picks the business category and loads
 * its children, and once it is set the tap is the final pick, returned with setResult(22). Every
 * failure path clears business, so the next tap is again taken as a first-level pick. Subclasses
 * pass another title and root parent id through the protected constructor.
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


/**
 * Lets the user pick a part category: first the business category (categories under parentId 2),
 * then one of its subcategories, and returns the part category with its business category to the caller
 * (request 22). A business category with no subcategories is returned as both.
 * ServiceClassifyContentActivity does the same for service categories.
 */
public class PeiJianClassifyContentActivity extends BaseTwoActivity {
    private final String title;
    /** The categories of the first level stand under this parent id. */
    private final String rootParentId;
    SelectServicePopAdapter adapter;
    Dialog dialog;
    ListView business_classify_content;
    List<ProdCateModel> list;
    /** The business category picked at the first level; null while that level is shown. */
    ProdCateModel business;
    private Gson gson;
    /**
     * Handles messages from HttpVolley. 1001 is treated as an expired login through
     * Utils.showBuilder. 2001 carries the server's Message text, shown as a toast, or as the
     * network error toast when the text is empty.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(dialog, PeiJianClassifyContentActivity.this);
                    break;
                case 2001:
                    String strMsg = msg.obj.toString();
                    if (strMsg != null && !(strMsg.equals(""))) {
                        ToastUtil.show(PeiJianClassifyContentActivity.this, strMsg);
                    } else {
                        ToastUtil.showNetworkError(PeiJianClassifyContentActivity.this);
                    }
                    break;
            }
        }
    };

    public PeiJianClassifyContentActivity() {
        this("配件分类", "2");
    }

    /**
     * Subclasses fix their own title and first-level parent id here; both are final and are read
     * in onCreate.
     */
    protected PeiJianClassifyContentActivity(String title, String rootParentId) {
        this.title = title;
        this.rootParentId = rootParentId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_clasify_content);
        initBaseViews();
        setTitle(title);
        business_classify_content = (ListView) findViewById(R.id.business_classify_content);
        business_classify_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list always holds the level currently shown, so the position maps to a category
                // of that level.
                ProdCateModel picked = list.get(position);
                if (business == null) {
                    // Set before the request so that a reply with no children can return this
                    // category as both results; every failure path resets it.
                    business = picked;
                    getCateData(picked.getProdCateId());
                } else {
                    returnPick(picked);
                }
            }
        });
        gson = new Gson();
        list = new ArrayList<>();
        adapter = new SelectServicePopAdapter(this, list, 2);
        business_classify_content.setAdapter(adapter);
        // Loads the first level; business is still null at this point.
        getCateData(rootParentId);
    }

    /**
     * Sends back the picked category together with the business category's name and id. business
     * is non-null here on both call paths.
     */
    void returnPick(ProdCateModel picked) {
        Intent intent = new Intent();
        intent.putExtra("ProdCateModel", picked);
        intent.putExtra("BusinessName", business.getProdCateName());
        intent.putExtra("BusinessID", business.getProdCateId());
        // The caller sees 22 as the resultCode, not RESULT_OK.
        setResult(22, intent);
        finish();
    }

    /**
     * Each call creates and shows a new loading dialog and keeps only the latest one in the dialog
     * field.
     */
    public void getCateData(final String parentId) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取分类:" + response);
                try {
                    // The loading dialog was shown just before the request, so it is dismissed
                    // first whatever the reply says.
                    dialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        List<ProdCateModel> newlist = gson.fromJson(jsonObject.getString("Result"),
                                new TypeToken<List<ProdCateModel>>() {
                                }.getType());
                        // Only at the second level does an empty child list end the picker.
                        // Tapping a business category whose reply has Result [] returns that
                        // category as both part and business, while an empty first-level reply
                        // just shows an empty list.
                        if (business != null && (newlist == null || newlist.isEmpty())) {
                            returnPick(business);
                            return;
                        }
                        // The list object belongs to the adapter, so it is cleared and refilled in
                        // place rather than replaced.
                        list.clear();
                        if (newlist != null) {
                            list.addAll(newlist);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Restores the first-level meaning of a tap, which matches the first-level
                        // categories still on screen.
                        business = null;
                        Message msg = new Message();
                        msg.obj = jsonObject.getString("Message");
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    business = null;
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                business = null;
                MLog.i(error.toString());
                ToastUtil.showNetworkError(PeiJianClassifyContentActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            // The parent id is appended to the query as it stands, without URL encoding.
            String path = Urls.GetProdCate + "?parentId=" + parentId;
            MLog.i("获取分类：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        } else {
            // Offline nothing is requested and no message is shown; the tap is simply undone by
            // clearing business.
            business = null;
        }
    }
}
