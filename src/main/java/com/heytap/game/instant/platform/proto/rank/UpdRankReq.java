/*
 * Groups the values for changing a user's rank entry: a list of integers rather than a single
 * number, plus a data type code and a region string. Protostuff identifies fields by tag, not by
 * declaration order: gameId 1, rankId 2, uid 3, param 4, dataType 5, region 6. Each field is
 * stored as handed in. Nothing checks the list's length or the range of the type code.
 */
package com.heytap.game.instant.platform.proto.rank;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class UpdRankReq {
    /**
     * dataType is a boxed Integer, so null means not sent, which is distinct from 0. Nothing here
     * defines which codes are valid.
     */
    @Tag(5)
    private Integer dataType;
    @Tag(1)
    private String gameId;
    @Tag(4)
    private List<Integer> param;
    @Tag(2)
    private String rankId;
    @Tag(6)
    private String region;
    @Tag(3)
    private String uid;

    public void setDataType(Integer dataType) {
        TraceWeaver.i(42421);
        this.dataType = dataType;
        TraceWeaver.o(42421);
    }

    public void setGameId(String gameId) {
        TraceWeaver.i(42379);
        this.gameId = gameId;
        TraceWeaver.o(42379);
    }

    /**
     * The setter keeps the caller's list object itself. The list can be null, empty or contain
     * null elements, and each of these cases is passed on unchanged.
     */
    public void setParam(List<Integer> param) {
        TraceWeaver.i(42410);
        this.param = param;
        TraceWeaver.o(42410);
    }

    public void setRankId(String rankId) {
        TraceWeaver.i(42387);
        this.rankId = rankId;
        TraceWeaver.o(42387);
    }

    public void setRegion(String region) {
        TraceWeaver.i(42432);
        this.region = region;
        TraceWeaver.o(42432);
    }

    public void setUid(String uid) {
        TraceWeaver.i(42396);
        this.uid = uid;
        TraceWeaver.o(42396);
    }

    public UpdRankReq() {
        TraceWeaver.i(42370);
        TraceWeaver.o(42370);
    }

    public Integer getDataType() {
        TraceWeaver.i(42415);
        Integer dataType = this.dataType;
        TraceWeaver.o(42415);
        return dataType;
    }

    public String getGameId() {
        TraceWeaver.i(42374);
        String gameId = this.gameId;
        TraceWeaver.o(42374);
        return gameId;
    }

    public List<Integer> getParam() {
        TraceWeaver.i(42405);
        List<Integer> param = this.param;
        TraceWeaver.o(42405);
        return param;
    }

    public String getRankId() {
        TraceWeaver.i(42383);
        String rankId = this.rankId;
        TraceWeaver.o(42383);
        return rankId;
    }

    public String getRegion() {
        TraceWeaver.i(42428);
        String region = this.region;
        TraceWeaver.o(42428);
        return region;
    }

    public String getUid() {
        TraceWeaver.i(42390);
        String uid = this.uid;
        TraceWeaver.o(42390);
        return uid;
    }

    @Override
    public String toString() {
        TraceWeaver.i(42437);
        // Fields print in tag order, not declaration order. param shows as the list's own text,
        // for example [10, 20] for a two-element list.
        String result = "UpdRankReq{gameId='" + this.gameId + "', rankId='" + this.rankId + "', uid='" + this.uid + "', param=" + this.param + ", dataType=" + this.dataType + ", region='" + this.region + "'}";
        TraceWeaver.o(42437);
        return result;
    }
}
