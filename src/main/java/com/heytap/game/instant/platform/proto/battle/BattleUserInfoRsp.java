/*
 * Response holding two user ids, oid and fOid, and an int relation, which protostuff serializes
 * under tags 1 to 3. The class only holds values, and its accessors are wrapped in
 * TraceWeaver.i/TraceWeaver.o calls that share an id.
 */
package com.heytap.game.instant.platform.proto.battle;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 对战用户信息
 */
public class BattleUserInfoRsp {
    @Tag(1)
    private String oid;
    @Tag(2)
    private String fOid;
    /**
     * relation is a primitive int, so an unset value reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    @Tag(3)
    private int relation;

    public BattleUserInfoRsp() {
        TraceWeaver.i(67567);
        TraceWeaver.o(67567);
    }

    public String getOid() {
        TraceWeaver.i(67569);
        String result = oid;
        TraceWeaver.o(67569);
        return result;
    }

    public void setOid(String oid) {
        TraceWeaver.i(67570);
        this.oid = oid;
        TraceWeaver.o(67570);
    }

    /**
     * The accessor pair getfOid/setfOid keeps the lowercase f, and under JavaBeans naming it maps
     * to a property named fOid.
     */
    public String getfOid() {
        TraceWeaver.i(67571);
        String result = fOid;
        TraceWeaver.o(67571);
        return result;
    }

    public void setfOid(String fOid) {
        TraceWeaver.i(67572);
        this.fOid = fOid;
        TraceWeaver.o(67572);
    }

    public int getRelation() {
        TraceWeaver.i(67573);
        int relation = this.relation;
        TraceWeaver.o(67573);
        return relation;
    }

    public void setRelation(int relation) {
        TraceWeaver.i(67574);
        this.relation = relation;
        TraceWeaver.o(67574);
    }

    @Override
    public String toString() {
        TraceWeaver.i(67568);
        String result = "BattleUserInfoRsp{" +
                "oid=" + oid +
                ", fOid=" + fOid +
                ", relation=" + relation +
                '}';
        TraceWeaver.o(67568);
        return result;
    }
}
