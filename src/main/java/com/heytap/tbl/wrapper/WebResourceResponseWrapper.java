/*
 * Backs the com.heytap.tbl.webkit.WebResourceResponse type with an
 * android.webkit.WebResourceResponse that is supplied after construction. The constructor only
 * passes mimeType, encoding and data to the superclass; every overridden getter and setter then
 * works on the delegate set by init, not on those values. Callers must construct the object and
 * call init before any other method. Until then, setData does nothing and every other override
 * throws NullPointerException.
 */
package com.heytap.tbl.wrapper;

import android.annotation.SuppressLint;

import com.heytap.tbl.webkit.WebResourceResponse;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.InputStream;
import java.util.Map;

@SuppressLint("NewApi")
public class WebResourceResponseWrapper extends WebResourceResponse {
    /**
     * Null until init runs; every override except setData dereferences it without a check.
     */
    private android.webkit.WebResourceResponse response;

    public WebResourceResponseWrapper(String mimeType, String encoding, InputStream data) {
        // These values go only to the superclass; once init has run, the getters below report the
        // delegate's values instead, which need not match them.
        super(mimeType, encoding, data);
        TraceWeaver.i(46481);
        TraceWeaver.o(46481);
    }

    /**
     * Sets the system response that this wrapper delegates to.
     * @param response the wrapped system response
     */
    public void init(android.webkit.WebResourceResponse response){
        // Calling init again replaces the delegate, after which every read and write goes to the
        // new response.
        TraceWeaver.i(46488);
        this.response = response;
        TraceWeaver.o(46488);
    }

    @Override
    public String getMimeType() {
        TraceWeaver.i(46497);
        String mimeType = response.getMimeType();
        TraceWeaver.o(46497);
        return mimeType;
    }

    @Override
    public void setMimeType(String mimeType) {
        TraceWeaver.i(46494);
        // Setters write through to the delegate, so a later getter reads the new value back from
        // the same system object.
        response.setMimeType(mimeType);
        TraceWeaver.o(46494);
    }

    @Override
    public String getEncoding() {
        TraceWeaver.i(46509);
        String encoding = response.getEncoding();
        TraceWeaver.o(46509);
        return encoding;
    }

    @Override
    public void setEncoding(String encoding) {
        TraceWeaver.i(46500);
        response.setEncoding(encoding);
        TraceWeaver.o(46500);
    }

    @Override
    public int getStatusCode() {
        TraceWeaver.i(46521);
        int statusCode = response.getStatusCode();
        TraceWeaver.o(46521);
        return statusCode;
    }

    @Override
    public void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase) {
        TraceWeaver.i(46515);
        // The status code and the reason phrase are set together in one delegate call; neither has
        // a separate setter.
        response.setStatusCodeAndReasonPhrase(statusCode,reasonPhrase);
        TraceWeaver.o(46515);

    }

    @Override
    public String getReasonPhrase() {
        TraceWeaver.i(46526);
        String phrase = response.getReasonPhrase();
        TraceWeaver.o(46526);
        return phrase;
    }

    @Override
    public Map<String, String> getResponseHeaders() {
        TraceWeaver.i(46536);
        Map<String, String> headers = response.getResponseHeaders();
        TraceWeaver.o(46536);
        return headers;
    }

    @Override
    public void setResponseHeaders(Map<String, String> headers) {
        TraceWeaver.i(46532);
        response.setResponseHeaders(headers);
        TraceWeaver.o(46532);
    }

    @Override
    public InputStream getData() {
        TraceWeaver.i(46547);
        InputStream data = response.getData();
        TraceWeaver.o(46547);
        return data;
    }

    @Override
    public void setData(InputStream data) {
        TraceWeaver.i(46540);
        // The only null guard in the class: before init, setData is dropped without an error,
        // whereas getData at that point throws.
        if (response != null) {
            response.setData(data);
        }
        TraceWeaver.o(46540);
    }
}
