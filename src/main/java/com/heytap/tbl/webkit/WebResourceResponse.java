package com.heytap.tbl.webkit;

import android.annotation.SuppressLint;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.InputStream;
import java.util.Map;

public class WebResourceResponse extends android.webkit.WebResourceResponse {

    /**
     * 构造函数
     *
     * @param mimeType 同系统
     * @param encoding 同系统
     * @param data     同系统
     */
    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        // The super call must come first; trace points follow it.
        super(mimeType, encoding, data);
        TraceWeaver.i(44315);
        TraceWeaver.o(44315);
    }

    /**
     * 构造函数
     *
     * @param mimeType      同系统
     * @param encoding      同系统
     * @param statusCode    同系统
     * @param reasonPhrase  同系统
     * @param responseHeaders 同系统
     * @param data          同系统
     */
    @SuppressLint("NewApi")
    public WebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase, Map<String, String> responseHeaders, InputStream data) {
        // Needs the API level that added the status/header constructor; lint is suppressed, not
        // checked.
        super(mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data);
        TraceWeaver.i(44320);
        TraceWeaver.o(44320);
    }

    /**
     *
     * 构造函数
     * @param mimeType 同系统
     * @param encoding 同系统
     * @param statusCode 同系统
     * @param reasonPhrase 同系统
     * @param responseHeaders 同系统
     * @param data 同系统
     * @param encodeDate 同系统
     */
    public WebResourceResponse(boolean encodeDate, String mimeType, String encoding, int statusCode, String reasonPhrase, Map<String, String> responseHeaders, InputStream data) {
        // Calls a system constructor that takes a leading boolean, which is not part of the public
        // Android SDK.
        super(encodeDate, mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data);
        TraceWeaver.i(44324);
        TraceWeaver.o(44324);
    }
}
