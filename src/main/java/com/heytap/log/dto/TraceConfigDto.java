package com.heytap.log.dto;

/**
 * A log trace setting: the level to write from and whether the log also goes to the console (1).
 */
public class TraceConfigDto {
    private int level;
    private int console;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getConsole() {
        return console;
    }

    public void setConsole(int console) {
        this.console = console;
    }
}
