/*
 * Callback pair that PayUtil forwards its service connect and disconnect events to.
 */
package com.calvilia.maxxisscan.utils.pay;

import android.content.ComponentName;
import android.os.IBinder;

public interface RemoteServiceStateChangeListerner {
    public abstract void onServiceConnected(ComponentName name, IBinder service);

    public abstract void onServiceDisconnected(ComponentName name);
}
