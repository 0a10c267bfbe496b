/*
 * Adapts a platform SafeBrowsingResponse to the library's type. showInterstitial, proceed and
 * backToSafety each forward their boolean to the held platform response inside a TraceWeaver.i/o
 * pair, and NewApi lint is suppressed for the whole class.
 */
package com.heytap.tbl.wrapper;

import android.annotation.SuppressLint;

import com.heytap.tbl.webkit.SafeBrowsingResponse;
import com.dalreren.perftest.trace.TraceWeaver;

@SuppressLint("NewApi")
public class SafeBrowsingResponseWrapper extends SafeBrowsingResponse {

    private android.webkit.SafeBrowsingResponse platformResponse;

    public SafeBrowsingResponseWrapper(android.webkit.SafeBrowsingResponse response) {
        TraceWeaver.i(45809);
        platformResponse = response;
        TraceWeaver.o(45809);
    }

    /**
     * The boolean arguments of all three methods pass through unchanged, and the wrapper records
     * none of the choices made.
     */
    @Override
    public void showInterstitial(boolean shield) {
        TraceWeaver.i(45815);
        platformResponse.showInterstitial(shield);
        TraceWeaver.o(45815);
    }

    @Override
    public void proceed(boolean report) {
        TraceWeaver.i(45821);
        platformResponse.proceed(report);
        TraceWeaver.o(45821);
    }

    @Override
    public void backToSafety(boolean report) {
        TraceWeaver.i(45826);
        platformResponse.backToSafety(report);
        TraceWeaver.o(45826);
    }
}
