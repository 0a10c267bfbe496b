/*
 * Static factories build a helper bound to one of three stores: the file named by SP_NAME, the
 * file named by OLD_SP_NAME, or whatever the parent's one-argument constructor selects. Each
 * no-argument factory gets its Context from b_2.b() and delegates to the matching Context
 * overload. Nothing is cached, so every call constructs a new instance.
 */
package com.heytap.webpro.tbl.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.heytap.basic.utils.b_2;
import com.heytap.basic.utils.f_2;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CommonSpHelper extends f_2 {
    private static final String OLD_SP_NAME = "uc_uws_sp_file";
    private static final String SP_NAME = "webpro_sp_file";

    /**
     * Both constructors are private, so instances come only from the static factories below.
     */
    private CommonSpHelper(@NonNull Context context) {
        super(context);
        TraceWeaver.i(46905);
        TraceWeaver.o(46905);
    }

    public static CommonSpHelper get(@NonNull Context context) {
        TraceWeaver.i(46923);
        CommonSpHelper commonSpHelper = new CommonSpHelper(context, SP_NAME);
        TraceWeaver.o(46923);
        return commonSpHelper;
    }

    public static CommonSpHelper getDefault(@NonNull Context context) {
        TraceWeaver.i(46911);
        CommonSpHelper commonSpHelper = new CommonSpHelper(context);
        TraceWeaver.o(46911);
        return commonSpHelper;
    }

    public static CommonSpHelper getOld(@NonNull Context context) {
        TraceWeaver.i(46932);
        CommonSpHelper commonSpHelper = new CommonSpHelper(context, OLD_SP_NAME);
        TraceWeaver.o(46932);
        return commonSpHelper;
    }

    public static CommonSpHelper get() {
        TraceWeaver.i(46926);
        CommonSpHelper commonSpHelper = get(b_2.b());
        TraceWeaver.o(46926);
        return commonSpHelper;
    }

    public static CommonSpHelper getDefault() {
        TraceWeaver.i(46917);
        CommonSpHelper commonSpHelper = getDefault(b_2.b());
        TraceWeaver.o(46917);
        return commonSpHelper;
    }

    public static CommonSpHelper getOld() {
        TraceWeaver.i(46935);
        CommonSpHelper commonSpHelper = getOld(b_2.b());
        TraceWeaver.o(46935);
        return commonSpHelper;
    }

    /**
     * Passes the store name through to the parent; get and getOld are the only callers, supplying
     * SP_NAME and OLD_SP_NAME.
     */
    private CommonSpHelper(@NonNull Context context, String str) {
        super(context, str);
        TraceWeaver.i(46899);
        TraceWeaver.o(46899);
    }
}
