// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which is not served. A location
// fix comes from a device: here it is the location a test (or a run) gives with LocationClient.setLocation(..).
// A started client reports that location to its listeners on the main thread; with no location given it
// reports nothing (no fix), as a device without a signal would.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static BDLocation currentLocation;
    private static final List<LocationClient> started = new ArrayList<>();

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean isStarted;

    public LocationClient(Context context) {
        this.context = context;
    }

    /** Sets the location every client reports from now on (null: no fix); started clients report it at once. */
    public static void setLocation(BDLocation location) {
        currentLocation = location;
        for (LocationClient c : new ArrayList<>(started)) {
            c.report();
        }
    }

    public static BDLocation getLocation() {
        return currentLocation;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!isStarted) {
            isStarted = true;
            started.add(this);
        }
        // Reports once per start and per setLocation; the option's scan span, which repeats fixes
        // in the real client, is ignored.
        report();
    }

    public void stop() {
        isStarted = false;
        started.remove(this);
    }

    public boolean isStarted() {
        return isStarted;
    }

    private void report() {
        final BDLocation location = currentLocation;
        if (location == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isStarted) {
                    return;
                }
                for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }
}
