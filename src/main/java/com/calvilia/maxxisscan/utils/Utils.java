/*
 * Gathers stateless helpers used across the screens, with one piece of shared state: the last tap
 * time behind isDoubleClick. Server dates all go through parse(), which normalises the text and
 * tries patterns from longest to shortest. Every date formatter and comparison builds on parse()
 * and falls back to "", 0 or false when the text cannot be read. Number helpers read any object's
 * text as a double, with 0 for null or bad input, so formatting never throws. Permission checks
 * read comma-joined codes saved in SharedTools and can show a toast.
 */
package com.calvilia.maxxisscan.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvilia.maxxisscan.entity.PermissionMsf;
import com.calvilia.maxxisscan.entity.PermissionX;
import com.calvilia.maxxisscan.palmeshop.bean.Permission;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The app's shared helpers: network state, loading and re-login dialogs, permissions, the dates the
 * server sends ("yyyy-MM-ddTHH:mm:ss.fff") shown as the screens need them, and number formats.
 */
public class Utils {
    public static final String YYYYMMDD = "yyyy-MM-dd";
    public static final String YYYYMMDDHHMM = "yyyy-MM-dd HH:mm";
    public static final String YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";

    private static long lastClickTime;

    public static boolean isNetworkAvailable(Context context) {
        // The system service can be missing, in which case the device counts as offline.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no active network, and isConnected rules out
        // a network that is still connecting.
        return info != null && info.isConnected();
    }

    /** A dialog with a spinner and the message; back closes it unless asked otherwise, a touch beside it never. */
    public static Dialog createLoadingDialog(Context context, String msg) {
        return createLoadingDialog(context, msg, true);
    }

