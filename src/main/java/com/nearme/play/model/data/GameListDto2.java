package com.nearme.play.model.data;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

/**
 * Game list built on ResourceListDto2 with GameDto items, adding a total count and a show type.
 */
public class GameListDto2 extends ResourceListDto2<GameDto> {

    private int total;

    private int showType;

    /** The 1-based rank of the first game of this list within its card. */
    private int startRank;

    public void setStartRank(int startRank) {
        this.startRank = startRank;
    }

    public void setTotal(int total) {
        TraceWeaver.i(133837);
        this.total = total;
        TraceWeaver.o(133837);
    }

    public void setShowType(int showType) {
        TraceWeaver.i(133835);
        this.showType = showType;
        TraceWeaver.o(133835);
    }

    public GameListDto2() {
        TraceWeaver.i(133833);
        TraceWeaver.o(133833);
    }

    /**
     * Static and constant: it always returns 3 whatever the instance holds.
     */
    public static int getSpanCount() {
        TraceWeaver.i(133838);
        TraceWeaver.o(133838);
        return 3;
    }

    /**
     * Returns the inherited items field as it is, without a copy or null check.
     */
    @Override
    public List<GameDto> getItems() {
        TraceWeaver.i(133839);
        List<GameDto> list = items;
        TraceWeaver.o(133839);
        return list;
    }

    public int getTotal() {
        TraceWeaver.i(133836);
        int i = total;
        TraceWeaver.o(133836);
        return i;
    }

    public int getShowType() {
        TraceWeaver.i(133834);
        int i = showType;
        TraceWeaver.o(133834);
        return i;
    }
}
