/*
 * Groups the values for changing one user's entry in one rank of one game with a single Long
 * value. The fields are declared out of tag order, but protostuff goes by the @Tag numbers: gameId
 * 1, rankId 2, uid 3, param 4. Reordering the declarations is therefore harmless, while
 * renumbering a tag is not. All values are stored exactly as given, with no validation.
 */
package com.heytap.game.instant.platform.proto.rank;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UpdRankOneParamReq {
    @Tag(1)
    private String gameId;
    /**
     * param is a boxed Long, so an unset value stays null rather than 0. A reader must check for
     * null before unboxing.
     */
    @Tag(4)
    private Long param;
    @Tag(2)
    private String rankId;
    @Tag(3)
    private String uid;

    public void setGameId(String gameId) {
        TraceWeaver.i(63707);
        this.gameId = gameId;
        TraceWeaver.o(63707);
    }

    public void setParam(Long param) {
        TraceWeaver.i(63716);
        this.param = param;
        TraceWeaver.o(63716);
    }

    public void setRankId(String rankId) {
        TraceWeaver.i(63709);
        this.rankId = rankId;
        TraceWeaver.o(63709);
    }

    public void setUid(String uid) {
        TraceWeaver.i(63712);
        this.uid = uid;
        TraceWeaver.o(63712);
    }

    public UpdRankOneParamReq() {
        TraceWeaver.i(63704);
        TraceWeaver.o(63704);
    }

    public String getGameId() {
        TraceWeaver.i(63706);
        String gameId = this.gameId;
        TraceWeaver.o(63706);
        return gameId;
    }

    public Long getParam() {
        TraceWeaver.i(63714);
        Long value = this.param;
        TraceWeaver.o(63714);
        return value;
    }

    public String getRankId() {
        TraceWeaver.i(63708);
        String rankId = this.rankId;
        TraceWeaver.o(63708);
        return rankId;
    }

    public String getUid() {
        TraceWeaver.i(63710);
        String uid = this.uid;
        TraceWeaver.o(63710);
        return uid;
    }

    @Override
    public String toString() {
        TraceWeaver.i(63717);
        // Fields print in tag order. param is unquoted because it is a number.
        String result = "UpdRankOneParamReq{gameId='" + this.gameId + "', rankId='" + this.rankId + "', uid='" + this.uid + "', param=" + this.param + '}';
        TraceWeaver.o(63717);
        return result;
    }
}
