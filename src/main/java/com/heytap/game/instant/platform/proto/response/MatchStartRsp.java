/*
 * Returns the id of a newly created match and its creation result code under protostuff tags 1 and
 * 2. The class also implements Serializable, so Java serialization can write it as well.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.io.Serializable;

/**
 * 新建一个PK对局返回参数
 */
public class MatchStartRsp implements Serializable {
    /**
     * 匹配id
     */
    @Tag(1)
    private String matchId;

    /**
     * 匹配创建结果码
     */
    @Tag(2)
    private int code;

    /**
     * code is a primitive int, so a response without tag 2 reads as 0. The class gives no meaning
     * to any code value.
     */
    public void setCode(int code) {
        TraceWeaver.i(65919);
        this.code = code;
        TraceWeaver.o(65919);
    }

    /**
     * setMatchId stores the id as given, and matchId stays null until this setter is called.
     */
    public void setMatchId(String matchId) {
        TraceWeaver.i(65921);
        this.matchId = matchId;
        TraceWeaver.o(65921);
    }

    public MatchStartRsp() {
        TraceWeaver.i(65917);
        TraceWeaver.o(65917);
    }

    public int getCode() {
        TraceWeaver.i(65918);
        int result = code;
        TraceWeaver.o(65918);
        return result;
    }

    public String getMatchId() {
        TraceWeaver.i(65920);
        String result = matchId;
        TraceWeaver.o(65920);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(65922);
        String result = "MatchStartRsp{" +
                "matchId='" + matchId + '\'' +
                ", code=" + code +
                '}';
        TraceWeaver.o(65922);
        return result;
    }
}
