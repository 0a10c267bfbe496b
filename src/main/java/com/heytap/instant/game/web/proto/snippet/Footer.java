/*
 * Carries a footer's bottom components, a list of any type T, under protostuff tag 1; the list is
 * stored and returned as the same reference and stays null until setBottoms is called.
 */
package com.heytap.instant.game.web.proto.snippet;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class Footer<T> {
    /**
     * Footer 展示内容
     */
    @Tag(1)
    private List<T> bottoms; // 0~n 个底部组件

    public void setBottoms(List<T> bottoms) {
        TraceWeaver.i(63385);
        this.bottoms = bottoms;
        TraceWeaver.o(63385);
    }

    public Footer() {
        TraceWeaver.i(63379);
        TraceWeaver.o(63379);
    }

    public List<T> getBottoms() {
        TraceWeaver.i(63381);
        List<T> bottoms = this.bottoms;
        TraceWeaver.o(63381);
        return bottoms;
    }
}
