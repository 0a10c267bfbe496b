/*
 * Holds one key/value pair of user storage, with both sides as strings, serialized by protostuff
 * under tags 1 and 2. UserInRankInfo holds a list of these for each ranked user. Nothing requires
 * a non-null or unique key, so two entries with the same key can sit in one list.
 */
package com.heytap.game.instant.platform.proto.rank;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class StorageInfo {
    @Tag(1)
    private String storageKey;
    @Tag(2)
    private String storageValue;

    public void setStorageKey(String storageKey) {
        TraceWeaver.i(60935);
        this.storageKey = storageKey;
        TraceWeaver.o(60935);
    }

    public void setStorageValue(String storageValue) {
        TraceWeaver.i(60941);
        this.storageValue = storageValue;
        TraceWeaver.o(60941);
    }

    public StorageInfo() {
        TraceWeaver.i(60932);
        TraceWeaver.o(60932);
    }

    public String getStorageKey() {
        TraceWeaver.i(60934);
        String storageKey = this.storageKey;
        TraceWeaver.o(60934);
        return storageKey;
    }

    public String getStorageValue() {
        TraceWeaver.i(60937);
        String storageValue = this.storageValue;
        TraceWeaver.o(60937);
        return storageValue;
    }

    @Override
    public String toString() {
        TraceWeaver.i(60943);
        // This runs whenever a UserInRankInfo is printed, because that class's list toString calls
        // it once for each pair.
        String result = "StorageInfo{storageKey='" + this.storageKey + "', storageValue='" + this.storageValue + "'}";
        TraceWeaver.o(60943);
        return result;
    }
}
