/*
 * Collects console, level and maxLogSize through chained setters and turns them into a
 * TraceConfigDto. Each setter stores its argument and returns this, so calls can be chained before
 * build, and the getters read the same fields back. build copies only level and console into the
 * dto, so maxLogSize stays on the builder.
 */
package com.heytap.log.config;

import com.heytap.log.dto.TraceConfigDto;
import com.dalreren.perftest.trace.TraceWeaver;

public class TraceConfigBuilder {
    /**
     * All three fields start at 0 until a setter runs, so build on a fresh builder gives level 0
     * and console 0.
     */
    private int console;
    private int level;
    private int maxLogSize;

    public TraceConfigBuilder() {
        TraceWeaver.i(42238);
        TraceWeaver.o(42238);
    }

    /**
     * Each call makes a new dto from the current fields, so setter calls made afterwards do not
     * change a dto already returned.
     */
    public TraceConfigDto build() {
        TraceWeaver.i(42243);
        TraceConfigDto dto = new TraceConfigDto();
        dto.setLevel(this.level);
        dto.setConsole(this.console);
        TraceWeaver.o(42243);
        return dto;
    }

    public int getConsole() {
        TraceWeaver.i(42257);
        int console = this.console;
        TraceWeaver.o(42257);
        return console;
    }

    public int getLevel() {
        TraceWeaver.i(42249);
        int level = this.level;
        TraceWeaver.o(42249);
        return level;
    }

    public int getMaxLogSize() {
        TraceWeaver.i(42267);
        int maxLogSize = this.maxLogSize;
        TraceWeaver.o(42267);
        return maxLogSize;
    }

    public TraceConfigBuilder setConsole(int console) {
        TraceWeaver.i(42262);
        this.console = console;
        TraceWeaver.o(42262);
        return this;
    }

    public TraceConfigBuilder setLevel(int level) {
        TraceWeaver.i(42252);
        this.level = level;
        TraceWeaver.o(42252);
        return this;
    }

    public TraceConfigBuilder setMaxLogSize(int maxLogSize) {
        TraceWeaver.i(42270);
        this.maxLogSize = maxLogSize;
        TraceWeaver.o(42270);
        return this;
    }
}
