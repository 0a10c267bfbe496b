/*
 * Carries two configuration payloads as raw JSON text, one general and one for logging, and never
 * parses or validates them. Three constructors let callers set neither value, only cfgJson, or
 * both. The setters can fill or replace either value afterwards, and toString prints both in
 * quotes.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ClientApolloCfg {
    /**
     * Tags 1 and 2 fix the encoded field numbers; the field names themselves play no part in the
     * encoded form.
     */
    @Tag(1)
    private String cfgJson;
    @Tag(2)
    private String logCfgJson;

    public void setCfgJson(String cfgJson) {
        TraceWeaver.i(67583);
        this.cfgJson = cfgJson;
        TraceWeaver.o(67583);
    }

    public void setLogCfgJson(String logCfgJson) {
        TraceWeaver.i(67585);
        this.logCfgJson = logCfgJson;
        TraceWeaver.o(67585);
    }

    public ClientApolloCfg() {
        TraceWeaver.i(67579);
        TraceWeaver.o(67579);
    }

    /**
     * Leaves logCfgJson null, so anything that reads it after this constructor must handle null.
     */
    public ClientApolloCfg(String cfgJson) {
        TraceWeaver.i(67580);
        this.cfgJson = cfgJson;
        TraceWeaver.o(67580);
    }

    public ClientApolloCfg(String cfgJson, String logCfgJson) {
        TraceWeaver.i(67581);
        this.cfgJson = cfgJson;
        this.logCfgJson = logCfgJson;
        TraceWeaver.o(67581);
    }

    public String getCfgJson() {
        TraceWeaver.i(67582);
        String cfgJson = this.cfgJson;
        TraceWeaver.o(67582);
        return cfgJson;
    }

    public String getLogCfgJson() {
        TraceWeaver.i(67584);
        String logCfgJson = this.logCfgJson;
        TraceWeaver.o(67584);
        return logCfgJson;
    }

    @Override
    public String toString() {
        TraceWeaver.i(67586);
        StringBuilder sb = new StringBuilder();
        sb.append("ClientApolloCfg{cfgJson='");
        sb.append(this.cfgJson);
        sb.append('\'');
        sb.append(", logCfgJson='");
        sb.append(this.logCfgJson);
        sb.append('\'');
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(67586);
        return result;
    }
}
