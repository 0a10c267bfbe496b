/*
 * Wraps a list of VirtualPkgMapDto entries together with a Boolean end flag, under protostuff tags
 * 1 and 2. The setter stores the given list itself and the getter hands that same list back, so
 * the caller and this object share one list. Nothing here checks or fills either field.
 */
package com.heytap.instant.game.web.proto.jits;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class VirtualPkgMapPageDto {
    @Tag(value=1)
    private List<VirtualPkgMapDto> virtualPkgMapDtos;
    @Tag(value=2)
    private Boolean end;

    public VirtualPkgMapPageDto() {
        TraceWeaver.i(67364);
        TraceWeaver.o(67364);
    }

    public List<VirtualPkgMapDto> getVirtualPkgMapDtos() {
        TraceWeaver.i(67365);
        List<VirtualPkgMapDto> virtualPkgMapDtos = this.virtualPkgMapDtos;
        TraceWeaver.o(67365);
        return virtualPkgMapDtos;
    }

    public Boolean getEnd() {
        TraceWeaver.i(67367);
        Boolean end = this.end;
        TraceWeaver.o(67367);
        return end;
    }

    public void setEnd(Boolean end) {
        TraceWeaver.i(67368);
        this.end = end;
        TraceWeaver.o(67368);
    }

    public void setVirtualPkgMapDtos(List<VirtualPkgMapDto> virtualPkgMapDtos) {
        TraceWeaver.i(67366);
        this.virtualPkgMapDtos = virtualPkgMapDtos;
        TraceWeaver.o(67366);
    }

    public String toString() {
        TraceWeaver.i(67369);
        // The list is printed through its own toString, which calls VirtualPkgMapDto.toString for
        // each entry; a null list prints as null.
        String result = "VirtualPkgMapPageDto{virtualPkgMapDtos=" + this.virtualPkgMapDtos + ", end=" + this.end + '}';
        TraceWeaver.o(67369);
        return result;
    }
}
