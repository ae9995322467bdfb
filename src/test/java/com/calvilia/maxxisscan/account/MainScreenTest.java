/*
 * Drives MainActivity and the screens it opens against the test server's store, seeded per test
 * with users, notices, adverts, running activities, tasks, scan records, task activities and
 * vouchers. Most checks tap a view and read the intent Robolectric recorded with
 * getNextStartedActivity, comparing short class names. tapAll does this for a whole menu grid and
 * returns an ordered map from menu name to screen. Asynchronous loads are waited for with await.
 * Taps go through an idle main looper and a re-enabled click debouncer, so quick taps in a row
 * each reach their handler. The static advert on MyApplication is cleared after each test.
 */
package com.calvilia.maxxisscan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calvilia.maxxisscan.MainActivity;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.fragment.MallFragment;
import com.calvilia.maxxisscan.activity.fragment.PersonFragment;
import com.calvilia.maxxisscan.activity.fragment.fragment.MenuLeftFragment;
import com.calvilia.maxxisscan.activity.small_program.SmallProgramActivity;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.entity.AdvertBean;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import me.iwf.photopicker.PhotoPicker;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** The main screen: the month's task and task activities, the home menus, the running activities, the advert, the notice, messages, the small program, the bottom tabs, the person page's voucher counts and menus each open their screen. */
public class MainScreenTest extends AccountTestBase {

    /** A tap on a view of a page, apart in time from the tap before. */
    private void click(View page, int id) {
        // Idle first, so pending main-thread posts run before the tap; then re-enable the
        // debouncer in case an earlier tap left it off.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            enableClicks();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The lookup is limited to the given page, so an id used in more than one fragment
        // resolves to the one in that page.
        page.findViewById(id).performClick();
    }

