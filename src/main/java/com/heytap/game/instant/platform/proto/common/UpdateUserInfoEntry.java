/*
 * Describes one change to a user field as three strings, serialized by protostuff: the key being
 * updated, the new value and the old value. It can be filled through the no-argument constructor
 * and the setters, or all at once through the three-argument constructor.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UpdateUserInfoEntry {
    @Tag(1)
    private String updateKey;
    @Tag(2)
    private String updateValue;
    /**
     * Stays null unless given. Neither the constructor nor the setter requires it or compares it
     * with updateValue.
     */
    @Tag(3)
    private String oldUpdateValue;

    public UpdateUserInfoEntry() {
        TraceWeaver.i(55732);
        TraceWeaver.o(55732);
    }

    public void setOldUpdateValue(String oldUpdateValue) {
        TraceWeaver.i(55748);
        this.oldUpdateValue = oldUpdateValue;
        TraceWeaver.o(55748);
    }

    public void setUpdateKey(String updateKey) {
        TraceWeaver.i(55738);
        this.updateKey = updateKey;
        TraceWeaver.o(55738);
    }

    public void setUpdateValue(String updateValue) {
        TraceWeaver.i(55742);
        this.updateValue = updateValue;
        TraceWeaver.o(55742);
    }

    /**
     * Arguments go in tag order: key, new value, old value. Because all three are String, swapping
     * the last two still compiles and silently reverses the change.
     */
    public UpdateUserInfoEntry(String updateKey, String updateValue, String oldUpdateValue) {
        TraceWeaver.i(55734);
        this.updateKey = updateKey;
        this.updateValue = updateValue;
        this.oldUpdateValue = oldUpdateValue;
        TraceWeaver.o(55734);
    }

    public String getOldUpdateValue() {
        TraceWeaver.i(55746);
        String result = this.oldUpdateValue;
        TraceWeaver.o(55746);
        return result;
    }

    public String getUpdateKey() {
        TraceWeaver.i(55737);
        String result = this.updateKey;
        TraceWeaver.o(55737);
        return result;
    }

    public String getUpdateValue() {
        TraceWeaver.i(55740);
        String result = this.updateValue;
        TraceWeaver.o(55740);
        return result;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(55735);
        // Single-quotes each value, so a null prints as 'null'.
        String result = "UpdateUserInfoEntry{updateKey='" + this.updateKey + "', updateValue='" + this.updateValue + "', oldUpdateKey='" + this.oldUpdateValue + "'}";
        TraceWeaver.o(55735);
        return result;
    }
}
