/*
 * Holds one configuration value as raw JSON text under tag 1, with a setter, a getter and a
 * toString that prints it quoted. Nothing parses or validates the text, and it stays null until
 * set.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class EnginerConfig {
    @Tag(1)
    private String cfgJson;

    public void setCfgJson(String cfgJson) {
        TraceWeaver.i(64657);
        this.cfgJson = cfgJson;
        TraceWeaver.o(64657);
    }

    /**
     * Leaves cfgJson null, since no constructor takes the value.
     */
    public EnginerConfig() {
        TraceWeaver.i(64652);
        TraceWeaver.o(64652);
    }

    public String getCfgJson() {
        TraceWeaver.i(64655);
        String cfgJson = this.cfgJson;
        TraceWeaver.o(64655);
        return cfgJson;
    }

    @Override
    public String toString() {
        TraceWeaver.i(64658);
        StringBuilder sb = new StringBuilder();
        sb.append("EnginerConfig{cfgJson='");
        sb.append(this.cfgJson);
        sb.append('\'');
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(64658);
        return result;
    }
}
