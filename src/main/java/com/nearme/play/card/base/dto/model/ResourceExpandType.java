/*
 * Declares five int constants, 0 through 4, and nothing else; the constructor only makes the
 * paired TraceWeaver calls.
 */
package com.nearme.play.card.base.dto.model;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * desc 资源展收类型
 */
public class ResourceExpandType {
    public static final int NORMAL = 0;
    public static final int NONE = 1;
    public static final int MORE = 2;
    public static final int CHANGE = 3;
    public static final int EXPAND = 4;

    public ResourceExpandType() {
        TraceWeaver.i(109375);
        TraceWeaver.o(109375);
    }
}
