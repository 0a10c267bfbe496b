/*
 * Serializable event type that adds nothing to the inherited GameBattleInfo data; its constructor
 * only records a trace pair.
 */
package com.nearme.play.common.event;

import com.dalreren.perftest.trace.TraceWeaver;

import app.flags.GameBattleInfo;

import java.io.Serializable;

public final class GameLifecycleEndGameEvent
        extends GameBattleInfo
        implements Serializable {
    public GameLifecycleEndGameEvent() {
        TraceWeaver.i(112326);
        TraceWeaver.o(112326);
    }
}
