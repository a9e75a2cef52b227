/*
 * A stand-in for Tencent's MMKV (com.tencent:mmkv). The real library loads a native library that
 * cannot be loaded on this host (Robolectric, plain JVM), so this small replacement keeps the
 * same key-value behaviour on top of SharedPreferences. Only the members the app calls are here.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context context;

    private static final MMKV DEFAULT = new MMKV("mmkv.default");

    private final String name;

    private MMKV(String name) {
        this.name = name;
    }

    /** Returns the root directory, as the real initialize does. */
    public static String initialize(Context context) {
        MMKV.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Only names the directory; unlike MMKV, nothing is created or loaded.
        return MMKV.context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (context == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return DEFAULT;
    }

    // Looked up on each call, so the store always belongs to the current application.
    private SharedPreferences prefs() {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean encode(String key, String value) {
        // Always returns true after an asynchronous apply, where MMKV reports whether its write
        // succeeded.
        prefs().edit().putString(key, value).apply();
        return true;
    }

    public boolean encode(String key, int value) {
        prefs().edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
        return true;
    }

    public String decodeString(String key) {
        return prefs().getString(key, null);
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public String[] allKeys() {
        return prefs().getAll().keySet().toArray(new String[0]);
    }

    public void removeValueForKey(String key) {
        prefs().edit().remove(key).apply();
    }
}
