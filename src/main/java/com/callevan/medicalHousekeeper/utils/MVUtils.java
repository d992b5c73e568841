/*
 * Static wrappers that store and read strings and booleans in MMKV's default instance, fetched on
 * each call. getInstance returns a lazily made object that none of these methods need.
 */
package com.callevan.medicalHousekeeper.utils;

import com.tencent.mmkv.MMKV;

/**
 * Key-value store over the default MMKV instance (MMKV.initialize runs in App.onCreate).
 */
public class MVUtils {

    private static MVUtils instance;

    public static MVUtils getInstance() {
        if (instance == null) {
            instance = new MVUtils();
        }
        return instance;
    }

    public static void put(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void put(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    /**
     * defaultValue is returned when the key holds nothing.
     */
    public static String getString(String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);
    }
}
