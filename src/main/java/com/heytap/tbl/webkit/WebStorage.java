/*
 * Platform WebStorage subclass that adds only a traced no-argument constructor.
 */
package com.heytap.tbl.webkit;

import com.dalreren.perftest.trace.TraceWeaver;

public class WebStorage extends android.webkit.WebStorage {

    /**
     * 构造函数
     */
    public WebStorage() {
        TraceWeaver.i(44353);
        TraceWeaver.o(44353);
    }
}
