/*
 * Sets up every app test under Robolectric. Before the first test it installs the http URL
 * encoding and starts one StubServer for the whole run, then publishes its address in a system
 * property. Before each test it empties the server's store and resets static state left by the
 * previous test, and after each test it cancels Volley's requests. Tests build data with addUser,
 * put the app into the logged-in state with loginAs, drive the main looper with waitFor, and check
 * layouts and dialogs with the assert and lookup helpers.
 */
package com.calvilia.maxxisscan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.RequestQueue;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.PermissionMsf;
import com.calvilia.maxxisscan.entity.PermissionX;
import com.calvilia.maxxisscan.palmeshop.bean.Permission;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the app's tests: the back-end stand-in runs on 127.0.0.1 and the app's addresses point at
 * it (set before Urls is first loaded); its store is emptied before each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.FileImageDecoder.class)
public abstract class AppTestBase {
    /**
     * Static so it is started once and shared by every test class in the JVM, while its store is
     * cleared per test.
     */
    protected static StubServer server;

    /**
     * The host's image decoder reads a picture from a stream but has nothing for Android 15's decode from a
     * file descriptor (ImageView.setImageURI of a photo file): that one reads the file as a stream.
     */
    @Implements(value = android.graphics.ImageDecoder.class, isInAndroidSdk = false)
    public static class FileImageDecoder extends org.robolectric.shadows.ShadowImageDecoder {
        @Implementation
        protected static android.graphics.ImageDecoder nCreate(java.io.FileDescriptor fd, long length,
                boolean preferAnimation, android.graphics.ImageDecoder.Source src) {
            // The descriptor's bytes are read through a FileInputStream with an 8192-byte buffer
            // and handed to the stream-based decoder of ShadowImageDecoder.
            return nCreate(new java.io.FileInputStream(fd), new byte[8192], preferAnimation, src);
        }
    }

    @Before
    public void startServer() throws IOException, ReflectiveOperationException {
        // The null check keeps the URL handler factory and the server to one setup per JVM.
        // URL.setURLStreamHandlerFactory throws an Error if it is set a second time.
        if (server == null) {
            encodeNonAsciiUrls();
            // The system property must hold the server's address before any app code reads it.
            server = StubServer.start(0);
            System.setProperty("maxxisscan.server", server.url());
        }
        server.store.clear();
        // butterknife's click debounce is one static flag, set again by a post that a test ending
        // right after a click never runs: the next test's clicks would be dropped
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // the support FileProvider keeps the storage folders it first read in a static map; each test has its own
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // the screens' double-tap guard keeps the time of the last tap in a static field
        java.lang.reflect.Field lastTap = com.calvilia.maxxisscan.utils.Utils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
    }

    /**
     * Volley's network threads outlive a test and deliver on the one main looper: a request still in flight
     * when a test ends would be answered inside the next test. The ended test's requests are cancelled.
     */
    @After
    public void cancelRequests() {
        // The queue is null when no test code has created one, so there is nothing to cancel.
        RequestQueue queue = MyApplication.getRequestQueue();
        if (queue != null) {
            // The predicate accepts every request, and stop then halts the queue's dispatchers.
            queue.cancelAll(request -> true);
            queue.stop();
        }
    }

