/*
 * Carries the result of a welfare grant as three protostuff-tagged fields, with a getter and a
 * setter for each. Every method wraps its body in a TraceWeaver.i and TraceWeaver.o pair that
 * share one number. Getters copy the field into a local before the o call, so the value returned
 * is the one read inside that pair.
 */
package com.heytap.instant.game.web.proto.shortcut;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class WelfareGrantRsp {
    @Tag(1)
    private Long welfareConfigId;
    /**
     * A boxed Boolean, so there are three states: true, false, or null when nothing has set it.
     * Callers testing it as a primitive must handle the null case first.
     */
    @Tag(2)
    private Boolean hasGrant;
    @Tag(3)
    private String hint;

    public void setHasGrant(Boolean hasGrant) {
        TraceWeaver.i(65687);
        this.hasGrant = hasGrant;
        TraceWeaver.o(65687);
    }

    public void setHint(String hint) {
        TraceWeaver.i(65689);
        this.hint = hint;
        TraceWeaver.o(65689);
    }

    public void setWelfareConfigId(Long welfareConfigId) {
        TraceWeaver.i(65685);
        this.welfareConfigId = welfareConfigId;
        TraceWeaver.o(65685);
    }

    public WelfareGrantRsp() {
        TraceWeaver.i(65683);
        TraceWeaver.o(65683);
    }

    public Boolean getHasGrant() {
        TraceWeaver.i(65686);
        Boolean hasGrant = this.hasGrant;
        TraceWeaver.o(65686);
        return hasGrant;
    }

    public String getHint() {
        TraceWeaver.i(65688);
        String hint = this.hint;
        TraceWeaver.o(65688);
        return hint;
    }

    public Long getWelfareConfigId() {
        TraceWeaver.i(65684);
        Long welfareConfigId = this.welfareConfigId;
        TraceWeaver.o(65684);
        return welfareConfigId;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(65690);
        // Only hint is wrapped in quotes. Null fields print as the text null, so a null hint
        // appears as 'null' inside the quotes.
        String result = "WelfareGrantRsp{welfareConfigId=" + this.welfareConfigId + ", hasGrant=" + this.hasGrant + ", hint='" + this.hint + "'}";
        TraceWeaver.o(65690);
        return result;
    }
}
