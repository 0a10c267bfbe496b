/*
 * Holds the offsets that findPkgNameSpan finds for pkgName= in one url string, used by
 * extractPkgName and removePkgName; valueEnd is exclusive, and isFirstParam means pkgName directly
 * follows the ?.
 */
package com.oplus.play.middleware.comp.common.feature.manager;

import com.dalreren.perftest.trace.TraceWeaver;

public class PkgNameSpan {
    /**
     * 参数在整个字符串的开始位置
     */
    int start;
    /**
     * pkgName的值开始位置
     */
    int valueStart;
    /**
     * pkgName的值结束位置
     */
    int valueEnd;
    /**
     * 是否是第一个参数
     */
    boolean isFirstParam;

    PkgNameSpan(int start, int valueStart, int valueEnd, boolean isFirstParam) {
        TraceWeaver.i(106059);
        this.start = start;
        this.valueStart = valueStart;
        this.valueEnd = valueEnd;
        this.isFirstParam = isFirstParam;
        TraceWeaver.o(106059);
    }
}
