/*
 * Builds a vehicle licence plate from taps on three on-screen grids and hands the finished plate
 * back to the screen that opened it. The plate is held in three text fields: a first character, a
 * second character and a free-length tail. The grid listeners write into those fields, the delete
 * button clears them from the tail backwards, and the finish button joins them. Only a joined
 * length of 7 or 8 is accepted, and the result code and extra key it returns depend on the "type"
 * extra. Back and the left icon both return result 9 with an empty plate.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.AddCarActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.UpdateCarActivity;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.ReceptionCarActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.LicensePlateSfGridViewAdapter;
import com.calvilia.maxxisscan.palmeshop.adapter.LicensePlateSzGridViewAdapter;
import com.calvilia.maxxisscan.palmeshop.adapter.LicensePlateZmGridViewAdapter;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;

/**
 * 车牌号输入界面
 */
public class LicensePlateActivity extends BaseTwoActivity implements
        View.OnClickListener {
    GridView gv_lp_sf;
    /**
     * Holds the first plate character. tv_lp_cpzm holds the second and tv_lp_cpsz the rest, and
     * the finish button joins them in that order.
     */
    TextView tv_lp_cpsf;

    TextView tv_lp_cpzm;

    GridView gv_lp_zm;
    GridView gv_lp_sz;
    TextView tv_lp_cpsz;
    LinearLayout ll_lp_delete;
    TextView tv_lp_wc;
    LicensePlateSfGridViewAdapter sfAdapter;
    LicensePlateZmGridViewAdapter zmAdapter;
    LicensePlateSzGridViewAdapter szAdapter;
    ImageView iv_left;
    /**
     * Taken from the "type" extra. It picks which result code and extra key the finished plate is
     * returned with.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_plate);
        Utils.setStatusBarColor(getWindow(), this);
        // With no "type" extra this is 0, which no branch in onClick names, so the plate goes back
        // under result code 19.
        type = getIntent().getIntExtra("type", 0);
        initViews();
    }

    private void initViews() {
        // The click listeners index these same arrays that the adapters display, so a tapped
        // position maps straight to the label shown in that cell.
        final String[] sf = getResources().getStringArray(R.array.lp_sf_one);
        final String[] zm = getResources().getStringArray(R.array.lp_zm);
        final String[] sz = getResources().getStringArray(R.array.lp_sz_one);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_lp_cpsf = (TextView) findViewById(R.id.tv_lp_cpsf);
        tv_lp_cpzm = (TextView) findViewById(R.id.tv_lp_cpzm);
        tv_lp_cpsz = (TextView) findViewById(R.id.tv_lp_cpsz);
        ll_lp_delete = (LinearLayout) findViewById(R.id.ll_lp_delete);
        ll_lp_delete.setOnClickListener(this);
        tv_lp_wc = (TextView) findViewById(R.id.tv_lp_wc);
        tv_lp_wc.setOnClickListener(this);

        gv_lp_sf = (GridView) findViewById(R.id.gv_lp_sf);
        // A transparent selector hides the grid's default pressed highlight.
        gv_lp_sf.setSelector(new ColorDrawable(Color.TRANSPARENT));
        sfAdapter = new LicensePlateSfGridViewAdapter(sf, this);
        gv_lp_sf.setAdapter(sfAdapter);
        gv_lp_sf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The listed characters go on the end of the tail instead of into the first field.
                // Any other character replaces the first field, so tapping a second one overwrites
                // rather than adds.
                if(sf[position].equals("学")||//教练车牌
                sf[position].equals("警")||//警牌
                sf[position].equals("领")||//领事馆
                sf[position].equals("港")||//港澳
                sf[position].equals("澳")){
                    tv_lp_cpsz.setText(tv_lp_cpsz.getText().toString()+sf[position]);
                }else {
                    tv_lp_cpsf.setText(sf[position]);
                }
            }
        });

        gv_lp_zm = (GridView) findViewById(R.id.gv_lp_zm);
        gv_lp_zm.setSelector(new ColorDrawable(Color.TRANSPARENT));
        zmAdapter = new LicensePlateZmGridViewAdapter(zm, this);
        gv_lp_zm.setAdapter(zmAdapter);
        gv_lp_zm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The first letter tapped fills the second field. Once that field has text, every
                // later letter goes on the end of the tail.
                if (tv_lp_cpzm.getText().toString().equals("")) {
                    tv_lp_cpzm.setText(zm[position]);
                } else {
                    tv_lp_cpsz.setText(tv_lp_cpsz.getText().toString()+zm[position]);
                }
            }
        });

        gv_lp_sz = (GridView) findViewById(R.id.gv_lp_sz);
        gv_lp_sz.setSelector(new ColorDrawable(Color.TRANSPARENT));
        szAdapter = new LicensePlateSzGridViewAdapter(sz, this);
        gv_lp_sz.setAdapter(szAdapter);
        gv_lp_sz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Digits follow the same rule as letters, so a digit tapped while the second field
                // is empty becomes the second character.
                if (tv_lp_cpzm.getText().toString().equals("")) {
                    tv_lp_cpzm.setText(sz[position]);
                } else {
                    tv_lp_cpsz.setText(tv_lp_cpsz.getText().toString()+sz[position]);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        String cp;
        switch (v.getId()) {
            case R.id.iv_left:
                // The left icon cancels the same way as back: result 9 with an empty "cph" extra.
                intent = new Intent(LicensePlateActivity.this,
                        ConsumptionOrderActivity.class);
                intent.putExtra("cph", "");
                setResult(9, intent);
                finish();
                break;
            case R.id.tv_lp_wc:// 完成
                // For example, one character in the first field, one in the second and five in the
                // tail give a length of 7. A six-character tail gives 8.
                cp = tv_lp_cpsf.getText().toString()
                        + tv_lp_cpzm.getText().toString()
                        + tv_lp_cpsz.getText().toString();
                // Any other length, including 0 when nothing was entered, only shows the toast and
                // keeps the screen open.
                if (cp.length() == 7||cp.length() == 8) {
                    // The caller tells results apart by result code (9, 18, 29, 46 or 19). The
                    // activity class named in each Intent plays no part in delivering the result.
                    if(type==1){
                        intent = new Intent(LicensePlateActivity.this,
                                ConsumptionOrderActivity.class);
                        intent.putExtra("cph", cp);
                        setResult(9, intent);
                        finish();
                    }else if(type==2) {
                        intent = new Intent(LicensePlateActivity.this,
                                ConsumptionOrderActivity.class);
                        intent.putExtra("cph", cp);
                        setResult(18, intent);
                        finish();
                    }else if(type==4) {
                        intent = new Intent(LicensePlateActivity.this,
                                ReceptionCarActivity.class);
                        intent.putExtra("cph", cp);
                        setResult(29, intent);
                        finish();
                    }else if(type==6) {
                        intent = new Intent(LicensePlateActivity.this,
                                UpdateCarActivity.class);
                        // This branch alone returns the plate under "carCode" rather than "cph".
                        intent.putExtra("carCode", cp);
                        setResult(46, intent);
                        finish();
                    }else{
                        Intent intent1=new Intent(LicensePlateActivity.this,AddCarActivity.class);
                        intent1.putExtra("cph", cp);
                        setResult(19,intent1);
                        finish();
                    }
                } else {
                    ToastUtil.show(LicensePlateActivity.this, "车牌号不合法!");
                }
                break;
            case R.id.ll_lp_delete:
                // Delete works backwards through the plate. It removes one tail character at a
                // time, then clears the whole second field, then the whole first field, and does
                // nothing once all three are empty.
                String cpsz = tv_lp_cpsz.getText().toString();
                String cpzm = tv_lp_cpzm.getText().toString();
                String cpsf = tv_lp_cpsf.getText().toString();
                if (!cpsz.equals("")) {
                    // For example, a tail of "123" becomes "12". Because the empty case is handled
                    // above, substring is never called on an empty string.
                    tv_lp_cpsz.setText(cpsz.substring(0, cpsz.length() - 1));
                } else {
                    if (!cpzm.equals("")) {
                        tv_lp_cpzm.setText("");
                    } else {
                        if (!cpsf.equals("")) {
                            tv_lp_cpsf.setText("");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back ends the screen through setResult and finish, which returns result 9 with an empty
        // plate, the same as the left icon.
        Intent intent = new Intent(LicensePlateActivity.this,
                ConsumptionOrderActivity.class);
        intent.putExtra("cph", "");
        setResult(9, intent);
        finish();
    }
}
