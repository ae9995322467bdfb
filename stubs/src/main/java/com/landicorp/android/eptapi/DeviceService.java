// Stand-in for Landi's com.landicorp.android.eptapi.DeviceService (the Landi eptapi SDK is not
// served): the login to the terminal's device service that its card readers and printer need.
// A test can make the service refuse (occupied by another app).
package com.landicorp.android.eptapi;

import android.content.Context;

import com.landicorp.android.eptapi.exception.ReloginException;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.exception.ServiceOccupiedException;
import com.landicorp.android.eptapi.exception.UnsupportMultiProcess;

public class DeviceService {
    private static boolean loggedIn;
    private static boolean occupied;

    /** Another app holds the service: login throws ServiceOccupiedException. */
    public static void setOccupied(boolean isOccupied) {
        occupied = isOccupied;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void login(Context context) throws RequestException, ServiceOccupiedException,
            ReloginException, UnsupportMultiProcess {
        if (occupied) {
            throw new ServiceOccupiedException("device service occupied");
        }
        loggedIn = true;
    }

    public static void logout() {
        loggedIn = false;
    }

    public static void check() throws RequestException {
        if (!loggedIn) {
            throw new RequestException("device service not logged in");
        }
    }
}
