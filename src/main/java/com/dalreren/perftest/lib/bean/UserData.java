/*
 * Keeps a small process-wide map of custom key/value strings, reached through static methods that
 * all lock on the map itself. Keys longer than 50 characters and values longer than 200 are cut,
 * and blank keys or values are ignored.
 */
package com.dalreren.perftest.lib.bean;

import com.dalreren.perftest.lib.proguard.IProguard;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义数据
 * 用户业务属性设置
 * <p>
 * 主要是用来封装存储自定义数据的
 */
public class UserData implements Serializable, IProguard {
    private static final int MAP_MAX_SIZE = 10;
    private static final int KEY_MAX_LENGTH = 50;
    private static final int VALUE_MAX_LENGTH = 200;
    private static final Map<String, String> sUserDataMap = new HashMap<>();

    public static void putUserData(String key, String value) {
        if (isEmpty(key) || isEmpty(value)) {
            return;
        }
        // For example, a 60-character key is stored as its first 50 characters, so two long keys
        // that share that prefix map to one entry.
        if (key.length() > KEY_MAX_LENGTH) {
            key = key.substring(0, KEY_MAX_LENGTH);
        }
        if (value.length() > VALUE_MAX_LENGTH) {
            value = value.substring(0, VALUE_MAX_LENGTH);
        }

        synchronized (sUserDataMap) {
            // New keys are refused once the size reaches 10, so the map holds at most 10
            // entries, and existing keys can always be updated.
            if (!sUserDataMap.containsKey(key) && sUserDataMap.size() >= MAP_MAX_SIZE) {
                return;
            }
            sUserDataMap.put(key, value);
        }
    }

    public static String removeUserData(String key) {
        if (isEmpty(key)) {
            return null;
        }
        synchronized (sUserDataMap) {
            return sUserDataMap.remove(key);
        }
    }

    public static void clearUserData() {
        synchronized (sUserDataMap) {
            sUserDataMap.clear();
        }
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate it while other threads keep
     * writing.
     */
    public static Map<String, String> getUserDataMap() {
        synchronized (sUserDataMap) {
            return new HashMap<>(sUserDataMap);
        }
    }

    /**
     * Whitespace-only text counts as empty.
     */
    private static boolean isEmpty(String text) {
        return (text == null) || (text.trim().length() <= 0);
    }
}
