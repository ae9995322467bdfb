package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.StrictMode;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.return_goods.ScanQueryActivity;
import com.calvilia.maxxisscan.utils.SmScanUtil;
import com.google.gson.JsonObject;
import com.sunmi.scanner.ScannerStandIn;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The warranty area's tests: a logged-in shop user (shop S1) and small helpers to read the screens. */
public abstract class WarrantyTestSupport extends AppTestBase {
    protected JsonObject user;

    @Before
    public void login() throws ReflectiveOperationException {
        // butterknife lets one click through until a posted runnable runs again; a test that ends before
        // that runnable ran would leave the next test's clicks ignored
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                .getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        org.robolectric.Robolectric.buildContentProvider(MediaProvider.class).create(android.provider.MediaStore.AUTHORITY);
        // the check a phone applies to an app targeting SDK 24 or later: a file:// address handed to another app throws
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure().penaltyDeathOnFileUriExposure().build());
        user = addUser("shop1", "123456", "13800000001");
        loginAs(user);
    }

    @After
    public void laxVmPolicy() {
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
    }

    protected JsonObject row(String table, Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else if (v instanceof JsonObject || v instanceof com.google.gson.JsonArray) {
                o.add((String) kv[i], (com.google.gson.JsonElement) v);
            } else {
                o.addProperty((String) kv[i], v == null ? null : v.toString());
            }
        }
        server.store.table(table).add(o);
        return o;
    }

    /** A customer of shop S1 as the shop keeps them (consumers). */
    protected JsonObject owner(String id, String mobile) {
        return row("consumers", "ConsumerId", id, "Id", id, "ConsumerName", "李四", "Mobile", mobile, "ShopId", "S1",
                "Status", "1");
    }

    /** A customer's car (cars); photo may be null. */
    protected JsonObject ownersCar(String id, String ownerId, String code, String vin, String photo) {
        return row("cars", "Id", id, "ComsumerId", ownerId, "CarCode", code, "VINCode", vin, "VINPhoto", photo,
                "ShopId", "S1");
    }

    /** The only staged record picked from the list (listScreen) that the order screen's title bar opens. */
    protected static void pickTheOnlyStaged(Activity order, Class<? extends Activity> listScreen) throws InterruptedException {
        ShadowActivity sa = shadowOf(order);
        order.findViewById(R.id.tv_right).performClick();
        Intent toList = sa.getNextStartedActivityForResult().intent;
        Activity s = Robolectric.buildActivity(listScreen, toList).setup().get();
        RecyclerView list = field(s, "RecyclerView");
        waitForCount(list, 1);
        list.getChildAt(0).findViewById(R.id.ll_item).performClick();
        waitFor(s::isFinishing);
        sa.receiveResult(toList, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    /** The list's rows laid out, after the adapter's count reached n. */
    protected static void waitForCount(RecyclerView rv, int n) {
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
    }

    /** Whether some TextView under the view shows exactly this text. */
    protected static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A screen's field that the test cannot reach otherwise (a popup it keeps). */
    @SuppressWarnings("unchecked")
    /** What a pull on the list ends in: the layout's refresh listener is called. */
    protected static void pull(android.support.v4.widget.SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    protected static <T> T field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A user's pause between taps: the screens take a second tap within one second as a double click. */
    protected static void pause() throws InterruptedException {
        Thread.sleep(1100);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The device's media provider, which the platform asks to scan a file:// photo address when a camera is started. */
    public static class MediaProvider extends android.content.ContentProvider {
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** The camera the screen started writes a small JPEG to the address it was given and returns. */
    protected static void shoot(android.app.Activity screen) throws java.io.IOException {
        android.content.Intent capture = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        android.net.Uri out = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream f = screen.getContentResolver().openOutputStream(out)) {
            f.write(jpeg());
        }
        org.robolectric.Shadows.shadowOf(screen).receiveResult(capture, android.app.Activity.RESULT_OK, new android.content.Intent());
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A tyre's bar code scanned on the screen (ll_smck) and confirmed on the scan-query screen it opens, as the app hands them on. */
    protected static void scanTyre(Activity a, String barCode) {
        ShadowActivity sa = shadowOf(a);
        assertReachable(a.findViewById(R.id.ll_smck));
        a.findViewById(R.id.ll_smck).performClick();
        Intent scan = sa.getNextStartedActivityForResult().intent;
        sa.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("barCode", barCode));
        Intent query = sa.getNextStartedActivityForResult().intent;
        assertEquals(ScanQueryActivity.class.getName(), query.getComponent().getClassName());
        ScanQueryActivity q = Robolectric.buildActivity(ScanQueryActivity.class, query).setup().get();
        TextView name = q.findViewById(R.id.tv_scan_query_accessories_name);
        waitFor(() -> "玛吉斯 205/55R16".equals(name.getText().toString()));
        q.findViewById(R.id.ll_scan_query_determine).performClick();
        sa.receiveResult(query, shadowOf(q).getResultCode(), shadowOf(q).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 完成 tapped on an order screen: it closes with 开单成功!. */
    protected static void complete(Activity a) throws InterruptedException {
        pause();
        assertReachable(a.findViewById(R.id.rl_complete));
        a.findViewById(R.id.rl_complete).performClick();
        waitFor(a::isFinishing);
        assertEquals("开单成功!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps 扫码出库 (ll_smck) with the terminal's own scan head (model 101) bound as the app binds it at start,
     * leaves the screen, and checks that no receiver for the scan head's broadcasts is left.
     */
    protected static void assertScanReceiverGoesWith(ActivityController<? extends Activity> screen)
            throws ReflectiveOperationException {
        ScannerStandIn scanner = new ScannerStandIn(RuntimeEnvironment.getApplication(), 101);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.sunmi.scanner.IScanInterface").setPackage("com.sunmi.scanner"),
                new ComponentName("com.sunmi.scanner", "com.sunmi.scanner.ScanService"), scanner);
        SmScanUtil.bindScannerService(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        try {
            assertReachable(screen.get().findViewById(R.id.ll_smck));
            screen.get().findViewById(R.id.ll_smck).performClick();
            assertTrue(scanner.isScanning());
            screen.pause().stop().destroy();
            assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                    .getReceiversForIntent(new Intent(ScannerStandIn.ACTION_DATA_CODE_RECEIVED)).isEmpty());
        } finally {
            // the bound scan head is kept in a static field: the next test runs without it
            java.lang.reflect.Field f = SmScanUtil.class.getDeclaredField("scanInterface");
            f.setAccessible(true);
            f.set(null, null);
        }
    }
}
