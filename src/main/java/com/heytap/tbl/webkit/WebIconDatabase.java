/*
 * Deprecated abstract wrapper over the platform icon database, exposed through a lazily cached
 * static instance.
 */
package com.heytap.tbl.webkit;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 已废弃
 */
@Deprecated
public abstract class WebIconDatabase extends android.webkit.WebIconDatabase {

    public WebIconDatabase() {
        TraceWeaver.i(44213);
        TraceWeaver.o(44213);
    }

    private static WebIconDatabase instance;

    /**
     * 已废弃
     *
     * @return 同系统
     */
    public static WebIconDatabase getInstance() {
        TraceWeaver.i(44219);
        // The first call converts the platform singleton with toTblWebIconDatabase; later calls
        // return the cached wrapper.
        if (instance == null) {
            instance = TypeConversionUtils.toTblWebIconDatabase(
                    android.webkit.WebIconDatabase.getInstance());
        }
        WebIconDatabase webIconDatabase = instance;
        TraceWeaver.o(44219);
        return webIconDatabase;
    }
}
