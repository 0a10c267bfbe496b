/*
 * Holds the inputs of a rank query, namely a rank id, a game id, a start/size window, a region, a
 * timestamp and a free-form extra string, bound to protostuff tags 1 to 7. Callers set and read
 * the fields through TraceWeaver-wrapped accessors, and no method derives or checks a value.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class RankInfoReq {
    /**
     * The first six fields have package-private access, so other classes in this package can read
     * or write them directly and skip the setters and their TraceWeaver calls. Only extra is
     * private.
     */
    @Tag(1)
    String rankId;

    @Tag(2)
    String gameId;

    /**
     * start and size are primitive ints that default to 0, while timeStamp is a boxed Long that
     * stays null when unset.
     */
    @Tag(3)
    int start;

    @Tag(4)
    int size;

    @Tag(5)
    String region;

    @Tag(6)
    Long timeStamp;

    @Tag(7)
    private String extra;

    public RankInfoReq() {
        TraceWeaver.i(69312);
        TraceWeaver.o(69312);
    }

    public String getExtra() {
        TraceWeaver.i(69341);
        String extra = this.extra;
        TraceWeaver.o(69341);
        return extra;
    }

    public String getGameId() {
        TraceWeaver.i(69320);
        String gameId = this.gameId;
        TraceWeaver.o(69320);
        return gameId;
    }

    public String getRankId() {
        TraceWeaver.i(69315);
        String rankId = this.rankId;
        TraceWeaver.o(69315);
        return rankId;
    }

    public String getRegion() {
        TraceWeaver.i(69332);
        String region = this.region;
        TraceWeaver.o(69332);
        return region;
    }

    public int getSize() {
        TraceWeaver.i(69328);
        int size = this.size;
        TraceWeaver.o(69328);
        return size;
    }

    public int getStart() {
        TraceWeaver.i(69325);
        int start = this.start;
        TraceWeaver.o(69325);
        return start;
    }

    /**
     * Returns the boxed timestamp as stored, with no unit or clock applied here.
     */
    public Long getTimeStamp() {
        TraceWeaver.i(69336);
        Long timeStamp = this.timeStamp;
        TraceWeaver.o(69336);
        return timeStamp;
    }

    public void setExtra(String extra) {
        TraceWeaver.i(69345);
        this.extra = extra;
        TraceWeaver.o(69345);
    }

    public void setGameId(String gameId) {
        TraceWeaver.i(69323);
        this.gameId = gameId;
        TraceWeaver.o(69323);
    }

    public void setRankId(String rankId) {
        TraceWeaver.i(69319);
        this.rankId = rankId;
        TraceWeaver.o(69319);
    }

    public void setRegion(String region) {
        TraceWeaver.i(69333);
        this.region = region;
        TraceWeaver.o(69333);
    }

    public void setSize(int size) {
        TraceWeaver.i(69330);
        this.size = size;
        TraceWeaver.o(69330);
    }

    public void setStart(int start) {
        TraceWeaver.i(69327);
        this.start = start;
        TraceWeaver.o(69327);
    }

    public void setTimeStamp(Long timeStamp) {
        TraceWeaver.i(69338);
        this.timeStamp = timeStamp;
        TraceWeaver.o(69338);
    }

    @Override
    public String toString() {
        TraceWeaver.i(69347);
        // Example: rankId r1, gameId g1, start 0, size 50 and nothing else set give
        // RankInfoReq{rankId='r1', gameId='g1', start=0, size=50, region='null', timeStamp=null,
        // extra='null'}.
        String result = "RankInfoReq{rankId='" + rankId + '\'' + ", gameId='" + gameId + '\'' + ", start=" + start + ", size=" + size + ", region='" + region + '\'' + ", timeStamp=" + timeStamp + ", extra='" + extra + '\'' + '}';
        TraceWeaver.o(69347);
        return result;
    }
}
