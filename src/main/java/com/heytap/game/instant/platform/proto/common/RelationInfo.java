/*
 * Wraps a single int role, encoded by protostuff as tag 1, with a getter, a setter and a toString.
 * Each method is bracketed by TraceWeaver calls that share one id.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class RelationInfo {

    /**
     * Stored exactly as given, with no range enforced. It is 0 until set.
     */
    @Tag(1)
    private int role;

    public void setRole(int role) {
        TraceWeaver.i(55720);
        this.role = role;
        TraceWeaver.o(55720);
    }

    public RelationInfo() {
        TraceWeaver.i(55716);
        TraceWeaver.o(55716);
    }

    public int getRole() {
        TraceWeaver.i(55718);
        int role = this.role;
        TraceWeaver.o(55718);
        return role;
    }

    @Override
    public String toString() {
        TraceWeaver.i(55722);
        // For example, role 2 prints as RelationInfo{role=2}.
        String result = "RelationInfo{role=" + this.role + "}";
        TraceWeaver.o(55722);
        return result;
    }
}
