package com.calvilia.maxxisscan.devices;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.calvilia.maxxisscan.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

/** Terminal plumbing for the device tests: installing a terminal service, letting a cashier app answer. */
abstract class DevicesTestBase extends AppTestBase {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs a terminal service that answers the implicit action and binds to the given in-process binder. */
    static void installService(String action, ComponentName component, IBinder binder) {
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        // Service and action filter are both needed for the implicit action to resolve to the
        // component.
        pm.addServiceIfNotPresent(component);
        pm.addIntentFilterForService(component, new IntentFilter(action));
        // Binding to the component hands back the given binder in process.
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setComponent(component), component, binder);
    }

    /** Lets the cashier app the caller started for result answer, and hands the answer back to the caller. */
    static ShadowActivity.IntentForResult answerPayment(Activity caller) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        // Finds the installed cashier activity for the request; resolveActivity gives null when no
        // app answers it.
        ResolveInfo cashier = app().getPackageManager().resolveActivity(request.intent, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(cashier.activityInfo.name);
        // The cashier screen gets a copy of the request, so the caller's intent is left as it was.
        Activity screen = Robolectric.buildActivity(cls, new Intent(request.intent)).setup().get();
        // The answer is kept for the test to inspect as well as handed back.
        lastAnswerCode = shadowOf(screen).getResultCode();
        lastAnswer = shadowOf(screen).getResultIntent();
        shadowOf(caller).receiveResult(request.intent, lastAnswerCode, lastAnswer);
        return request;
    }

    /**
     * Static, so it holds the answer from the latest call, even one from an earlier test.
     */
    static int lastAnswerCode;
    static Intent lastAnswer;
}
