/*
 * Message holding a single uid string under protostuff tag 1, with a setter, a getter and a
 * toString, each opened by TraceWeaver.i and closed by TraceWeaver.o with one shared number.
 */
package com.heytap.game.instant.battle.proto.table;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class PlayerOfflineNotify {
    @Tag(1)
    private String uid;

    public void setUid(String uid) {
        TraceWeaver.i(61816);
        this.uid = uid;
        TraceWeaver.o(61816);
    }

    public PlayerOfflineNotify() {
        TraceWeaver.i(61812);
        TraceWeaver.o(61812);
    }

    public String getUid() {
        TraceWeaver.i(61814);
        // The field goes into a local first so that TraceWeaver.o still runs before the method
        // returns.
        String value = this.uid;
        TraceWeaver.o(61814);
        return value;
    }

    public String toString() {
        TraceWeaver.i(61817);
        // A null uid prints as PlayerOfflineNotify{uid='null'}, and "u1" prints as
        // PlayerOfflineNotify{uid='u1'}.
        String result = "PlayerOfflineNotify{uid='" + this.uid + '\'' + '}';
        TraceWeaver.o(61817);
        return result;
    }
}
