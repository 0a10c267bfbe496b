/*
 * Pairs an OnSitePushDto with a list of Long ids. Unlike the other request and response classes
 * here, its fields carry no @Tag numbers. Accessors only store and return references inside
 * matched TraceWeaver calls.
 */
package com.heytap.instant.game.web.proto.push;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class OnSiteMsgResDto {
    private OnSitePushDto onSitePushDto;
    private List<Long> redPointIds;

    public void setOnSitePushDto(OnSitePushDto onSitePushDto) {
        TraceWeaver.i(57332);
        this.onSitePushDto = onSitePushDto;
        TraceWeaver.o(57332);
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are visible through
     * getRedPointIds.
     */
    public void setRedPointIds(List<Long> redPointIds) {
        TraceWeaver.i(57337);
        this.redPointIds = redPointIds;
        TraceWeaver.o(57337);
    }

    public OnSiteMsgResDto() {
        TraceWeaver.i(57327);
        TraceWeaver.o(57327);
    }

    public OnSitePushDto getOnSitePushDto() {
        TraceWeaver.i(57330);
        OnSitePushDto onSitePushDto = this.onSitePushDto;
        TraceWeaver.o(57330);
        return onSitePushDto;
    }

    public List<Long> getRedPointIds() {
        TraceWeaver.i(57334);
        List<Long> redPointIds = this.redPointIds;
        TraceWeaver.o(57334);
        return redPointIds;
    }

    /**
     * onSitePushDto is rendered by its own toString and the list in the form [3, 8]. Either one
     * prints null when unset.
     */
    @Override
    public String toString() {
        TraceWeaver.i(57341);
        StringBuilder sb = new StringBuilder();
        sb.append("OnSiteMsgResDto{onSitePushDto=");
        sb.append(this.onSitePushDto);
        sb.append(", redPointIds=");
        sb.append(this.redPointIds);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(57341);
        return result;
    }
}
