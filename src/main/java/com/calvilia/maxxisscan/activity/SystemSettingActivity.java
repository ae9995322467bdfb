/*
 * Settings screen that shows the installed app version and handles logout. Logout deletes the
 * JPush alias using sequence 1 and finishes MainActivity through its static reference. It then
 * empties the cached lists and clears the cached objects on MyApplication. Finally it stores
 * ISLOGIN as false, opens LoginActivity and finishes this screen.
 */
package com.calvilia.maxxisscan.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.calvilia.maxxisscan.LoginActivity;
import com.calvilia.maxxisscan.MainActivity;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.utils.SharedTools;

import java.util.ArrayList;

//系统设置
public class SystemSettingActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_login_out)
    TextView tv_login_out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        ButterKnife.bind(this);
        initBaseViews();
        init();
    }

    private void init() {
        setTitle("系统设置");

        try {
            // Reads the versionName of this app's own package.
            String versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            tv_version.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.tv_login_out})
    public void onViewClicked() {
        JPushInterface.deleteAlias(this, 1);
        // The static reference is nulled after finish so it cannot be used again.
        if (MainActivity.myActivity != null) {
            MainActivity.myActivity.finish();
            MainActivity.myActivity = null;
        }

        //退出登陆时 清除缓存资料
        if (MyApplication.titleList == null) {
            MyApplication.titleList = new ArrayList<>();
        }
        MyApplication.titleList.clear();
        MyApplication.advertBeen = null;
        MyApplication.questionnaire = null;
        if (MyApplication.scanActivityCountdown == null) {
            MyApplication.scanActivityCountdown = new ArrayList<>();
        }
        MyApplication.scanActivityCountdown.clear();

        SharedTools.saveData(SharedTools.ISLOGIN, false);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // Finishing after starting the login screen means the back button cannot return here.
        finish();
    }
}
