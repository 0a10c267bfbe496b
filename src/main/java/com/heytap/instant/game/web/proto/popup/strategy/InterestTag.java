/*
 * Element type for the interestTag list of InterestTagStrategyRsp, pairing a numeric interestId
 * with a name. Unlike the strategy classes it does not extend PopupStrategyRsp, so its protostuff
 * tags start at 1.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class InterestTag {

    @Tag(1)
    private Long interestId;

    @Tag(2)
    private String name;

    public void setInterestId(Long interestId) {
        TraceWeaver.i(48612);
        this.interestId = interestId;
        TraceWeaver.o(48612);
    }

    public void setName(String name) {
        TraceWeaver.i(48623);
        this.name = name;
        TraceWeaver.o(48623);
    }

    public InterestTag() {
        TraceWeaver.i(48599);
        TraceWeaver.o(48599);
    }

    /**
     * Delegates to Object.equals, so two tags are equal only when they are the same instance; a
     * separate tag with the same interestId and name is not equal, which affects contains, remove
     * and set membership.
     */
    public boolean equals(Object o) {
        TraceWeaver.i(48629);
        boolean result = super.equals(o);
        TraceWeaver.o(48629);
        return result;
    }

    public Long getInterestId() {
        TraceWeaver.i(48607);
        Long interestId = this.interestId;
        TraceWeaver.o(48607);
        return interestId;
    }

    public String getName() {
        TraceWeaver.i(48617);
        String name = this.name;
        TraceWeaver.o(48617);
        return name;
    }

    /**
     * Identity hash from Object, consistent with the identity-based equals above.
     */
    public int hashCode() {
        TraceWeaver.i(48627);
        int result = super.hashCode();
        TraceWeaver.o(48627);
        return result;
    }

    public String toString() {
        TraceWeaver.i(48632);
        String result = "InterestTag{interestId=" + this.interestId + ", name='" + this.name + '\'' + '}';
        TraceWeaver.o(48632);
        return result;
    }
}
