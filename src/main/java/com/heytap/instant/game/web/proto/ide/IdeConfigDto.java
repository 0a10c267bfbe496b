/*
 * Holds a string-to-string configuration map as protostuff field 1, set and read through a plain
 * accessor pair.
 */
package com.heytap.instant.game.web.proto.ide;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Map;

public class IdeConfigDto {
    @Tag(1)
    private Map<String, String> configMap;

    public void setConfigMap(Map<String, String> configMap) {
        TraceWeaver.i(66118);
        // The map reference is stored as given, not copied, so later changes the caller makes to
        // that map show through getConfigMap and toString.
        this.configMap = configMap;
        TraceWeaver.o(66118);
    }

    public IdeConfigDto() {
        TraceWeaver.i(66116);
        TraceWeaver.o(66116);
    }

    public Map<String, String> getConfigMap() {
        TraceWeaver.i(66117);
        Map<String, String> value = this.configMap;
        TraceWeaver.o(66117);
        return value;
    }

    @Override
    public String toString() {
        TraceWeaver.i(66119);
        String text = "IdeConfigDto{configMap=" + this.configMap + "}";
        TraceWeaver.o(66119);
        return text;
    }
}
