/*
 * Mutable bean with three strings (desc, icon, name) and three ints (level, status, type). Each
 * has a plain getter and setter with no validation, so values stay exactly as last set.
 */
package game.event;

import com.dalreren.perftest.trace.TraceWeaver;

public final class GameRoomInfo {
    private String desc;
    private String icon;
    /**
     * Like status and type, defaults to 0 until set, since the constructor assigns nothing; the
     * strings start as null.
     */
    private int level;
    private String name;
    /**
     * Raw ints with no constants or range checks here, so any value, negative included, is
     * accepted and returned unchanged.
     */
    private int status;
    private int type;

    /**
     * Only constructor, so callers fill every field through the setters after creation.
     */
    public GameRoomInfo() {
        TraceWeaver.i(83748);
        TraceWeaver.o(83748);
    }

    public String getDesc() {
        TraceWeaver.i(83779);
        String desc = this.desc;
        TraceWeaver.o(83779);
        return desc;
    }

    public String getIcon() {
        TraceWeaver.i(83772);
        String icon = this.icon;
        TraceWeaver.o(83772);
        return icon;
    }

    public int getLevel() {
        TraceWeaver.i(83761);
        int value = this.level;
        TraceWeaver.o(83761);
        return value;
    }

    public String getName() {
        TraceWeaver.i(83766);
        String name = this.name;
        TraceWeaver.o(83766);
        return name;
    }

    public int getStatus() {
        TraceWeaver.i(83757);
        int value = this.status;
        TraceWeaver.o(83757);
        return value;
    }

    public int getType() {
        TraceWeaver.i(83751);
        int value = this.type;
        TraceWeaver.o(83751);
        return value;
    }

    public void setDesc(String desc) {
        TraceWeaver.i(83782);
        this.desc = desc;
        TraceWeaver.o(83782);
    }

    public void setIcon(String icon) {
        TraceWeaver.i(83774);
        this.icon = icon;
        TraceWeaver.o(83774);
    }

    public void setLevel(int level) {
        TraceWeaver.i(83762);
        this.level = level;
        TraceWeaver.o(83762);
    }

    public void setName(String name) {
        TraceWeaver.i(83769);
        this.name = name;
        TraceWeaver.o(83769);
    }

    public void setStatus(int status) {
        TraceWeaver.i(83759);
        this.status = status;
        TraceWeaver.o(83759);
    }

    public void setType(int type) {
        TraceWeaver.i(83753);
        this.type = type;
        TraceWeaver.o(83753);
    }
}
