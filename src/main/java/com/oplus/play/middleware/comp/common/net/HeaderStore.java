/*
 * Holds a single process-wide header map, created eagerly in the static initializer and reached
 * through getInstance. Callers store pairs with putHeader and read them with getHeader, which
 * falls back to a newly generated id when a value is missing or empty.
 */
package com.oplus.play.middleware.comp.common.net;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.IdGenerator;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 请求头存储
 */
public class HeaderStore {
    private static final HeaderStore INSTANCE;
    private final Map<String, String> headers;

    static {
        TraceWeaver.i(111612);
        INSTANCE = new HeaderStore();
        TraceWeaver.o(111612);
    }

    private HeaderStore() {
        TraceWeaver.i(111609);
        headers = new HashMap<>();
        TraceWeaver.o(111609);
    }

    public static HeaderStore getInstance() {
        TraceWeaver.i(111602);
        HeaderStore headerStore = INSTANCE;
        TraceWeaver.o(111602);
        return headerStore;
    }

    public void putHeader(String key, String value) {
        TraceWeaver.i(111603);
        headers.put(key, value);
        TraceWeaver.o(111603);
    }

    public String getHeader(String key) {
        TraceWeaver.i(111605);
        String value = headers.get(key);
        // The generated id is returned but not stored, so repeated reads of an absent or empty key
        // each get a fresh value.
        if (TextUtils.isEmpty(value)) {
            value = IdGenerator.generate();
        }
        TraceWeaver.o(111605);
        return value;
    }
}
