// Stand-in for the Newland N900 terminal SDK (com.newland.mtype, not served): the listener a module reports an event to.
package com.newland.mtype.event;

import android.os.Handler;

public interface DeviceEventListener<T> {
    void onEvent(T event, Handler handler);

    Handler getUIHandler();
}
