/*
 * Carries an appKey and appSecret pair as plain public strings, with no checks on either value.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

public class InfoReq {
    public String appKey;
    public String appSecret;

    public InfoReq() {
        TraceWeaver.i(1455);
        TraceWeaver.o(1455);
    }
}
