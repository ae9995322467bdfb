package com.calvilia.maxxisscan.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvilia.maxxisscan.MainActivity;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.fragment.PersonFragment;
import com.calvilia.maxxisscan.activity.fragment.fragment.MenuLeftFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

/** The main screen: the home menus, the advert, the person page's voucher counts and menus each open their screen. */
public class MainScreenTest extends AccountTestBase {

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 4000);
    }

    /** Taps every menu of the grid; name of the menu -> short name of the screen it started. */
    private static Map<String, String> tapAll(MainActivity main, RecyclerView rv) {
        layout(rv);
        Map<String, String> opened = new LinkedHashMap<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View item = rv.getChildAt(i);
            item.findViewById(R.id.ll_item).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            opened.put(((TextView) item.findViewById(R.id.tv_item)).getText().toString(),
                    next == null ? null : next.getComponent().getShortClassName());
        }
        return opened;
    }

    private void storeVoucher(int status) {
        JsonObject v = new JsonObject();
        v.addProperty("WCustId", "S1");
        v.addProperty("Status", status);
        server.store.table("shopcoupons").add(v);
    }

    @Test
    public void menusAdvertAndPersonPageOpenTheirScreens() {
        grantLoginPermissions();
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject advert = new JsonObject();
        JsonObject top = new JsonObject();
        top.addProperty("ImageUrl", "");
        top.addProperty("HasOuterLink", true);
        top.addProperty("OuterLinkType", 4);
        advert.add("Top", new JsonArray());
        advert.getAsJsonArray("Top").add(top);
        server.store.table("adverts").add(advert);
        storeVoucher(2);
        storeVoucher(2);
        storeVoucher(3);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        Map<String, String> opened = new LinkedHashMap<>();
        await(() -> main.findViewById(R.id.rl_top).getVisibility() == View.VISIBLE);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MenuLeftFragment) {
                opened.putAll(tapAll(main, f.getView().findViewById(R.id.rcv_menu)));
            }
        }
        assertEquals("{扫码历史=.activity.HistoryActivity, 定位管理=.activity.ConfirmAddressActivity, "
                + "施工管理=.palmeshop.activity.order.OrderManageActivity, 换新申请=.activity.HxsqActivity, "
                + "安心出库=.activity.axck.AxckOrderActivity, 安心订单=.activity.axck.AxpOrderActivity, "
                + "新换新申请=.activity.axck.AxpHxsqActivity, 店检管理=.activity.shop_inspection.ShopInspectionHistoryActivity, "
                + "门店管理=.activity.location.LocationManagementActivity, 返利明细=.activity.RebateActivity, "
                + "活动核销=.activity.ScanActivity}", opened.toString());

        android.support.v4.view.ViewPager adverts = main.findViewById(R.id.vp);
        layout(adverts);
        adverts.getChildAt(0).performClick();
        assertEquals(".activity.HycxActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());

        click(main, R.id.ll_person);
        PersonFragment person = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            person = f instanceof PersonFragment ? (PersonFragment) f : person;
        }
        View page = person.getView();
        await(() -> "2".equals(((TextView) page.findViewById(R.id.tv_vouchersv_dsy)).getText().toString()));
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_vouchersv_ysy)).getText().toString());
        page.findViewById(R.id.ll_vouchersv_ysy).performClick();
        Intent vouchers = shadowOf(main).getNextStartedActivity();
        assertEquals(".activity.vouchers.VouchersActivity", vouchers.getComponent().getShortClassName());
        assertEquals(3, vouchers.getIntExtra("Status", 0));
        assertEquals("{换绑手机=.activity.ChangeBindPhoneActivity, 修改密码=.activity.UpdatePasswordActivity, "
                + "门店员工=null, 意见反馈=.activity.FeedbackActivity, 帮助中心=.activity.WebViewActivity, "
                + "手持端购买=.activity.WebViewActivity, 退货管理=.activity.return_goods.ReturnGoodsListActivity, "
                + "门店信息=.activity.ShopInformationActivity, 核销记录=.activity.vouchers.VerificationRecordsActivity}",
                tapAll(main, page.findViewById(R.id.rcv_person_fragment)).toString());
    }
}
