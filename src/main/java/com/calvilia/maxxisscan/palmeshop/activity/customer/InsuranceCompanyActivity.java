/*
 * Shows a searchable list of insurance companies loaded from the server and lets the user pick at
 * most one, which it can hand back to the caller. onCreate reads a mode and an optional
 * preselected company from the Intent, builds the list and starts a fetch. Each response replaces
 * staticInsuranceCompanyList with the full set. insuranceCompanyList, the list the adapter shows,
 * then holds either all of it or only the rows whose names contain the search keyword. The
 * selection is kept twice and must stay in step: the insuranceCompany field and the adapter's
 * selected position, which indexes the shown list, not the full one.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.adapter.InsuranceCompanyListApdater;
import com.calvilia.maxxisscan.palmeshop.bean.InsuranceCompany;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保险公司
 */

public class InsuranceCompanyActivity extends BaseTwoActivity {

    @BindView(R.id.tv_determine)
    TextView tv_determine;

    @BindView(R.id.et_insurance_company_search_keyword)
    EditText et_insurance_company_search_keyword;

    @BindView(R.id.iv_insurance_company_search_keywordDelete)
    ImageView iv_insurance_company_search_keywordDelete;

    @BindView(R.id.lv_insurance_company)
    AutoListView lv_insurance_company;

    InsuranceCompanyListApdater adapter;

    List<InsuranceCompany> insuranceCompanyList ;
    InsuranceCompany insuranceCompany;

    int type;

