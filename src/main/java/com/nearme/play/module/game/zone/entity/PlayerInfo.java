/*
 * Serializable holder for a player's uid, nickname and avatar strings, read through three getters,
 * each wrapped in TraceWeaver.i and TraceWeaver.o calls that share one id.
 */
package com.nearme.play.module.game.zone.entity;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.Serializable;

public class PlayerInfo implements Serializable {

    /**
     * No method in this class assigns these fields, so a freshly constructed instance returns null
     * from every getter.
     */
    private String uid;
    private String nickName;
    private String avatar;

    public PlayerInfo() {
        TraceWeaver.i(117117);
        TraceWeaver.o(117117);
    }

    public String getAvatar() {
        TraceWeaver.i(117128);
        String avatar = this.avatar;
        TraceWeaver.o(117128);
        return avatar;
    }

    public String getNickName() {
        TraceWeaver.i(117136);
        String nickName = this.nickName;
        TraceWeaver.o(117136);
        return nickName;
    }

    public String getUid() {
        TraceWeaver.i(117121);
        String uid = this.uid;
        TraceWeaver.o(117121);
        return uid;
    }
}
