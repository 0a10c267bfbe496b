/*
 * Holds two public int constants. The class keeps no state, so its instances carry nothing.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

public class SysMsgTypeDef {
    public static final int INVITE_BATTLE_TOAST = 10050;
    public static final int NEW_APPLY = 10000;

    public SysMsgTypeDef() {
        TraceWeaver.i(64724);
        TraceWeaver.o(64724);
    }
}
