/*
 * Shows three input fields, and on confirm packs them into a VIN bean serialised with Gson. It
 * then returns the bean to the caller and closes. Leaving without confirming returns no data.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.palmeshop.bean.VIN;
import com.calvilia.maxxisscan.utils.ToastUtil;

/**
 * 行驶证识别：reads the driving licence's VIN, plate and owner and returns them to the caller as
 * "message", the JSON of a VIN. No recognition engine runs here, so the fields are typed from the
 * licence.
 */
public class VINIdentifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate; onClick reads them.
     */
    EditText et_vin_identify_vin, et_vin_identify_carCode, et_vin_identify_owner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vin_identify);
        initBaseViews();
        setTitle("行驶证识别");
        et_vin_identify_vin = (EditText) findViewById(R.id.et_vin_identify_vin);
        et_vin_identify_carCode = (EditText) findViewById(R.id.et_vin_identify_carCode);
        et_vin_identify_owner = (EditText) findViewById(R.id.et_vin_identify_owner);
        TextView tv_vin_identify_sure = (TextView) findViewById(R.id.tv_vin_identify_sure);
        tv_vin_identify_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_vin_identify_sure) {
            // The VIN is trimmed and upper-cased, so " lsv123abc " becomes "LSV123ABC".
            String vinCode = et_vin_identify_vin.getText().toString().trim().toUpperCase();
            // Only the VIN is required; the screen stays open with a toast until it is filled.
            if (TextUtils.isEmpty(vinCode)) {
                ToastUtil.show(this, "请输入VIN码");
                return;
            }
            VIN vin = new VIN();
            vin.setVin(vinCode);
            // Plate and owner are only trimmed and may be empty strings.
            vin.setPlate_num(et_vin_identify_carCode.getText().toString().trim());
            vin.setOwner(et_vin_identify_owner.getText().toString().trim());
            Intent data = new Intent();
            data.putExtra("message", new Gson().toJson(vin));
            // Only this path returns a result; pressing back leaves the caller with a cancelled
            // result and no "message".
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
