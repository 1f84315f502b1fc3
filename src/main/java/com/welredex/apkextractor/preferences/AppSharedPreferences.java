/*
 * Static helpers over the context's default SharedPreferences: typed getters with fixed defaults,
 * and setters that save with apply(). Doubles are kept as their raw 64-bit pattern in a long slot,
 * and objects or generic collections as Gson JSON strings. Each value must be read back with the
 * same helper pair, and with the same type, that wrote it.
 */
package com.welredex.apkextractor.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class AppSharedPreferences {
    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getSharedString(Context context, String key) {
        // Returns null when the key is absent, which callers can test as "never set".
        return getPreferences(context).getString(key, null);
    }

    /**
     * The two boolean getters differ only in the default used for an unset key: true here, false
     * below.
     */
    public static boolean getSharedBooleanDefaultTrue(Context context, String key) {
        return getPreferences(context).getBoolean(key, true);
    }

    public static boolean getSharedBooleanDefaultFalse(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static int getSharedInt(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static int getSharedInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }


    public static long getSharedLong(Context context, String key) {
        return getPreferences(context).getLong(key, 0);
    }

    public static double getSharedDouble(Context context, String key) {
        // Reads the bit pattern stored by setSharedDouble; an absent key yields -1, whose 64 set
        // bits decode to NaN rather than -1.0.
        return Double.longBitsToDouble(getPreferences(context).getLong(key, -1));
    }

    public static void setSharedString(Context context, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void setSharedBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setSharedInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void setSharedLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static void setSharedDouble(Context context, String key, double value) {
        getPreferences(context).edit().putLong(key, Double.doubleToLongBits(value)).apply();
    }

    public static Object getSharedObject(Context context, String key, Class<?> theClass) {
        SharedPreferences sharedPreferences = getPreferences(context);
        // A missing key gives the empty string, for which Gson's fromJson returns null, so callers
        // get null for an object never saved.
        String json = sharedPreferences.getString(key, "");
        return new Gson().fromJson(json, theClass);
    }

    public static void setSharedObject(Context context, String key, Object object) {
        String json = new Gson().toJson(object);
        getPreferences(context).edit().putString(key, json).apply();
    }

    /**
     * Takes a Type instead of a Class so generic collections such as List<App> keep their element
     * type when parsed.
     */
    public static Object getSharedObjects(Context context, String key, Type type) {
        SharedPreferences sharedPreferences = getPreferences(context);
        String json = sharedPreferences.getString(key, "");
        return new Gson().fromJson(json, type);
    }

    public static void setSharedObjects(Context context, String key, Object object, Type type) {
        // Serializing with the same Type used for reading keeps the element layout consistent
        // between write and read.
        String json = new Gson().toJson(object, type);
        getPreferences(context).edit().putString(key, json).apply();
    }
}