    /**
     * Android's URL stack sends an address with Chinese text (a plate, a brand) percent-encoded; the
     * JDK's, which Volley uses under Robolectric, sends it raw and the request is refused. http
     * addresses are encoded here the way Android's are.
     */
    private static void encodeNonAsciiUrls() {
        try {
            // The JDK's own http handler is created by reflection so the encoded address can be
            // opened with it directly.
            final URLStreamHandler jdkHttp = (URLStreamHandler) Class.forName("sun.net.www.protocol.http.Handler")
                    .getDeclaredConstructor().newInstance();
            // Returning null for every protocol other than http leaves https, file and the rest on
            // the JDK's default handlers.
            URL.setURLStreamHandlerFactory(protocol -> !"http".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : u.toString().getBytes(StandardCharsets.UTF_8)) {
                        // A negative Java byte is one of 0x80 or above, the UTF-8 bytes of a
                        // non-ASCII character. For example, byte -28 becomes 228 after & 0xff and
                        // is written as %E4. ASCII bytes, including an existing '%', are copied
                        // unchanged.
                        sb.append(b < 0 ? String.format("%%%02X", b & 0xff) : String.valueOf((char) b));
                    }
                    // Passing jdkHttp as the handler keeps the new URL from going back through
                    // this factory, which would otherwise encode it again without end.
                    return new URL(null, sb.toString(), jdkHttp).openConnection();
                }
            });
        } catch (ReflectiveOperationException | Error e) {
            // Setup cannot go on without the handler, so the failure is rethrown as unchecked and
            // the test fails at once.
            throw new IllegalStateException(e);
        }
    }

    /** Stores a shop user who may log in, with every permission code of the app. */
    protected JsonObject addUser(String userName, String password, String mobile) {
        JsonObject u = new JsonObject();
        u.addProperty("UserName", userName);
        u.addProperty("PassWord", password);
        u.addProperty("Mobile", mobile);
        // For user "boss" this gives CustomerId "Cboss", which loginAs then uses as both the
        // employee's id and customer id.
        u.addProperty("CustomerId", "C" + userName);
        u.addProperty("WCustId", "S1");
        u.addProperty("WCustName", "测试门店");
        u.addProperty("CompanyId", "1");
        u.addProperty("RealName", "张三");
        u.addProperty("Position", "店长");
        u.addProperty("ShopAddress", "上海市");
        u.addProperty("ShopCode", "SH001");
        u.addProperty("InserShopLoctionCount", 1);
        u.addProperty("ParentShopID", 0);
        JsonArray powers = new JsonArray();
        for (PermissionMsf p : PermissionMsf.values()) {
            // Each permission value must be a numeric string, because parseInt throws
            // NumberFormatException otherwise.
            powers.add(Integer.parseInt(p.getValue()));
        }
        JsonArray alias = new JsonArray();
        for (PermissionX p : PermissionX.values()) {
            alias.add(Integer.parseInt(p.getValue()));
        }
        u.add("Powers", powers);
        u.add("PowerAlias", alias);
        server.store.table("users").add(u);
        return u;
    }

    /** Logs the user in as the login screen would leave it: token, employee and permissions saved. */
    protected Employee loginAs(JsonObject user) {
        Employee e = new Employee();
        e.setId(user.get("CustomerId").getAsString());
        e.setCustomerId(user.get("CustomerId").getAsString());
        e.setShopId(user.get("WCustId").getAsString());
        e.setShopName(user.get("WCustName").getAsString());
        e.setCompanyId(user.get("CompanyId").getAsString());
        e.setRealName(user.get("RealName").getAsString());
        e.setUserName(user.get("UserName").getAsString());
        // The token comes from the server's store, so requests the app signs with it are accepted
        // by the same server.
        SharedTools.saveData(SharedTools.AUTHORIZATION, server.store.login(user));
        SharedTools.saveObject(e, SharedTools.EMPLOYEE);
        SharedTools.saveData(SharedTools.ISLOGIN, true);
        // The codes are saved as comma-joined strings, for example [1, 2, 3] as "1,2,3".
        SharedTools.saveData(SharedTools.Permission_MSF, join(user.getAsJsonArray("Powers")));
        SharedTools.saveData(SharedTools.Permission_X, join(user.getAsJsonArray("PowerAlias")));
        StringBuilder all = new StringBuilder();
        for (Permission p : Permission.values()) {
            all.append(all.length() == 0 ? "" : ",").append(p.getValue());
        }
        SharedTools.saveData(SharedTools.Permission, all.toString());
        return e;
    }

    private static String join(JsonArray codes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < codes.size(); i++) {
            // Leading separator is skipped for the first element; an empty array yields an empty
            // string.
            sb.append(i == 0 ? "" : ",").append(codes.get(i).getAsString());
        }
        return sb.toString();
    }

    /** Runs the main looper, letting the stand-in server answer, until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, because the server answers on other threads and the
        // looper alone cannot be fast-forwarded to their replies.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The pause gives Volley's threads time to post their responses before the next
                // idle call; at most about 500 rounds fit in the 10 s.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the method returns without asserting the
                // condition.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // One last idle call and check follows, so a reply that arrived during the final sleep
        // still counts before the failure is reported.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met within 10 s", condition.getAsBoolean());
    }

    /** A small real JPEG as a camera writes one; its bytes hold '%' (0x25), as photos' bytes do. */
    protected static byte[] jpeg() throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // The fixed seed gives the same 256 pixels, and so the same JPEG bytes, on every run.
        java.util.Random noise = new java.util.Random(7);
        for (int i = 0; i < 256; i++) {
            img.setRGB(i % 16, i / 16, noise.nextInt());
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "jpg", out);
        // ISO-8859-1 maps each byte to exactly one char, so a 0x25 byte shows up as '%' in the
        // string.
        assertTrue(out.toString("ISO-8859-1").contains("%"));
        return out.toByteArray();
    }

    /**
     * The control can be tapped on the phone screen the tests lay out (360x640 dp): it is shown with a size,
     * inside parents with a size, and stands on the screen or inside something that scrolls.
     */
    protected static void assertReachable(android.view.View v) {
        assertTrue("not shown", v.isShown());
        boolean scrolls = false;
        // The walk stops at the first parent that is not a View, so every View from v up to the
        // root must have a nonzero size.
        for (Object p = v; p instanceof android.view.View; p = ((android.view.View) p).getParent()) {
            android.view.View x = (android.view.View) p;
            assertTrue("0 px: " + x, x.getWidth() > 0 && x.getHeight() > 0);
            scrolls |= x != v && (x instanceof android.widget.ScrollView || x instanceof android.widget.AbsListView
                    || x instanceof android.support.v7.widget.RecyclerView || x instanceof android.support.v4.widget.NestedScrollView);
        }
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // Only the top edge is compared with the screen height in pixels, and a scrolling ancestor
        // lifts this check.
        assertTrue("below the screen", scrolls || at[1] < v.getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * The rows the code put in a list stand one under another: all {@code count} are laid out, each with a height
     * and the list's full width (less its padding and the row's margins), not side by side.
     */
    protected static void assertRowsStack(android.view.ViewGroup rows, int count) {
        assertTrue("rows laid out: " + rows.getChildCount() + " of " + count, rows.getChildCount() == count);
        // Example: a list 1080 px wide with 16 px padding on each side gives 1048, so a row with 8
        // px left and right margins must be 1032 px wide.
        int inner = rows.getWidth() - rows.getPaddingLeft() - rows.getPaddingRight();
        for (int i = 0; i < count; i++) {
            android.view.View row = rows.getChildAt(i);
            int margins = row.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams
                    ? ((android.view.ViewGroup.MarginLayoutParams) row.getLayoutParams()).leftMargin
                    + ((android.view.ViewGroup.MarginLayoutParams) row.getLayoutParams()).rightMargin : 0;
            assertTrue("row " + i + ": " + row.getWidth() + "x" + row.getHeight() + " px in " + inner + " px",
                    row.getHeight() > 0 && row.getWidth() + margins == inner);
        }
    }

    /** Puts the phone on this network (null: none) and gives back the one it had, to put back later. */
    protected static android.net.NetworkInfo network(android.net.NetworkInfo info) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo had = cm.getActiveNetworkInfo();
        // Passing null leaves the phone with no active network.
        shadowOf(cm).setActiveNetworkInfo(info);
        return had;
    }

    /** The latest dialog shown that holds a view with this id (the screens' loading dialogs come and go beside it). */
    protected static android.app.Dialog dialogWith(int id) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // Dialogs are searched newest first, so the latest one holding the id wins over an earlier
        // one.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }
}
