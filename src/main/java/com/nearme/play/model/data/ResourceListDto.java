/*
 * Describes one page of GameSectionDto2 items on top of ResourceDto: the items, a has-more flag,
 * the page limit and offset, and an optional total count. Values go in through setters and are
 * read back unchanged, and each accessor is wrapped in a matching TraceWeaver.i and TraceWeaver.o
 * pair.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class ResourceListDto extends ResourceDto {
    private boolean hasMore;
    private List<GameSectionDto2> items;
    private int limit;
    private int offset;
    private Integer totalCount;

    public ResourceListDto() {
        TraceWeaver.i(134097);
        // Java already zeroes int fields, so these two assignments only make the starting offset
        // and limit of 0 explicit.
        this.offset = 0;
        this.limit = 0;
        TraceWeaver.o(134097);
    }

    public void setTotalCount(Integer totalCount) {
        TraceWeaver.i(134104);
        this.totalCount = totalCount;
        TraceWeaver.o(134104);
    }

    public void setHasMore(boolean hasMore) {
        TraceWeaver.i(134100);
        this.hasMore = hasMore;
        TraceWeaver.o(134100);
    }

    public void setItems(List<GameSectionDto2> items) {
        TraceWeaver.i(134103);
        this.items = items;
        TraceWeaver.o(134103);
    }

    public void setLimit(int limit) {
        TraceWeaver.i(134108);
        this.limit = limit;
        TraceWeaver.o(134108);
    }

    public void setOffset(int offset) {
        TraceWeaver.i(134098);
        this.offset = offset;
        TraceWeaver.o(134098);
    }

    /**
     * Boxes the primitive flag, so the returned Boolean is never null and is FALSE until
     * setHasMore(true) runs.
     */
    public Boolean getHasMore() {
        TraceWeaver.i(134101);
        Boolean valueOf = Boolean.valueOf(this.hasMore);
        TraceWeaver.o(134101);
        return valueOf;
    }

    public List<GameSectionDto2> getItems() {
        TraceWeaver.i(134102);
        List<GameSectionDto2> list = this.items;
        TraceWeaver.o(134102);
        return list;
    }

    public int getLimit() {
        TraceWeaver.i(134106);
        int i = this.limit;
        TraceWeaver.o(134106);
        return i;
    }
}