    public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable) {
        // The spinner and message sit on a semi-transparent black panel built in code, so no
        // layout resource is needed.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(40, 40, 40, 40);
        layout.setBackgroundColor(Color.parseColor("#CC000000"));
        layout.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setText(msg);
        layout.addView(tv);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * The login has run out (HTTP 401 or a past-due token): closes the screen's waiting dialog, tells so
     * and, on OK, clears the login and opens the login screen.
     */
    public static void showBuilder(Dialog dialog, final Context context) {
        // The waiting dialog is closed even when the prompt itself is then skipped.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // A finishing activity can no longer show a window, so the prompt is skipped then; a null
        // context is ignored as well.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("登录已失效，请重新登录")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The login flag and token are cleared before the login screen opens, so
                        // later requests carry an empty Authorization.
                        SharedTools.saveData(SharedTools.ISLOGIN, false);
                        SharedTools.saveData(SharedTools.AUTHORIZATION, "");
                        Intent intent = new Intent().setClassName(context, "com.calvilia.maxxisscan.LoginActivity");
                        // CLEAR_TASK together with NEW_TASK removes every screen of the task, so
                        // back cannot return to a logged-in screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                    }
                }).show();
    }

    /**
     * The same for callers that pass their loading dialog (or a message) under another type: a dialog
     * is closed first.
     */
    public static void showBuilder(Object dialog, final Context context) {
        // Only a Dialog is dismissed; a message string or null passes through, and only the prompt
        // is shown.
        if (dialog instanceof Dialog && ((Dialog) dialog).isShowing()) {
            ((Dialog) dialog).dismiss();
        }
        // The cast of null selects the Dialog overload, not this one, so the call does not
        // recurse.
        showBuilder((Dialog) null, context);
    }

    /** True when the token saved at login (SharedTools.EXPIRES_IN, "yyyy-MM-dd HH:mm") has run out. */
    public static boolean isPastDue() {
        String expires = SharedTools.getString(SharedTools.EXPIRES_IN);
        // parse drops the T separator and fractional seconds, so the saved value may be in any of
        // the server's date forms.
        Date end = parse(expires);
        // A missing or unreadable expiry counts as not past due.
        return end != null && end.getTime() < System.currentTimeMillis();
    }

    /** Whether the logged-in user holds the permission; says so with a toast when not. */
    public static boolean getPermission(PermissionMsf permission, Context context) {
        return getPermission(permission, context, true);
    }

    public static boolean getPermission(PermissionMsf permission, Context context, boolean show) {
        return hasCode(SharedTools.Permission_MSF, permission.getValue(), context, show);
    }

    /** The same without a toast. */
    public static boolean getPermission(PermissionMsf permission, Context context, int silent) {
        // The int parameter only selects this overload; its value is never read.
        return hasCode(SharedTools.Permission_MSF, permission.getValue(), context, false);
    }

    public static boolean getPermission(PermissionX permission, Context context) {
        return getPermission(permission, context, true);
    }

    public static boolean getPermission(PermissionX permission, Context context, boolean show) {
        return hasCode(SharedTools.Permission_X, permission.getValue(), context, show);
    }

    public static boolean getPermission(Permission permission, Context context, boolean show) {
        return hasCode(SharedTools.Permission, permission.getValue(), context, show);
    }

    /** The saved list is the codes joined by commas (or the server's JSON array of them). */
    private static boolean hasCode(String key, String code, Context context, boolean show) {
        // Brackets, quotes and whitespace are stripped so a saved JSON array reads like the comma
        // form: ["a", "b"] becomes a,b and matches code b. An empty saved value splits into one
        // empty string and so matches no non-empty code.
        String saved = SharedTools.getString(key).replaceAll("[\\[\\]\"\\s]", "");
        List<String> codes = Arrays.asList(saved.split(","));
        boolean has = codes.contains(code);
        if (!has && show) {
            ToastUtil.show(context, "您没有该权限");
        }
        return has;
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static void setStatusBarColor(Window window, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#E60012"));
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** True when called again within a second of the last call (a second tap on the same button). */
    public static boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        // lastClickTime is shared by every caller, so a tap on one button within a second of a tap
        // on another also counts as doubled. It is updated on every call, doubled or not.
        boolean doubled = now - lastClickTime < 1000;
        lastClickTime = now;
        return doubled;
    }

    public static boolean isNull(String s) {
        // The literal text "null" also counts as empty.
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    public static boolean isInteger(String s) {
        // Accepts only an optional minus sign followed by digits; decimals, a plus sign, spaces
        // and the empty string all fail.
        return s != null && Pattern.matches("^-?\\d+$", s);
    }

    /** The text with everything but letters, digits and Chinese characters removed. */
    public static String stringFilter(String s) {
        return s == null ? "" : s.replaceAll("[^a-zA-Z0-9\\u4E00-\\u9FA5]", "");
    }

    // ---- numbers ----

    public static double getDouble(Object o) {
        try {
            // The text is trimmed, then parsed. Null or unparseable text gives 0, so callers
            // cannot tell a missing number from a real zero.
            return o == null ? 0 : Double.parseDouble(o.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getInt(Object o) {
        try {
            // Parsed as a double and then truncated toward zero, so "12.9" gives 12 and "-1.5"
            // gives -1.
            return o == null ? 0 : (int) Double.parseDouble(o.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** As getInt; kept for the callers that show a missing number as 0. */
    public static int getIntZero(Object o) {
        return getInt(o);
    }

    /** The number rounded to two decimals, always shown with two ("12.50"). */
    public static String doubleTwo(Object o) {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 2.675 rounds half up to
        // 2.68 rather than binary rounding's 2.67. The pattern then forces two decimals, turning
        // 12.5 into "12.50".
        return new DecimalFormat("0.00").format(BigDecimal.valueOf(getDouble(o)).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    /** The number without a decimal point when it is whole ("12" rather than "12.0"). */
    public static String doubleZero(Object o) {
        // 0.## keeps at most two decimals with DecimalFormat's default half-even rounding: 12.0
        // gives "12" and 3.456 gives "3.46".
        return new DecimalFormat("0.##").format(getDouble(o));
    }

    public static String formatFloatNumber(Object o) {
        return doubleZero(o);
    }

    public static double stringTwo(Object o) {
        // Uses the same half-up rounding as doubleTwo but returns a double, so 12.50 comes back as
        // 12.5.
        return BigDecimal.valueOf(getDouble(o)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // ---- dates ----

    private static Date parse(String s) {
        if (s == null || s.isEmpty()) {
            return null;
        }
        // The server's T separator becomes a space and slashes become dashes, so both forms meet
        // the same patterns.
        String t = s.replace('T', ' ').replace('/', '-');
        if (t.contains(".")) {
            // Fractional seconds are cut off at the first dot, since none of the patterns reads
            // them.
            t = t.substring(0, t.indexOf('.'));
        }
        // Longest pattern first, because parsing ignores trailing text: trying yyyy-MM-dd first
        // would accept a full timestamp and silently drop its time.
        String[] patterns = {YYYYMMDDHHMMSS, YYYYMMDDHHMM, YYYYMMDD, "yyyy-MM"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.CHINA);
                // Non-lenient, so an impossible month or day is refused instead of rolling over
                // into the next one.
                f.setLenient(false);
                return f.parse(t);
            } catch (ParseException ignored) {
                // try the next, shorter pattern
            }
        }
        return null;
    }

    /** The server's date text in the given pattern; "" when it is none. */
    public static String getDate(String s, String pattern) {
        Date d = parse(s);
        // Empty text or any form that parse cannot read gives "", never an exception.
        return d == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(d);
    }

    public static String getData(String pattern, long time) {
        // Formats a millisecond time, unlike getDate, which reads text; the two names differ by
        // one letter.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String getYYYYMMDD(String s) {
        return getDate(s, YYYYMMDD);
    }

    public static String getYYYYMMDDOne(String s) {
        return getDate(s, YYYYMMDD);
    }

    public static String getYYYYMMDDHHMM(String s) {
        return getDate(s, YYYYMMDDHHMM);
    }

    public static String getYYYYMM(String s) {
        return getDate(s, "yyyy-MM");
    }

    public static long getLongTime(String s) {
        Date d = parse(s);
        // Unreadable text gives 0, the epoch, so it sorts before any real time.
        return d == null ? 0 : d.getTime();
    }

    public static String getCurrentTime() {
        return getData(YYYYMMDDHHMMSS, System.currentTimeMillis());
    }

    /** The current time in the given pattern (e.g. YYYYMMDDHHMM). */
    public static String getCurrentTime(String pattern) {
        return getData(pattern, System.currentTimeMillis());
    }

    public static String getNowTimeYYYYMMDD() {
        return getData(YYYYMMDD, System.currentTimeMillis());
    }

    public static String getNowTimeYYYYMMDDHHmmssSSS() {
        // Digits only, down to the millisecond, 17 characters long.
        return getData("yyyyMMddHHmmssSSS", System.currentTimeMillis());
    }

    public static String getCurrentYear() {
        return getData("yyyy", System.currentTimeMillis());
    }

    public static String getCurrentYearMonth() {
        return getData("yyyyMM", System.currentTimeMillis());
    }

    /** Today's day of the week, "1" for Monday to "7" for Sunday. */
    public static String getWeek() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday 1 through Saturday 7, so Sunday becomes 7 and the rest shift
        // down by one: Monday, 2, gives 1.
        return String.valueOf(day == Calendar.SUNDAY ? 7 : day - 1);
    }

    /** The date the given number of months from today, "yyyy-MM-dd". */
    public static String addMonth(int months) {
        return addMonth(getNowTimeYYYYMMDD(), months);
    }

    public static String addMonth(String date, int months) {
        // An unreadable date falls back to today instead of failing.
        Date d = parse(date);
        Calendar c = Calendar.getInstance();
        if (d != null) {
            c.setTime(d);
        }
        // Calendar clamps the day when the target month is shorter, so the 31st plus one month
        // lands on the last day of a 30-day month.
        c.add(Calendar.MONTH, months);
        return new SimpleDateFormat(YYYYMMDD, Locale.CHINA).format(c.getTime());
    }

    /** True when the first date is after the second. */
    public static boolean isDate(String first, String second) {
        Date a = parse(first);
        Date b = parse(second);
        // Either side unreadable gives false, and equal times give false as well.
        return a != null && b != null && a.after(b);
    }

    /** True when the first time is after the second (both to the second). */
    public static boolean isDateTwo(String first, String second) {
        // parse keeps times only to the second, so this is the same comparison as isDate.
        return isDate(first, second);
    }

    // ---- objects as text ----

    /** The object serialized and written as Base64 text (for the local store). */
    public static String ConversionBase64(Object o) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // Works only for Serializable objects; anything else throws NotSerializableException,
            // which is caught below and turned into "".
            oos.writeObject(o);
            oos.close();
            // Base64.DEFAULT inserts line breaks, which Base64.decode in getBase64Object accepts.
            return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            MLog.e(e.toString());
            return "";
        }
    }

    /** The object that ConversionBase64 wrote, or null. */
    public static Object getBase64Object(String text) {
        try {
            // Bad Base64, a class the app no longer has, or any other failure is logged and gives
            // null.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            Object o = ois.readObject();
            ois.close();
            return o;
        } catch (Exception e) {
            MLog.e(e.toString());
            return null;
        }
    }

    // ---- the app and others on the device ----

    public static String getVersionName(Context context, String packageName) {
        try {
            // A package that is not installed gives "" here and 0 in getVersionCode.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isApplicationAvilible(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAvilible(Context context, String packageName) {
        return isApplicationAvilible(context, packageName);
    }

    public static boolean checkAliPayInstalled(Context context) {
        return isApplicationAvilible(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isIntentExisting(Intent intent, Context context) {
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which are
        // the ones startActivity can reach.
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
            // Only a process whose name equals the package name matches; extra processes named
            // with a colon suffix do not.
            if (p.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