    /**
     * Created on the UI thread, so messages run there. Message 1001 opens a dialog through
     * Utils.showBuilder, and 2001 carries the server's failure text from getInsuranceCompanyList.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, InsuranceCompanyActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network-error toast.
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(InsuranceCompanyActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(InsuranceCompanyActivity.this);
                    }
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_insurance_company);
        ButterKnife.bind(this);

        initBaseViews();
        setTitle(getString(R.string.insurance_company_title));


        // Defaults to 0 when the extra is missing, and in that case the confirm button does
        // nothing.
        type = getIntent().getIntExtra("type", 0);

        // May be null, meaning nothing is preselected. Rows are later matched to it by name, not
        // by object identity.
        insuranceCompany = getIntent().getParcelableExtra("insuranceCompany");

        initViews();

        // Runs after initViews because the response callback uses the adapter and the list that
        // initViews creates.
        getInsuranceCompanyList();
    }

    private void initViews(){

        // Created once and never replaced. The adapter keeps this same instance, so every update
        // is a clear plus addAll followed by notifyDataSetChanged.
        insuranceCompanyList = new ArrayList<>();

        et_insurance_company_search_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The filter is a case-sensitive substring test on the name. For example, the
                // keyword "Life" keeps "Sun Life" but not "sun life". Before the first response
                // arrives the full list is empty, so any keyword shows no rows.
                if(editable.length() > 0){
                    iv_insurance_company_search_keywordDelete.setVisibility(View.VISIBLE);
                    List<InsuranceCompany> newInsuranceCompanys = new ArrayList<>();
                    for (int i =0;i<staticInsuranceCompanyList.size();i++){
                        if(staticInsuranceCompanyList.get(i).getInsuranceCompanyName().contains(editable.toString())){
                            newInsuranceCompanys.add(staticInsuranceCompanyList.get(i));
                        }
                    }

                    insuranceCompanyList.clear();
                    insuranceCompanyList.addAll(newInsuranceCompanys);

                    // Filtering shifts the indexes, so the selection is looked up again. A company
                    // at row 5 of the full list may be row 0 after filtering, or -1 if it is
                    // filtered out, while insuranceCompany itself stays set.
                    adapter.setSelecePosition(selectedIndex());
                    adapter.notifyDataSetChanged();
                }else{
                    insuranceCompanyList.clear();
                    iv_insurance_company_search_keywordDelete.setVisibility(View.GONE);
                    insuranceCompanyList.addAll(staticInsuranceCompanyList);
                    adapter.setSelecePosition(selectedIndex());
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Paging is turned off. Pull-to-refresh still works through the listener below.
        lv_insurance_company.setLoadEnable(false);
        adapter = new InsuranceCompanyListApdater(insuranceCompanyList,this);
        lv_insurance_company.setAdapter(adapter);

        lv_insurance_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // the list header takes position 0
                if(adapter.getSelecePosition() == i-1){
                    // Tapping the row that is already selected clears the choice. For example,
                    // list position 3 maps to row 2, and if row 2 was selected it becomes -1.
                    insuranceCompany = null;
                    adapter.setSelecePosition(-1);
                    adapter.notifyDataSetChanged();
                }else{
                    insuranceCompany = insuranceCompanyList.get(i-1);
                    adapter.setSelecePosition(i-1);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        lv_insurance_company.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh fetches again, and the response callback reapplies the current
                // keyword.
                getInsuranceCompanyList();
            }
        });

    }

    // The chosen company's row in the shown list, found by name as the preselection does; -1 if
    // it is not shown.
    private int selectedIndex(){
        // The null check is part of the loop condition, so a missing selection returns -1 without
        // iterating.
        for (int i = 0; insuranceCompany != null && i < insuranceCompanyList.size(); i++){
            if(insuranceCompanyList.get(i).getInsuranceCompanyName().equals(insuranceCompany.getInsuranceCompanyName())){
                return i;
            }
        }
        return -1;
    }

    @OnClick({R.id.tv_determine,R.id.iv_insurance_company_search_keywordDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_determine:
                // Only mode 1 returns a result, with code 44 and the chosen company. That company
                // is null if the user cleared the selection. In any other mode the screen stays
                // open.
                if(type == 1){
                    Intent intent = new Intent(InsuranceCompanyActivity.this, UpdateCarActivity.class);
                    intent.putExtra("insuranceCompany", insuranceCompany);
                    setResult(44, intent);
                    finish();
                }
                break;
            case R.id.iv_insurance_company_search_keywordDelete:
                // The empty text fires afterTextChanged with length 0, which hides this icon and
                // restores the full list.
                et_insurance_company_search_keyword.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Allows the name-based preselection when an unfiltered list loads.
     */
    boolean isInitSelect = true;
    /**
     * The full result of the last successful fetch. The search filter always reads from it, and
     * each response replaces it entirely.
     */
    List<InsuranceCompany> staticInsuranceCompanyList = new ArrayList<>();
    private void getInsuranceCompanyList() {

        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyErrorResponse(VolleyError error) {
                // On a network error the shown list keeps its previous rows.
                MLog.i(error.toString());
                ToastUtil.showNetworkError(InsuranceCompanyActivity.this);
            }

            @Override
            public void onMyRespone(String response) {
                MLog.i("获取保险公司:"+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    // When Success is false, the server's Message goes through the handler as 2001
                    // instead of being toasted here.
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // Result holds a JSON array string, which Gson turns into the full company
                        // list.
                        staticInsuranceCompanyList = new Gson().fromJson(result, new TypeToken<List<InsuranceCompany>>() {
                        }.getType());

                        // The current keyword is applied again, so data loaded while a search is
                        // active shows only the matching rows.
                        String keyword = et_insurance_company_search_keyword.getText().toString();
                        insuranceCompanyList.clear();
                        if(!keyword.equals("")){
                            List<InsuranceCompany> newInsuranceCompanys = new ArrayList<>();
                            for (int index =0;index<staticInsuranceCompanyList.size();index++){
                                if(staticInsuranceCompanyList.get(index).getInsuranceCompanyName().contains(keyword)){
                                    newInsuranceCompanys.add(staticInsuranceCompanyList.get(index));
                                }
                            }

                            insuranceCompanyList.addAll(newInsuranceCompanys);
                        }else{
                            insuranceCompanyList.addAll(staticInsuranceCompanyList);

                            if(isInitSelect){
                                if (insuranceCompany != null) {
                                    for (int index =0;index<insuranceCompanyList.size();index++){
                                        if(insuranceCompanyList.get(index).getInsuranceCompanyName().equals(insuranceCompany.getInsuranceCompanyName())){
                                            // The loop does not stop at a match, so if names
                                            // repeat, the last matching index becomes the
                                            // selection.
                                            adapter.setSelecePosition(index);
                                        }
                                    }
                                }
                            }
                        }

                        adapter.notifyDataSetChanged();

                        // Ends the pull-to-refresh indicator. It is reached only on a successful
                        // response.
                        lv_insurance_company.onRefreshComplete();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed, and the shown list keeps whatever it held
                    // before.
                    e.printStackTrace();
                }
            }
        };

        // Without a network connection no request is sent and this method gives no feedback.
        if (Utils.isNetworkAvailable(InsuranceCompanyActivity.this)) {
            String path = Urls.InsuranceCompanyList;
            MLog.i("获取保险公司：" + path);
            // The handler is passed to the request helper as well.
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

}
