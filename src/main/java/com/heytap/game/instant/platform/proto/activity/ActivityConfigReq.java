/*
 * Request fields that identify the client: channel, client version, platform code and region,
 * serialized by protostuff under tags 1 to 4. The accessors only move one field between paired
 * trace calls.
 */
package com.heytap.game.instant.platform.proto.activity;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ActivityConfigReq {

    /**
     * An unset channel stays 0, which a reader cannot tell apart from an explicit 0.
     */
    @Tag(1)
    private int channel;
    /**
     * The String fields stay null until set.
     */
    @Tag(2)
    private String clientVersion;
    @Tag(3)
    private String platCode;
    @Tag(4)
    private String region;

    public void setChannel(int channel) {
        TraceWeaver.i(66372);
        this.channel = channel;
        TraceWeaver.o(66372);
    }

    public void setClientVersion(String clientVersion) {
        TraceWeaver.i(66374);
        this.clientVersion = clientVersion;
        TraceWeaver.o(66374);
    }

    public void setPlatCode(String platCode) {
        TraceWeaver.i(66376);
        this.platCode = platCode;
        TraceWeaver.o(66376);
    }

    public void setRegion(String region) {
        TraceWeaver.i(66378);
        this.region = region;
        TraceWeaver.o(66378);
    }

    public ActivityConfigReq() {
        TraceWeaver.i(66370);
        TraceWeaver.o(66370);
    }

    public int getChannel() {
        TraceWeaver.i(66371);
        int channel = this.channel;
        TraceWeaver.o(66371);
        return channel;
    }

    /**
     * Reads the field into a local first so the exit trace call runs before the value is returned.
     */
    public String getClientVersion() {
        TraceWeaver.i(66373);
        String clientVersion = this.clientVersion;
        TraceWeaver.o(66373);
        return clientVersion;
    }

    public String getPlatCode() {
        TraceWeaver.i(66375);
        String platCode = this.platCode;
        TraceWeaver.o(66375);
        return platCode;
    }

    public String getRegion() {
        TraceWeaver.i(66377);
        String region = this.region;
        TraceWeaver.o(66377);
        return region;
    }

    @Override
    public String toString() {
        TraceWeaver.i(66379);
        // String concatenation prints null for unset fields rather than failing.
        String result = "ActivityConfigReq{channel=" + this.channel + ", clientVersion='" + this.clientVersion + "', platCode='" + this.platCode + "', region='" + this.region + "'}";
        TraceWeaver.o(66379);
        return result;
    }
}
