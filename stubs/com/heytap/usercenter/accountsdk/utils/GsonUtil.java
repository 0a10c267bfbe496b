package com.heytap.usercenter.accountsdk.utils;

import com.google.gson.Gson;

/**
 * Stands in for the account SDK's JSON helper (the SDK is not in any registry): an object as JSON,
 * written by Gson.
 */
public final class GsonUtil {

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
