/*
 * Checks that the test run starts the program's MyApplication, and that its set-up leaves a
 * request queue, an HTTP client and the shared preferences ready. It then builds the login screen
 * and requires it to be alive and to show at least one visible, non-empty text. The texts found
 * and the server address are printed to the test log.
 */
package com.calvilia.maxxisscan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.utils.SharedTools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The program's start: the manifest's application runs its set-up, then the launcher's login screen comes up. */
public class StartTest extends AppTestBase {

    @Test
    public void applicationStartsAndShowsTheLoginScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertNotNull(MyApplication.getRequestQueue());
        assertNotNull(MyApplication.getOkHttpClient());
        assertNotNull(SharedTools.sp);
        System.out.println("MyApplication started: " + app.getClass().getName());

        // setup() takes the activity through create, start and resume, so its views exist for the
        // text walk.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        List<String> texts = new ArrayList<>();
        shownTexts(login.getWindow().getDecorView(), texts);
        assertFalse(login.isFinishing());
        assertFalse(texts.isEmpty());
        System.out.println("LoginActivity shown, back end " + server.url() + ": " + texts);
    }

    /**
     * Depth-first walk in tree order. A view that is not VISIBLE cuts off its whole branch, so
     * texts under a hidden or gone parent are never collected. Only non-empty TextView texts are
     * added, and buttons and edit fields count as TextViews.
     */
    private static void shownTexts(View v, List<String> into) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            into.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                shownTexts(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }
}
