package com.calvilia.maxxisscan.utils.pay;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Service intents must be explicit: the implicit intent of a terminal service is resolved to the
 * one installed service that answers it.
 */
public class AndroidUtils {

    /** The explicit form of the implicit service intent, or null when no single service answers it. */
    public static Intent getExplicitIntent(Context context, Intent implicitIntent) {
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        // The result is null when no service answers and also when several do, so the caller never
        // binds an arbitrary one.
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        ComponentName component = new ComponentName(serviceInfo.serviceInfo.packageName, serviceInfo.serviceInfo.name);
        // The copy keeps the action, extras and other fields of the implicit intent; only the
        // component is added.
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }
}
