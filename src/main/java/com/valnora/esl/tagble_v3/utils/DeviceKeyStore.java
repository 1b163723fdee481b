/*
 * Holds static key tables and returns the key for a device version.
 */
package com.valnora.esl.tagble_v3.utils;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public abstract class DeviceKeyStore {

    public static ConcurrentHashMap keysByName = new ConcurrentHashMap<>();
    public static ConcurrentHashMap keysCache = new ConcurrentHashMap<>();


    public static ConcurrentHashMap getKeysCache() {
        return keysCache;
    }

    private static final String DEFAULT_KEY = "3141592653589793";

    /**
     * Looks up the upper-cased version, so entries must be stored under upper-case names. A
     * missing or empty entry gives DEFAULT_KEY, and a null version throws.
     */
    public static String getKey(String version) {
        String key = (String) keysByName.get(version.toUpperCase());
        return TextUtils.isEmpty(key) ? DEFAULT_KEY : key;
    }

}
