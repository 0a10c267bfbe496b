/*
 * Holds one parameter entry, an id plus key, value and type strings in public fields that callers
 * set directly.
 */
package com.heytap.webpro.preload.parallel.tbl.entity;

import androidx.annotation.Keep;

import com.dalreren.perftest.trace.TraceWeaver;

@Keep
public class PreloadParam {
    public long _id;
    public String key;
    public String value;
    public String type;

    public PreloadParam() {
        TraceWeaver.i(53664);
        TraceWeaver.o(53664);
    }
}