    /** Taps every menu of the grid as the phone lays it out; name of the menu -> short name of the screen it started. */
    private static Map<String, String> tapAll(MainActivity main, RecyclerView rv) {
        // Idle so the grid has bound and laid out its rows. Only rows laid out now are tapped, so
        // a menu scrolled out of view is not in the map.
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, String> opened = new LinkedHashMap<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View item = rv.getChildAt(i);
            assertReachable(item.findViewById(R.id.ll_item));
            item.findViewById(R.id.ll_item).performClick();
            // A menu that starts no screen, for example one that opens a dialog, maps to null.
            Intent next = shadowOf(main).getNextStartedActivity();
            // The LinkedHashMap keeps the grid's order, which the tests' whole-string comparisons
            // depend on.
            opened.put(((TextView) item.findViewById(R.id.tv_item)).getText().toString(),
                    next == null ? null : next.getComponent().getShortClassName());
        }
        return opened;
    }

    /** The menu of the grid with that name. */
    private static View item(RecyclerView rv, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (name.equals(((TextView) rv.getChildAt(i).findViewById(R.id.tv_item)).getText().toString())) {
                return rv.getChildAt(i).findViewById(R.id.ll_item);
            }
        }
        // Returns null when no laid-out row has that name; the caller's performClick then throws.
        return null;
    }

    /** The content type the address answers with, when it answers 200. */
    private static String served(String url) throws IOException {
        // A real HTTP request from the test, to check that an address a screen was given is
        // actually served.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        // Any status but 200 gives null, which fails the caller's equality assert.
        return c.getResponseCode() == 200 ? c.getContentType() : null;
    }

    /**
     * One coupon row for shop S1 per call. The person page counts the rows by Status: the main
     * test's two rows of status 2 show as 2 and its one row of status 3 as 1.
     */
    private void storeVoucher(int status) {
        JsonObject v = new JsonObject();
        v.addProperty("WCustId", "S1");
        v.addProperty("Status", status);
        server.store.table("shopcoupons").add(v);
    }

    @After
    public void noAdvert() {
        // advertBeen is static, so an advert set in one test would otherwise pop up in the next.
        MyApplication.advertBeen = null;
    }

    /** The popups the main screen opens with: the login's popup advert, then the unread shop notice. */
    @Test
    public void startupAdvertThenNoticeOpenTheirPages() {
        Employee e = loginAs(addUser("boss", "123456", "13800000000"));
        e.setReadClienNotice(true);
        // The changed employee is saved back under SharedTools.EMPLOYEE, the copy the main screen
        // reads.
        SharedTools.saveObject(e, SharedTools.EMPLOYEE);
        // A popup advert with outer link type 5; the tap below shows that type opens
        // ServiceRegulationsActivity.
        MyApplication.advertBeen = new Gson().fromJson(
                "{\"Popup\":[{\"ImageUrl\":\"\",\"HasOuterLink\":true,\"OuterLinkType\":5}]}", AdvertBean.class);
        JsonObject notice = new JsonObject();
        notice.addProperty("ClientNoticeID", "N1");
        notice.addProperty("Title", "系统升级通知");
        notice.addProperty("ImgPath", "http://notice.example/upgrade");
        server.store.table("notices").add(notice);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // The advert dialog is open right after setup, with no wait.
        Dialog advert = dialogWith(R.id.iv_1);
        advert.findViewById(R.id.iv_1).performClick();
        assertEquals(".activity.ServiceRegulationsActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());

        Dialog[] popup = new Dialog[1];
        // The notice popup comes later. Requiring a dialog other than the advert's makes sure the
        // dialog found is the notice's.
        await(() -> (popup[0] = dialogWith(R.id.iv_tc)) != null && popup[0] != advert);
        popup[0].findViewById(R.id.iv_tc).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(".activity.WebViewActivity", page.getComponent().getShortClassName());
        assertEquals("http://notice.example/upgrade", page.getStringExtra("url"));
        // Opening the notice records a read on the server, and the record's Id is the notice's
        // ClientNoticeID.
        await(() -> !server.store.table("readrecords").isEmpty());
        assertEquals("N1", server.store.table("readrecords").get(0).get("Id").getAsString());
        // the shop has no top adverts: the home page shows no advert strip
        assertEquals(View.GONE, main.findViewById(R.id.rl_top).getVisibility());
    }

    @Test
    public void menusAdvertAndPersonPageOpenTheirScreens() throws IOException {
        grantLoginPermissions();
        loginAs(addUser("boss", "123456", "13800000000"));
        // One top advert with outer link type 4. Its presence makes rl_top visible, which is the
        // first thing awaited, and tapping it later opens HycxActivity.
        JsonObject advert = new JsonObject();
        JsonObject top = new JsonObject();
        top.addProperty("ImageUrl", "");
        top.addProperty("HasOuterLink", true);
        top.addProperty("OuterLinkType", 4);
        advert.add("Top", new JsonArray());
        advert.getAsJsonArray("Top").add(top);
        server.store.table("adverts").add(advert);
        JsonObject notice = new JsonObject();
        // ClientNoticeType 1 is opened by tv_colse_y (with its title as an extra), and type 2 by
        // tv_colse_b, as the taps further down check.
        notice.addProperty("ClientNoticeType", 1);
        notice.addProperty("Title", "春季保养活动");
        notice.addProperty("ImgPath", "http://notice.example/spring");
        server.store.table("notices").add(notice);
        JsonObject goods = new JsonObject();
        goods.addProperty("ClientNoticeType", 2);
        goods.addProperty("Title", "新品上架");
        goods.addProperty("ImgPath", "http://notice.example/goods");
        server.store.table("notices").add(goods);
        JsonObject running = new JsonObject();
        running.addProperty("ActType", 3);
        running.addProperty("ActivityTypeName", "限时抢购");
        running.addProperty("IsShowAcitivity", true);
        // Started an hour (3600000 ms) ago and ending in an hour, so the activity is running now;
        // EndUnix is later moved into the past to end it.
        running.addProperty("StartUnix", System.currentTimeMillis() - 3600000L);
        running.addProperty("EndUnix", System.currentTimeMillis() + 3600000L);
        server.store.table("countdowns").add(running);
        // The current month as yyyy-MM in the ROOT locale, so the task, scans and task activities
        // all fall in the month the home page counts.
        String month = new java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.ROOT).format(new java.util.Date());
        JsonObject task = new JsonObject();
        task.addProperty("ShopId", "S1");
        task.addProperty("Month", month);
        // LowNum 40 is the month's target, shown as 40 in tv_rwl.
        task.addProperty("LowNum", 40);
        server.store.table("shoptasks").add(task);
        // Three scans of this month. Two count toward 入库, as the 入库 (2) assert shows, so 还差 is 40
        // − 2 = 38.
        for (String valid : new String[]{"1", "2", "0"}) {
            JsonObject scan = new JsonObject();
            scan.addProperty("ShopId", "S1");
            scan.addProperty("ScanTime", month + "-01T10:00:00");
            scan.addProperty("ValidateResult", valid);
            server.store.table("scanrecords").add(scan);
        }
        JsonObject signed = new JsonObject();
        signed.addProperty("ShopId", "S1");
        signed.addProperty("ActivityId", "T1");
        signed.addProperty("ActivityName", "冬季冲量");
        signed.addProperty("StartDate", month + "-01T00:00:00");
        signed.addProperty("EndDate", month + "-28T23:59:59");
        signed.addProperty("TaskNum", "10");
        signed.addProperty("IsSign", true);
        server.store.table("taskactivities").add(signed);
        // deepCopy makes the second task activity a separate record; changing its id and name
        // leaves the first untouched, giving two rows.
        JsonObject second = signed.deepCopy();
        second.addProperty("ActivityId", "T2");
        second.addProperty("ActivityName", "春季冲量");
        server.store.table("taskactivities").add(second);
        storeVoucher(2);
        storeVoucher(2);
        storeVoucher(3);

        // The controller is kept so the screen can later be paused and resumed to reload the home
        // page.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = screen.get();
        Map<String, String> opened = new LinkedHashMap<>();
        // Waiting for the top advert strip means the home data has loaded before the menus are
        // tapped.
        await(() -> main.findViewById(R.id.rl_top).getVisibility() == View.VISIBLE);
        // The home menus live in MenuLeftFragment. Each such fragment's grid is tapped, and the
        // results are merged into one map.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MenuLeftFragment) {
                opened.putAll(tapAll(main, f.getView().findViewById(R.id.rcv_menu)));
            }
        }
        assertEquals("{扫码历史=.activity.HistoryActivity, 定位管理=.activity.ConfirmAddressActivity, "
                + "施工管理=.palmeshop.activity.order.OrderManageActivity, 换新申请=.activity.HxsqActivity, "
                + "安心出库=null, 安心订单=.activity.axck.AxpOrderActivity, "
                + "新换新申请=.activity.axck.AxpHxsqActivity, 店检管理=.activity.shop_inspection.ShopInspectionHistoryActivity, "
                + "门店管理=.activity.location.LocationManagementActivity, 返利明细=.activity.RebateActivity, "
                + "活动核销=.activity.ScanActivity}", opened.toString());
        // 安心出库 shows its agreement while unread; agreed to, it opens at once
        Fragment menu = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MenuLeftFragment).findFirst().get();
        // The 安心出库 tap in tapAll opened this agreement dialog instead of a screen, hence its null.
        // Checking the box and confirming starts AxckOrderActivity.
        Dialog agreement = dialogWith(R.id.cb);
        ((android.widget.CheckBox) agreement.findViewById(R.id.cb)).setChecked(true);
        agreement.findViewById(R.id.ll_sure).performClick();
        assertEquals(".activity.axck.AxckOrderActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
        // The fragment's private isReadXy, read by reflection, turns false once the agreement is
        // accepted. After that, the same menu opens the screen directly.
        await(() -> Boolean.FALSE.equals(field(menu, "isReadXy")));
        item(menu.getView().findViewById(R.id.rcv_menu), "安心出库").performClick();
        assertEquals(".activity.axck.AxckOrderActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());

        await(() -> "入库 (2)".equals(((TextView) main.findViewById(R.id.tv_rk)).getText().toString()));
        assertEquals("40", ((TextView) main.findViewById(R.id.tv_rwl)).getText().toString());
        assertEquals("还差 (38)", ((TextView) main.findViewById(R.id.tv_hc)).getText().toString());
        android.view.ViewGroup tasks = main.findViewById(R.id.ll_activity_content);
        // Both seeded task activities must appear as rows; the first is 冬季冲量, the one added first.
        await(() -> tasks.getChildCount() == 2);
        assertEquals("冬季冲量", ((TextView) tasks.getChildAt(0).findViewById(R.id.tv_hd_name)).getText().toString());
        assertEquals("2", ((TextView) tasks.getChildAt(0).findViewById(R.id.tv_qydj)).getText().toString());
        assertRowsStack(tasks, 2);
        android.view.ViewGroup activities = main.findViewById(R.id.ll_content);
        await(() -> activities.getChildCount() == 1);
        // 距结束 labels an activity that is still running.
        assertEquals("距结束", ((TextView) activities.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());
        assertReachable(activities.getChildAt(0).findViewById(R.id.rl_item));
        activities.getChildAt(0).findViewById(R.id.rl_item).performClick();
        Intent toMall = shadowOf(main).getNextStartedActivity();
        assertEquals(".activity.MallActivity", toMall.getComponent().getShortClassName());
        // The seeded ActType 3 is passed on to the mall screen as an extra.
        assertEquals(3, toMall.getIntExtra("ActType", 0));
        // back on the home page once the activity has ended: its panel goes, rows and all
        running.addProperty("EndUnix", System.currentTimeMillis() - 1000);
        screen.pause().resume();
        await(() -> main.findViewById(R.id.ll_rmhd).getVisibility() == View.GONE);
        // The row stays a child but is no longer shown, because its panel ll_rmhd is gone.
        assertFalse(activities.getChildAt(0).isShown());

        // The advert pager's first page is the type-4 top advert seeded above.
        ViewPager adverts = main.findViewById(R.id.vp);
        assertReachable(adverts.getChildAt(0));
        adverts.getChildAt(0).performClick();
        assertEquals(".activity.HycxActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());

        // The notice links appear only once the notices have loaded.
        await(() -> main.findViewById(R.id.tv_colse_y).isShown());
        assertReachable(main.findViewById(R.id.tv_colse_b));
        assertReachable(main.findViewById(R.id.tv_colse_y));
        click(main, R.id.tv_colse_b);
        assertEquals("http://notice.example/goods", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        click(main, R.id.tv_colse_y);
        Intent toNotice = shadowOf(main).getNextStartedActivity();
        assertEquals(".activity.WebViewActivity", toNotice.getComponent().getShortClassName());
        assertEquals("http://notice.example/spring", toNotice.getStringExtra("url"));
        assertEquals("春季保养活动", toNotice.getStringExtra("title"));
        click(main, R.id.rl_message);
        assertEquals(".activity.MessageActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
        View smallProgram = main.findViewById(R.id.fl_xcxm);
        assertReachable(smallProgram);
        // A press, a two-pixel drift and a release back at the start, all within 50 ms. This is a
        // tap with a slight finger drift, which must still count as a click.
        smallProgram.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        smallProgram.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 12, 12, 0)); // a finger's small move
        smallProgram.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Idle so whatever the touch handling posted to the main thread runs before the intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toSmallProgram = shadowOf(main).getNextStartedActivity();
        assertEquals(".activity.small_program.SmallProgramActivity", toSmallProgram.getComponent().getShortClassName());
        // the code shown is the one fetched: neither the loading nor the error art
        android.widget.ImageView code = Robolectric.buildActivity(SmallProgramActivity.class, toSmallProgram).setup().get()
                .findViewById(R.id.iv_xcxm);
        // The loading and error images are both resource drawables. A drawable made from neither
        // is the code image fetched from the server.
        await(() -> code.getDrawable() != null && shadowOf(code.getDrawable()).getCreatedFromResId() != R.mipmap.image_loading
                && shadowOf(code.getDrawable()).getCreatedFromResId() != R.mipmap.image_error);

        ViewPager pages = main.findViewById(R.id.viewPager);
        // Bottom tabs by page index: ll_sc 1, ll_rebate 2, the bottom bar's ll_gwc 3, ll_person 4;
        // ll_sys starts ScanActivity instead, with type 1.
        click(main, R.id.ll_sc);
        assertEquals(1, pages.getCurrentItem());
        View mall = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MallFragment).findFirst().get().getView();
        click(mall, R.id.rl_ss);
        assertEquals(".activity.ProductDetailActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
        click(mall, R.id.iv_jfdh_1);
        assertEquals(".activity.ProductSearchActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
        click(main, R.id.ll_rebate);
        assertEquals(2, pages.getCurrentItem());
        // the cart page holds an ll_gwc of its own: the tab is the one in the bottom bar
        View cartTab = ((View) main.findViewById(R.id.ll_rebate).getParent()).findViewById(R.id.ll_gwc);
        // Idle and tap directly, as the page-scoped click helper does, since the cart tab is found
        // through its parent instead of by id.
        shadowOf(Looper.getMainLooper()).idle();
        cartTab.performClick();
        assertEquals(3, pages.getCurrentItem());
        click(main, R.id.ll_sys);
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(".activity.ScanActivity", scan.getComponent().getShortClassName());
        assertEquals(1, scan.getIntExtra("type", 0));

        click(main, R.id.ll_person);
        assertEquals(4, pages.getCurrentItem());
        PersonFragment person = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            person = f instanceof PersonFragment ? (PersonFragment) f : person;
        }
        View page = person.getView();
        // The counts come from shopcoupons: two rows of status 2 show in tv_vouchersv_dsy and one
        // of status 3 in tv_vouchersv_ysy. Tapping the latter passes Status 3 on.
        await(() -> "2".equals(((TextView) page.findViewById(R.id.tv_vouchersv_dsy)).getText().toString()));
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_vouchersv_ysy)).getText().toString());
        assertReachable(page.findViewById(R.id.ll_vouchersv_ysy));
        page.findViewById(R.id.ll_vouchersv_ysy).performClick();
        Intent vouchers = shadowOf(main).getNextStartedActivity();
        assertEquals(".activity.vouchers.VouchersActivity", vouchers.getComponent().getShortClassName());
        assertEquals(3, vouchers.getIntExtra("Status", 0));
        // 门店员工 starts no screen and maps to null; 帮助中心 and 手持端购买 both open WebViewActivity, with
        // different urls.
        assertEquals("{换绑手机=.activity.ChangeBindPhoneActivity, 修改密码=.activity.UpdatePasswordActivity, "
                + "门店员工=null, 意见反馈=.activity.FeedbackActivity, 帮助中心=.activity.WebViewActivity, "
                + "手持端购买=.activity.WebViewActivity, 退货管理=.activity.return_goods.ReturnGoodsListActivity, "
                + "门店信息=.activity.ShopInformationActivity, 核销记录=.activity.vouchers.VerificationRecordsActivity}",
                tapAll(main, page.findViewById(R.id.rcv_person_fragment)).toString());
        item(page.findViewById(R.id.rcv_person_fragment), "帮助中心").performClick();
        // The help url is fetched for real and must answer 200 as HTML.
        assertEquals("text/html; charset=utf-8", served(shadowOf(main).getNextStartedActivity().getStringExtra("url")));
    }

    /** Without notices the home page shows no 查看; a branch shop's person page hides the shop's orders and coupons, their buttons with them. */
    @Test
    public void branchShopWithoutNoticesHasNoNoticeOrderOrCouponButtons() {
        Employee e = loginAs(addUser("boss", "123456", "13800000000"));
        // ParentShopID 1 is set and saved back, making this the branch shop the test's description
        // refers to.
        e.setParentShopID(1);
        SharedTools.saveObject(e, SharedTools.EMPLOYEE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // No notices were seeded, so neither notice link is shown while the home page's stock-in
        // label is.
        assertTrue(main.findViewById(R.id.tv_rk_t).isShown());
        assertFalse(main.findViewById(R.id.tv_colse_y).isShown());
        assertFalse(main.findViewById(R.id.tv_colse_b).isShown());
        click(main, R.id.ll_person);
        View page = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PersonFragment).findFirst().get().getView();
        // The person menu grid stays shown; only the order and coupon parts are hidden.
        assertTrue(page.findViewById(R.id.rcv_person_fragment).isShown());
        for (int id : new int[] {R.id.tv_ckdd, R.id.ll_dsh, R.id.ll_ywc, R.id.ll_yqx, R.id.tv_ckyhq,
                R.id.ll_vouchersv_djh, R.id.ll_vouchersv_dsy, R.id.ll_vouchersv_ysy, R.id.ll_vouchersv_yyq}) {
            assertFalse(page.findViewById(id).isShown());
        }
    }

    @Test
    public void avatarPickedOnThePersonPageIsUploadedAndBound() throws IOException {
        grantLoginPermissions();
        JsonObject user = addUser("boss", "123456", "13800000000");
        loginAs(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        click(main, R.id.ll_person);
        View page = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PersonFragment).findFirst().get().getView();
        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(page.findViewById(R.id.civ)); // a placeholder until a first avatar is set
        click(page, R.id.civ);
        // The avatar tap opens a popup window. Its tv_pp_xchq starts the photo picker for a
        // result, whose intent is taken next.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pp_xchq).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;

        // An 8×8 PNG written to the cache directory is the photo returned as picked.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // Delivers the picker's result with the file's path in the selected-photos list, as
        // PhotoPicker returns it.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, picked));
        // UserImg appears on the user's record only once the upload has been bound to the account.
        await(() -> user.has("UserImg"));
        // bound as an address the page loads at the next login
        assertEquals("image/jpg", served(user.get("UserImg").getAsString()));
        await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
