package com.calvilia.maxxisscan.utils;

import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's saved settings and session, in the preferences MyApplication opens into {@link #sp}.
 * Objects are kept as Base64 text of their serialized form.
 */
public class SharedTools {
    /**
     * MyApplication must set this before any call; every method here throws NullPointerException
     * while it is null.
     */
    public static SharedPreferences sp;

    /**
     * Keys of the saved values. Renaming a key loses whatever was saved under the old name.
     */
    public static final String EMPLOYEE = "Employee";
    public static final String AUTHORIZATION = "Authorization";
    public static final String EXPIRES_IN = "ExpiresIn";
    public static final String ISLOGIN = "IsLogin";
    public static final String UserName = "UserName";
    public static final String Password = "Password";
    public static final String IsCheck = "IsCheck";
    public static final String Phone = "Phone";
    public static final String Province = "Province";
    public static final String City = "City";
    public static final String District = "District";
    public static final String Permission = "Permission";
    public static final String Permission_MSF = "Permission_MSF";
    public static final String Permission_X = "Permission_X";
    public static final String VersionName = "VersionName";
    public static final String NegativeStock = "NegativeStock";
    public static final String Outbound = "Outbound";
    public static final String Settlement = "Settlement";
    public static final String Collection = "Collection";
    public static final String InventoryOrder = "InventoryOrder";
    public static final String CostPriceDisplayed = "CostPriceDisplayed";
    public static final String isDeleteCarRecord = "isDeleteCarRecord";
    public static final String isDeleteCarRecordTime = "isDeleteCarRecordTime";

    /** Saves a String, boolean, int, long or float under the key; anything else as its text. */
    public static void saveData(String key, Object value) {
        // Boolean, Integer, Long and Float get typed entries. A Double or any other type is stored
        // as its toString text, so read it back with getString.
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Putting null removes the key, so a later getString returns "".
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, but sp returns the new value at once.
        editor.apply();
    }

    /** The saved text, or "" when there is none. */
    public static String getString(String key) {
        return sp.getString(key, "");
    }

    /** The saved flag, true when none was saved (a guide not yet shown, say). */
    public static boolean getBoolean(String key) {
        return sp.getBoolean(key, true);
    }

    /** The saved flag, false when none was saved. */
    public static boolean getBooleanFalse(String key) {
        return sp.getBoolean(key, false);
    }

    public static void saveObject(Object object, String key) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // The object and everything it holds must be Serializable. Otherwise writeObject
            // throws, the error is only logged and nothing is saved.
            oos.writeObject(object);
            oos.close();
            // Base64.DEFAULT adds line breaks; readObject decodes with the same flag.
            saveData(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            MLog.e(e.toString());
        }
    }

    /** The object saved under the key, or null when there is none. */
    public static Object readObject(String key) {
        // This read is outside the try: a key holding a non-String value throws ClassCastException
        // to the caller.
        String text = sp.getString(key, "");
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            // Data that no longer deserializes, for example after its class has changed, gives
            // null, the same as a missing key.
            Object o = ois.readObject();
            ois.close();
            return o;
        } catch (Exception e) {
            MLog.e(e.toString());
            return null;
        }
    }
}
