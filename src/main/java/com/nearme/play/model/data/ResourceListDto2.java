/*
 * Generic ResourceDto that holds a list of any ResourceDto subtype T, set and read through
 * TraceWeaver-bracketed accessors.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class ResourceListDto2<T extends ResourceDto> extends ResourceDto {
    /**
     * Protected, so subclasses can reach items directly without the accessors. The bound on T
     * keeps every element a ResourceDto.
     */
    protected List<T> items;

    public void setItems(List<T> items) {
        TraceWeaver.i(133711);
        this.items = items;
        TraceWeaver.o(133711);
    }

    public ResourceListDto2() {
        TraceWeaver.i(133709);
        TraceWeaver.o(133709);
    }

    public List<T> getItems() {
        TraceWeaver.i(133710);
        List<T> list = this.items;
        TraceWeaver.o(133710);
        return list;
    }
}
