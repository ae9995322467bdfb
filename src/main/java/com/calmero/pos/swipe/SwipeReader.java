/*
 * Forwards each overridden call to a single static reader, which it gets from the superclass
 * factory using a context and a listener. Because the delegate is static, every instance shares
 * it, and each new construction replaces it for all of them. After a() releases and clears it,
 * void methods do nothing and boolean methods return false. The nested enums give reader states
 * and decode errors fixed numeric codes, and the listener interface declares the callbacks passed
 * to the factory.
 */
package com.calmero.pos.swipe;

import android.content.Context;

public final class SwipeReader extends com.newland.d.a_2 {
    /**
     * Shared by all instances; it is null before the first construction and after a().
     */
    private static com.newland.d.a_2 reader = null;

    public SwipeReader(final Context context, final ReaderListener listener) {
        reader = com.newland.d.a_2.a(context, listener);
    }

    @Override
    public void a() {
        if (reader != null) {
            reader.a();
        }
        // Cleared even when already null, so later calls take their no-reader branches.
        reader = null;
    }

    @Override
    public void a(final int decode) {
        if (reader != null) {
            reader.a(decode);
        }
    }

    @Override
    public void a(final boolean printMessage) {
        if (reader != null) {
            reader.a(printMessage);
        }
    }

    @Override
    public boolean a(final byte[] rawData) {
        return (reader != null) ? reader.a(rawData) : false;
    }

    @Override
    public boolean b() {
        return (reader != null) ? reader.b() : false;
    }

    @Override
    public ReaderState c() {
        // Reports idle once the reader has been released.
        return (reader != null) ? reader.c() : ReaderState.STATE_IDLE;
    }

    @Override
    public void d() {
        if (reader != null) {
            reader.d();
        }
    }

    @Override
    public void e() {
        if (reader != null) {
            reader.e();
        }
    }

    @Override
    public boolean f() {
        return (reader != null) ? reader.f() : false;
    }

    /**
     * Each state carries a fixed code from 1 to 4, read back through getState.
     */
    public enum ReaderState {
        STATE_IDLE(1), STATE_WAITING_FOR_DEVICE(2), STATE_RECORDING(3), STATE_DECODING(
                4);

        private int state;

        ReaderState(final int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    /**
     * Each error carries a fixed code from 1 to 4, read back through getDecode.
     */
    public enum ReaderError {
        DECODE_SWIPE_FAIL(1),

        DECODE_CRC_ERROR(2), DECODE_COMM_ERROR(3), DECODE_UNKNOWN_ERROR(4),

        ;

        private int decode;

        ReaderError(final int decode) {
            this.decode = decode;
        }

        public int getDecode() {
            return decode;
        }
    }

    /**
     * Passed to the factory in the constructor; this class never invokes these callbacks itself.
     */
    public interface ReaderListener {
        public void onStart();

        public void onProgress(final int progress);

        public void onFailure(final int errorCode, final String errorMessage);

        public void onDecodeError(final ReaderError error);

        public void onDataReceived(final byte[] data, final int decode);

        public void onSwipeDetected();

        public void onCardRead();

        public void onDecoding();

        public void onFinish();

        public void onStop();
    }
}
