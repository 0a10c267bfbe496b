/*
 * Adds a msg string to the uid field of GameRecvMsgNotify and offers a toString that quotes both
 * values.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

public class GameRecvMsgNotifyV1 {
    public String uid;
    public String msg;

    public GameRecvMsgNotifyV1() {
        TraceWeaver.i(1419);
        TraceWeaver.o(1419);
    }

    @Override
    public String toString() {
        TraceWeaver.i(1421);
        // With uid set to u1 and msg left unset, this yields GameRecvMsgNotifyV1{uid='u1',
        // msg='null'}.
        String ret = "GameRecvMsgNotifyV1{" +
                "uid='" + uid + '\'' +
                ", msg='" + msg + '\'' +
                '}';
        TraceWeaver.o(1421);
        return ret;
    }
}
