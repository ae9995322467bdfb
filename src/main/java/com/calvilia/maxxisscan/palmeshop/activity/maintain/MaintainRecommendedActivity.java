/*
 * Shows one car's code, brand-model and mileage above a two-page pager of maintenance fragments.
 * onCreate reads the car, a mileage string, an order helper and a project list from the launching
 * Intent. It then calls initViews, which fills the header, wires the back icon and gives the same
 * argument Bundle to both pages. The TabLayout is tied to the pager, and a posted task later calls
 * setIndicator to resize each tab view through reflection.
 */
package com.calvilia.maxxisscan.palmeshop.activity.maintain;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.maintain.adapter.MaintainRecommendedFragmentAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.MaintenanceProject;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHelper;
import com.calvilia.maxxisscan.utils.Utils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MaintainRecommendedActivity extends FragmentActivity {

    @BindView(R.id.tv_maintain_recommended_carCode)
    TextView tv_maintain_recommended_carCode;

    @BindView(R.id.tv_maintain_recommended_brand_models)
    TextView tv_maintain_recommended_brand_models;

    @BindView(R.id.tv_maintain_recommended_mileage)
    TextView tv_maintain_recommended_mileage;

    @BindView(R.id.tl_maintain_recommended)
    TabLayout tl_maintain_recommended;

    @BindView(R.id.vp_maintain_recommended)
    ViewPager vp_maintain_recommended;

    @BindView(R.id.iv_left)
    ImageView iv_left;

    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * These four fields are filled from Intent extras in onCreate and passed unchanged to both
     * fragments under the same keys.
     */
    Car car;
    String currentMileage;
    OrderHelper orderHelper;
    List<MaintenanceProject> maintenanceProjectList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_recommended);
        Utils.setStatusBarColor(getWindow(), this);
        // Binding must follow setContentView so the views exist, and must precede initViews, which
        // uses every bound field.
        ButterKnife.bind(this);
        car = (Car) getIntent().getSerializableExtra("car");
        currentMileage = getIntent().getStringExtra("currentMileage");
        orderHelper = (OrderHelper) getIntent().getSerializableExtra("orderHelper");
        // The cast is unchecked, so the sender must have put this extra as a Serializable list
        // such as an ArrayList.
        maintenanceProjectList = (List<MaintenanceProject>) getIntent().getSerializableExtra("maintenanceProjectList");
        // Runs last because it reads all four fields assigned above.
        initViews();
    }

    private void initViews() {
        tv_maintain_recommended_carCode.setText(car.getCarCode());
        // The model is added only after a non-empty brand: brand "A" and model "B" give "A-B",
        // brand "A" alone gives "A", and a model with an empty brand leaves the text empty.
        String brandModels = "";
        if (car.getBrand() != null && !car.getBrand().equals("")) {
            brandModels = car.getBrand();
        }
        if (car.getModel() != null && !car.getModel().equals("")) {
            if (!brandModels.equals("")) {
                brandModels += "-" + car.getModel();
            }
        }
        tv_maintain_recommended_brand_models.setText(brandModels);
        // The mileage string is shown with a unit suffix, so "12000" becomes "12000KM".
        tv_maintain_recommended_mileage.setText(currentMileage + "KM");
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText(getString(R.string.maintain_recommended_title));
        //	设置tab栏的宽度
        tl_maintain_recommended.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tl_maintain_recommended, 20, 20);
            }
        });
        // Only the first two tabs move the pager, to pages 0 and 1, matching the order of
        // fragmentList below.
        tl_maintain_recommended.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab == tl_maintain_recommended.getTabAt(0)) {
                    vp_maintain_recommended.setCurrentItem(0);
                } else if (tab == tl_maintain_recommended.getTabAt(1)) {
                    vp_maintain_recommended.setCurrentItem(1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        List<Fragment> fragmentList = new ArrayList<>();
        MaintenanceProjectFragment maintenanceProjectFragment = new MaintenanceProjectFragment();
        Bundle data = new Bundle();
        data.putSerializable("car", car);
        data.putSerializable("currentMileage", currentMileage);
        data.putSerializable("orderHelper", orderHelper);
        // The cast is needed because the List type is not declared Serializable, although the list
        // object read from the Intent is.
        data.putSerializable("maintenanceProjectList", (Serializable) maintenanceProjectList);
        maintenanceProjectFragment.setArguments(data);
        MaintenanceRecordFragment maintenanceRecordFragment = new MaintenanceRecordFragment();
        maintenanceRecordFragment.setArguments(data);
        fragmentList.add(maintenanceProjectFragment);
        fragmentList.add(maintenanceRecordFragment);
        // Page order follows fragmentList: index 0 is the project fragment and index 1 is the
        // record fragment.
        vp_maintain_recommended.setAdapter(new MaintainRecommendedFragmentAdapter(getSupportFragmentManager(), fragmentList, this));
        tl_maintain_recommended.setupWithViewPager(vp_maintain_recommended);
    }

    /**
     * Reaches into TabLayout's private tab strip field by reflection: "mTabStrip" in the older
     * support libraries, "slidingTabIndicator" from 28.0.0 (both a LinearLayout).
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // getDeclaredField searches only the exact runtime class, so on a subclass of TabLayout
        // neither field name would be found.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            try {
                tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
            } catch (NoSuchFieldException e2) {
                e2.printStackTrace();
            }
        }

        // The field is private, so it must be made accessible before get can read the strip from
        // this TabLayout.
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to whole pixels with the system display metrics; at density 3.0, 20dp
        // becomes 60px, and the int cast drops any fraction.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                rightDip, Resources.getSystem().getDisplayMetrics());

        // Each tab gets width 0 and weight 1, so all tabs share the strip equally, and the margins
        // narrow each tab, which also narrows its indicator.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            // Requests a redraw so the new padding and layout params show at once.
            child.invalidate();
        }
    }
}
