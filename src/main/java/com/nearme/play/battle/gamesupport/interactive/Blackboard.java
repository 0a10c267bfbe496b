/*
 * Carries one key string and one value string, both null until assigned.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

public class Blackboard {
    public String key;

    public String value;

    public Blackboard() {
        TraceWeaver.i(1263);
        TraceWeaver.o(1263);
    }
}
