/*
 * Carries just a uid string, with no message body, unlike GameRecvMsgNotifyV1.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

public class GameRecvMsgNotify {
    public String uid;

    public GameRecvMsgNotify() {
        TraceWeaver.i(1406);
        TraceWeaver.o(1406);
    }
}
