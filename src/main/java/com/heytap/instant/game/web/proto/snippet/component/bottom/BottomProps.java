/*
 * Footer component properties that add a fixed flag to the inherited action parameter. The flag
 * uses protostuff tag 100, kept apart from the tag 1 in CompProps, and as a primitive it reads
 * false until it is set.
 */
package com.heytap.instant.game.web.proto.snippet.component.bottom;

import com.heytap.instant.game.web.proto.snippet.component.CompProps;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class BottomProps extends CompProps {
    /**
     * 是否固定
     */
    @Tag(100)
    private boolean fixed;

    public void setFixed(boolean fixed) {
        TraceWeaver.i(70311);
        this.fixed = fixed;
        TraceWeaver.o(70311);
    }

    public BottomProps() {
        TraceWeaver.i(70306);
        TraceWeaver.o(70306);
    }

    public boolean isFixed() {
        TraceWeaver.i(70308);
        boolean fixed = this.fixed;
        TraceWeaver.o(70308);
        return fixed;
    }
}
