/*
 * Carries the origin value of an ad configuration request in the single field orign, which, unlike
 * the protostuff messages beside it, has no Tag annotation.
 */
package com.heytap.instant.game.web.proto.config;

import com.dalreren.perftest.trace.TraceWeaver;

public class AdConfigReq {
    /**
     * 来源
     */
    private String orign;

    public void setOrign(String orign) {
        TraceWeaver.i(44917);
        this.orign = orign;
        TraceWeaver.o(44917);
    }

    public AdConfigReq() {
        TraceWeaver.i(44914);
        TraceWeaver.o(44914);
    }

    public String getOrign() {
        TraceWeaver.i(44916);
        String orign = this.orign;
        TraceWeaver.o(44916);
        return orign;
    }

    @Override
    public String toString() {
        TraceWeaver.i(44921);
        // An unset orign prints as orign='null'.
        String s = "AdConfigReq{orign='" + this.orign + '\'' + '}';
        TraceWeaver.o(44921);
        return s;
    }
}
