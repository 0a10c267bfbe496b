/*
 * Holds only static string keys, each prefixed "$webext_"; the URI key here is a different string
 * from RouterKey.URI.
 */
package com.heytap.webpro.tbl.constant;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 传给WebProFragment的参数
 */
public class ArgumentKey {
    // 是否开启暗黑
    public static final String ENABLE_DARK_MODEL = "$webext_enable_dark_model";

    public static final String URI = "$webext_fragment_uri";

    public ArgumentKey() {
        TraceWeaver.i(43412);
        TraceWeaver.o(43412);
    }
}
