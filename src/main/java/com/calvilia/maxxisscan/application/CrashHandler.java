package com.calvilia.maxxisscan.application;

import android.content.Context;

import com.calvilia.maxxisscan.utils.MLog;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Logs an uncaught exception with its stack trace, then hands it on to the handler that was in place
 * before, so the app still stops as it would have.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    /**
     * The handler in place before init; null when there was none.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler() {
    }

    /**
     * Synchronized so concurrent first calls still make one instance.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init keeps the earlier handler, so this one never hands on to itself and loops.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        MLog.e("CrashHandler", sw.toString());
        // With no earlier handler the exception is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
