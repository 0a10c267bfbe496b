/*
 * Holds a request of four string fields, pkg, myUid, otherUid and battleId, which protostuff
 * serializes under tags 1 to 4. Each accessor only stores or returns its field, between a
 * TraceWeaver.i and a TraceWeaver.o call that pass the same number.
 */
package com.heytap.game.instant.battle.proto.game.agora;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class AgoraTokenReq {
    @Tag(1)
    private String pkg;

    @Tag(2)
    private String myUid;

    @Tag(3)
    private String otherUid;

    @Tag(4)
    private String battleId;

    public void setPkg(String pkg) {
        TraceWeaver.i(68995);
        this.pkg = pkg;
        TraceWeaver.o(68995);
    }

    public void setMyUid(String myUid) {
        TraceWeaver.i(68999);
        this.myUid = myUid;
        TraceWeaver.o(68999);
    }

    public void setOtherUid(String otherUid) {
        TraceWeaver.i(69003);
        this.otherUid = otherUid;
        TraceWeaver.o(69003);
    }

    public void setBattleId(String battleId) {
        TraceWeaver.i(69009);
        this.battleId = battleId;
        TraceWeaver.o(69009);
    }

    public AgoraTokenReq() {
        TraceWeaver.i(68990);
        TraceWeaver.o(68990);
    }

    public String getPkg() {
        TraceWeaver.i(68993);
        TraceWeaver.o(68993);
        return pkg;
    }

    public String getMyUid() {
        TraceWeaver.i(68997);
        TraceWeaver.o(68997);
        return myUid;
    }

    public String getOtherUid() {
        TraceWeaver.i(69002);
        TraceWeaver.o(69002);
        return otherUid;
    }

    public String getBattleId() {
        TraceWeaver.i(69006);
        TraceWeaver.o(69006);
        return battleId;
    }

}
