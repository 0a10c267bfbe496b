/*
 * Holds a single cfg string as protostuff field 1; the getter, setter and toString each run
 * between paired TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ChangeStatusCfgReq {

    @Tag(1)
    private String cfg;

    public ChangeStatusCfgReq() {
        TraceWeaver.i(53289);
        TraceWeaver.o(53289);
    }

    public String getCfg() {
        TraceWeaver.i(53296);
        String cfg = this.cfg;
        TraceWeaver.o(53296);
        return cfg;
    }

    public void setCfg(String cfg) {
        TraceWeaver.i(53297);
        this.cfg = cfg;
        TraceWeaver.o(53297);
    }

    @Override
    public String toString() {
        TraceWeaver.i(53292);
        // The value is quoted, so a cfg of "x" prints as ChangeStatusCfgReq{cfg='x'} and an unset
        // field as cfg='null'.
        String result = "ChangeStatusCfgReq{cfg='" + this.cfg + "'}";
        TraceWeaver.o(53292);
        return result;
    }
}
