/*
 * Queues log messages and drains them one per pass on the worker that b.a() provides. Each pass
 * writes the head message into the local SQLite table __lmst and reads back every cached row. It
 * then posts the rows as a JSON "logs" array and, on a "success" reply, empties the table. The
 * flag b_3 marks a pass in progress: a call to a() that runs while it is set does nothing, and
 * each finished pass clears it and calls a() again until the queue is empty. Callers add messages
 * to a_4 and set the static context c before calling a().
 */
package com.umeng.umverify.b;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.text.TextUtils;

import com.umeng.umverify.c.c;
import com.umeng.umverify.c.d;
import com.umeng.umverify.utils.f;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 任务类，将日志存入数据库中，并尝试上传
 */
public final class a{

    /**
     * Passed to the database helper on every pass; static, so it is shared by everything that uses
     * the singleton.
     */
    public static Context c;
    /**
     * Pending messages; each pass removes only the head one with poll.
     */
    public Queue<String> a_4;
    /**
     * Stays set while an upload is outstanding and is cleared by the upload callback, by an empty
     * queue, by an empty cache or by any exception in the pass.
     */
    boolean b_3;

    /**
     * Holder whose static field builds the single instance when the holder class is first loaded;
     * a_2.a() returns it.
     */
    public static final class a_2 {

        private static final a a = new a((byte) 0);

        public static a a() {
            return a;
        }
    }

    private a() {
        b_3 = false;
        a_4 = new LinkedList<>();
    }

    // 供单例持有类使用
    a(byte ignored) {
        this();
    }

    /**
     * Schedules one pass; the pass continues through the upload callbacks, which call a() again to
     * chain further passes.
     */
    public final void a() {
        b.a().a(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (!b_3) { // 当前没有正在执行的任务
                        f.a("executeTask. size:" + a_4.size()); // 打印队列大小
                        b_3 = true;
                        if (a_4 != null && a_4.size() > 0) { // 如果队列中存在数据

                            com.umeng.umverify.a.b LmstDBManager = com.umeng.umverify.a.b.a(c);
                            String loggerMsg = a_4.poll(); // 取出队首日志
                            try {
                                f.a("DBManager.insert --");
                                if (!TextUtils.isEmpty(loggerMsg)) { // 日志内容不为空时存入本地缓存（SQLite）
                                    // a() is called on the helper before its a_4 database handle
                                    // is used, and b() runs in finally on every outcome, including
                                    // an empty message.
                                    LmstDBManager.a();
                                    LmstDBManager.a_4.beginTransaction();
                                    ContentValues cv = new ContentValues();
                                    // Each row stores the time in milliseconds, the message text
                                    // and the status "0".
                                    cv.put("__ts", System.currentTimeMillis());
                                    cv.put("__c", loggerMsg);
                                    cv.put("__s", "0");
                                    LmstDBManager.a_4.insert("__lmst", null, cv);
                                    LmstDBManager.a_4.setTransactionSuccessful();
                                }
                            } catch (SQLiteDatabaseCorruptException e) {
                            } catch (Throwable e) {
                            } finally {
                                // endTransaction runs whether or not the insert succeeded; without
                                // setTransactionSuccessful the insert is rolled back. The catch
                                // blocks are empty, so a failed insert still lets the pass go on
                                // to upload the rows already cached.
                                try {
                                    if (LmstDBManager.a_4 != null) {
                                        LmstDBManager.a_4.endTransaction();
                                    }
                                } catch (Throwable e) {
                                }
                                LmstDBManager.b();
                            }

                            // Each cached string becomes one array element, e.g. rows "m1" and
                            // "m2" give {"logs":["m1","m2"]}.
                            List<String> logs = com.umeng.umverify.a.b.a(c).c(); // 查询本地缓存数据
                            if (logs.size() > 0) {
                                JSONObject log = new JSONObject();
                                JSONArray logInfo = new JSONArray();
                                for (String logString : logs) {
                                    logInfo.put(logString);
                                }
                                log.put("logs", logInfo); // 将数据加入JSON传输参数
                                // The pass ends here with b_3 still set; one of the two callbacks
                                // below clears it and continues the loop.
                                d.a(new com.umeng.umverify.c.b("https://ai.login.umeng.com/api/umed/mobile/log", log, new c() {

                                    @Override
                                    public final void a() {
                                        try {
                                            f.a("request failed");
                                            b_3 = false;
                                            a.this.a();
                                        } catch (Exception e) {
                                            b_3 = false;
                                        }
                                    }

                                    @Override
                                    public final void a(String result) {
                                        try {
                                            f.a("result: " + result);
                                            // Any other reply keeps the rows, but the loop still
                                            // continues below.
                                            if ("success".equals(result)) { // 服务器返回当前日志上传成功，成功后清除本地缓存
                                                com.umeng.umverify.a.b aLmstDBManager = com.umeng.umverify.a.b.a(c);
                                                f.a("DBManager.deleteAllData --");
                                                try {
                                                    aLmstDBManager.a();
                                                    aLmstDBManager.a_4.beginTransaction();
                                                    // Removes every row in the table, not only the ones
                                                    // just sent.
                                                    aLmstDBManager.a_4.execSQL("delete from __lmst");
                                                    aLmstDBManager.a_4.setTransactionSuccessful();
                                                } catch (SQLiteDatabaseCorruptException e) {
                                                    e.printStackTrace();
                                                } catch (Throwable e) {
                                                    f.b("deleteAllData error.");
                                                } finally {
                                                    try {
                                                        if (aLmstDBManager.a_4 != null) {
                                                            aLmstDBManager.a_4.endTransaction();
                                                        }
                                                    } catch (Throwable e) {
                                                    }
                                                    aLmstDBManager.b();
                                                    f.a("deleteAllData finish.");
                                                }

                                            }
                                            b_3 = false;
                                            // 循环上传
                                            a.this.a();
                                        } catch (Exception e) {
                                            b_3 = false;
                                        }
                                    }
                                }));
                            } else {
                                // No cached rows: clear the flag and start the next pass at once.
                                b_3 = false;
                                a.this.a();
                            }
                        } else { // 队列为空，清除执行标志
                            b_3 = false;
                        }
                    }
                } catch (Exception e) { // 出现异常时清除执行标志
                    b_3 = false;
                }
            }
        });
    }
}
