/*
 * Holds a display entry's enabled flag, priority, title, subtitle and version in a mutable bean.
 * Callers fill it through setters and read fields back through getters. Each accessor body sits
 * between a TraceWeaver enter call and exit call that share one fixed number per method.
 */
package app.battle.result;

import com.dalreren.perftest.trace.TraceWeaver;

public class DisplayConfig {
    private boolean enabled;
    private int priority;
    private String subtitle;
    private String title;
    private int version;

    /**
     * Leaves every field at its Java default (false, 0 or null), so a config read before any
     * setter runs reports priority 0, version 0 and a null subtitle.
     */
    public DisplayConfig() {
        TraceWeaver.i(112651);
        TraceWeaver.o(112651);
    }

    public int getPriority() {
        TraceWeaver.i(112693);
        int priority = this.priority;
        TraceWeaver.o(112693);
        return priority;
    }

    public void setPriority(int priority) {
        TraceWeaver.i(112696);
        this.priority = priority;
        TraceWeaver.o(112696);
    }

    public int getVersion() {
        TraceWeaver.i(112685);
        int version = this.version;
        TraceWeaver.o(112685);
        return version;
    }

    public void setVersion(int version) {
        TraceWeaver.i(112688);
        this.version = version;
        TraceWeaver.o(112688);
    }

    public void setEnabled(boolean enabled) {
        TraceWeaver.i(112681);
        this.enabled = enabled;
        TraceWeaver.o(112681);
    }

    public String getSubtitle() {
        TraceWeaver.i(112670);
        String subtitle = this.subtitle;
        TraceWeaver.o(112670);
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        TraceWeaver.i(112673);
        this.subtitle = subtitle;
        TraceWeaver.o(112673);
    }

    public void setTitle(String title) {
        TraceWeaver.i(112665);
        this.title = title;
        TraceWeaver.o(112665);
    }
}
