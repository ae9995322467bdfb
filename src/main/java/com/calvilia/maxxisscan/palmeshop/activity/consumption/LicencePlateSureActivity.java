/*
 * Shows a captured plate image with an editable plate code so the user can confirm it or retake
 * the photo. The image path and the starting code arrive as intent extras. Confirming a valid code
 * returns result code 200 carrying the code under "carCode"; back and the left button return 100;
 * retake closes without setting a result.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.view.CarCodeInput;

import java.io.File;

/**
 * 车牌确认
 */
public class LicencePlateSureActivity extends BaseActivity {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_cp)
    TextView tvCp;
    @BindView(R.id.tv_qd)
    TextView tvQd;
    @BindView(R.id.cci_ro)
    CarCodeInput cci_ro;
    @BindView(R.id.iv_left)
    ImageView ivLeft;

    private String bitmap;
    private String carCode;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licence_plate_sure);
        ButterKnife.bind(this);
        initBaseViews();
        init();
    }

    @Override
    protected void onLeftClick() {
        cci_ro.KeyboardDismiss();
        // Hides the custom keyboard first, then returns 100 with an empty intent, the same result
        // as a back press.
        setResult(100, new Intent());
        finish();
    }

    private void init() {
        setTitle("车牌确认");
        type = getIntent().getIntExtra("type", 0);
        bitmap = getIntent().getStringExtra("bitmap");
        carCode = getIntent().getStringExtra("carCode");
        cci_ro.setText(carCode);
        // The bitmap extra is used as a file path; without it the image view keeps whatever the
        // layout gives it.
        if (bitmap != null) {
            iv.setImageURI(Uri.fromFile(new File(bitmap)));
        }

    }

    @OnClick({R.id.tv_cp, R.id.tv_qd})
    public void onViewClicked(View view) {
        cci_ro.KeyboardDismiss();
        switch (view.getId()) {
            case R.id.tv_qd://确定
                String carCode = cci_ro.getText();
                // Both checks must pass: a code shorter than 7 characters, or one for which
                // isNullEditTextOne is false, gets the same format toast, and the screen stays
                // open.
                if (carCode.length() >= 7) {
                    if (cci_ro.isNullEditTextOne()) {
                        Intent intent = new Intent(LicencePlateSureActivity.this, CameraActivity.class);
                        intent.putExtra("carCode", carCode);
                        setResult(200, intent);
                        finish();
                    } else {
                        ToastUtil.show(this, "车牌号格式不正确");
                    }
                } else {
                    ToastUtil.show(this, "车牌号格式不正确");
                }
                break;
            case R.id.tv_cp://重拍
                // Retake sets no result, so the caller receives the default RESULT_CANCELED.
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A back press while the keyboard is open only hides it; the next press returns 100 and
        // closes the screen.
        if (cci_ro.KeyboardIsShow()) {
            cci_ro.KeyboardDismiss();
        } else {
            setResult(100, new Intent());
            super.onBackPressed();
        }
    }
}
