package com.calvilia.maxxisscan.account;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;

import com.calvilia.maxxisscan.AppTestBase;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The account screens' tests: butterknife's click debouncer starts enabled in each test (a click of the
 * test before may have left it waiting for a main-thread post that a new test never runs), and the
 * permissions the login asks for are granted as a user would grant them.
 */
public abstract class AccountTestBase extends AppTestBase {

    @Before
    public void enableClicks() throws Exception {
        // The debouncer's flag is static. One click clears it for every listener until a
        // main-thread post sets it again, so each test starts with it forced back to true.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** A tap on the view, apart in time from the tap before (which the click debouncer lets through). */
    protected void click(Activity a, int id) {
        // Pending main-thread work runs first, so whatever the previous tap queued has happened
        // before this tap.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        try {
            enableClicks();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        a.findViewById(id).performClick();
    }

    protected static void grantLoginPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.NFC, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A field of a screen, for state the screen shows nowhere (e.g. the number an SMS went to). */
    protected static Object field(Object screen, String name) {
        try {
            Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** As waitFor, with room for a slow first request (classes loading while the machine is busy): 30 s. */
    protected static void await(java.util.function.BooleanSupplier condition) {
        // Polls every 20 ms and runs the main looper each time, so replies posted to it get
        // delivered. After 30 s, waitFor makes the last check and reports the failure.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is kept for the caller. The wait ends without the condition
                // having been met.
                Thread.currentThread().interrupt();
                return;
            }
        }
        waitFor(condition);
    }

    /** The SMS code the stand-in server keeps for the number, once it has been asked for one. */
    protected String codeSentTo(String mobile) {
        // The code is only there once the screen's request has reached the server, so the record
        // is awaited before it is read.
        await(() -> server.store.find("smscodes", "Mobile", mobile) != null);
        return server.store.find("smscodes", "Mobile", mobile).get("Code").getAsString();
    }
}
