/*
 * Holds three primitive int values, clientVersion, engineVersion and fastAppVersion, with getters,
 * setters and toString, each bracketed by a TraceWeaver.i and TraceWeaver.o pair with a matching
 * id. Unlike the tagged classes in these packages, its fields carry no protostuff @Tag, so no
 * annotation fixes their field numbers.
 */
package com.heytap.instant.game.web.proto.login;

import com.dalreren.perftest.trace.TraceWeaver;

public class ClientVersionInfoDTO {
    /**
     * Primitive ints default to 0, so a version that was never set reads as 0 rather than null.
     */
    private int clientVersion;
    private int engineVersion;
    private int fastAppVersion;

    public ClientVersionInfoDTO() {
        TraceWeaver.i(59565);
        TraceWeaver.o(59565);
    }

    public int getClientVersion() {
        TraceWeaver.i(59572);
        int clientVersion = this.clientVersion;
        TraceWeaver.o(59572);
        return clientVersion;
    }

    public int getEngineVersion() {
        TraceWeaver.i(59575);
        int engineVersion = this.engineVersion;
        TraceWeaver.o(59575);
        return engineVersion;
    }

    public int getFastAppVersion() {
        TraceWeaver.i(59580);
        int fastAppVersion = this.fastAppVersion;
        TraceWeaver.o(59580);
        return fastAppVersion;
    }

    public void setClientVersion(int clientVersion) {
        TraceWeaver.i(59574);
        this.clientVersion = clientVersion;
        TraceWeaver.o(59574);
    }

    public void setEngineVersion(int engineVersion) {
        TraceWeaver.i(59578);
        this.engineVersion = engineVersion;
        TraceWeaver.o(59578);
    }

    public void setFastAppVersion(int fastAppVersion) {
        TraceWeaver.i(59581);
        this.fastAppVersion = fastAppVersion;
        TraceWeaver.o(59581);
    }

    public String toString() {
        TraceWeaver.i(59567);
        // Prints all three values unquoted; a fresh object gives
        // ClientVersionInfoDTO{clientVersion=0, engineVersion=0, fastAppVersion=0}.
        String result = "ClientVersionInfoDTO{clientVersion=" + this.clientVersion + ", engineVersion=" + this.engineVersion + ", fastAppVersion=" + this.fastAppVersion + '}';
        TraceWeaver.o(59567);
        return result;
    }
}
