/*
 * Serializable holder for one cached web response: its body bytes, MIME type and header map, set
 * and read through plain accessors.
 */
package com.oplus.play.middleware.comp.common.webplus.cache;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.Serializable;
import java.util.Map;

/**
 * <p>Description  : web 缓存数据.  </p>
 */
public class CacheInfo implements Serializable {


    /**
     * Setters and getters pass the array and map references straight through. A caller that
     * changes them after setData or setResponseHeader also changes the cached entry.
     */
    private byte[] data;

    private String mimeType;

    /**
     * Declared as Map, so Java serialization succeeds only when the runtime map instance is itself
     * serializable.
     */
    private Map<String, String> responseHeader;


    public CacheInfo() {
        TraceWeaver.i(124203);
        TraceWeaver.o(124203);
    }

    public void setData(byte[] data) {
        TraceWeaver.i(124207);
        this.data = data;
        TraceWeaver.o(124207);
    }

    public void setMimeType(String mimeType) {
        TraceWeaver.i(124210);
        this.mimeType = mimeType;
        TraceWeaver.o(124210);
    }

    public void setResponseHeader(Map<String, String> responseHeader) {
        TraceWeaver.i(124214);
        this.responseHeader = responseHeader;
        TraceWeaver.o(124214);
    }

    public byte[] getData() {
        TraceWeaver.i(124205);
        byte[] bytes = data;
        TraceWeaver.o(124205);
        return bytes;
    }

    public String getMimeType() {
        TraceWeaver.i(124209);
        String result = mimeType;
        TraceWeaver.o(124209);
        return result;
    }

    public Map<String, String> getResponseHeader() {
        TraceWeaver.i(124211);
        Map<String, String> result = responseHeader;
        TraceWeaver.o(124211);
        return result;
    }
}
