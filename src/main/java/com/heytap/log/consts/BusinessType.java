/*
 * Lists business identifiers as string constants. The Java names do not always match the values,
 * for example FAST_APP holds jits, so compare against the value.
 */
package com.heytap.log.consts;

import com.dalreren.perftest.trace.TraceWeaver;

public class BusinessType {
    public static final String ADS_SDK = "advertise_sdk";
    public static final String FAST_APP = "jits";
    public static final String GC_SDK = "gc_sdk";
    public static final String GMAE_CENTER = "game_center";
    public static final String MARKET = "market";
    public static final String PLAY = "play";
    public static final String THEME_CENTER = "theme_center";

    public BusinessType() {
        TraceWeaver.i(53729);
        TraceWeaver.o(53729);
    }
}
