// Stand-in for Landi's com.landicorp.android.eptapi.device.MagCardReader (the Landi eptapi SDK is
// not served): the terminal's magnetic stripe reader. A search waits until a test swipes a card
// (swipe(track2) gives the card number on track 2); searches need the device service logged in.
package com.landicorp.android.eptapi.device;

import com.landicorp.android.eptapi.DeviceService;
import com.landicorp.android.eptapi.exception.RequestException;

public class MagCardReader {
    private static final MagCardReader INSTANCE = new MagCardReader();

    private OnSearchListener listener;
    private int tracks;
    private boolean lrcCheck = true;

    public static MagCardReader getInstance() {
        return INSTANCE;
    }

    public void enableTrack(int trackMask) throws RequestException {
        tracks = trackMask;
    }

    public void setLRCCheckEnabled(boolean enabled) throws RequestException {
        lrcCheck = enabled;
    }

    public void searchCard(OnSearchListener listener) throws RequestException {
        DeviceService.check();
        this.listener = listener;
    }

    public void stopSearch() throws RequestException {
        listener = null;
    }

    public boolean isSearching() {
        return listener != null;
    }

    /** A card swiped with the given track 2 (tracks 1 and 3 empty). */
    public void swipe(String track2) {
        OnSearchListener l = listener;
        if (l == null) {
            return;
        }
        listener = null;
        boolean[] has = {false, track2 != null && (tracks & 0x02) != 0, false};
        String[] track = {"", has[1] ? track2 : "", ""};
        int[] states = {0, has[1] ? 1 : 0, 0};
        if (l.checkValid(states, track)) {
            l.onCardStriped(has, track);
        } else {
            l.onFail(0xA3);
        }
    }

    /** A reader fault with the given code. */
    public void fail(int code) {
        OnSearchListener l = listener;
        listener = null;
        if (l != null) {
            l.onFail(code);
        }
    }

    public abstract static class OnSearchListener {
        public boolean checkValid(int[] trackStates, String[] track) {
            return true;
        }

        public boolean isTrackExists(int trackno, int trackState, String track) {
            return trackState != 0 && track != null && !track.isEmpty();
        }

        public abstract void onCardStriped(boolean[] hasTrack, String[] track);

        public abstract void onFail(int code);

        public abstract void onCrash();
    }
}
