package com.calvilia.maxxisscan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.utils.SharedTools;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The program's start: the manifest's application runs its set-up. */
public class StartTest extends AppTestBase {

    @Test
    public void applicationStartsWithItsServices() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertNotNull(MyApplication.getRequestQueue());
        assertNotNull(MyApplication.getOkHttpClient());
        assertNotNull(SharedTools.sp);
        System.out.println("MyApplication started: " + app.getClass().getName());
    }
}
