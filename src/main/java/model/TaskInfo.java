/*
 * Mutable holder for one task's name, status, level, remark and label, with a getter and setter
 * for each. Each accessor body is bracketed by paired TraceWeaver.i and TraceWeaver.o calls
 * carrying the same number.
 */
package model;

import com.dalreren.perftest.trace.TraceWeaver;

public class TaskInfo {

    private String name;
    /**
     * Status and level are ints with no range checks, and they read 0 until they are set.
     */
    private int status;
    private int level;
    private String remark;
    private String label;

    public void setName(String name) {
        TraceWeaver.i(985);

        this.name = name;

        TraceWeaver.o(985);

    }

    public void setStatus(int status) {
        TraceWeaver.i(964);

        this.status = status;

        TraceWeaver.o(964);

    }

    public void setLevel(int level) {
        TraceWeaver.i(977);

        this.level = level;

        TraceWeaver.o(977);

    }

    public void setRemark(String remark) {
        TraceWeaver.i(1010);

        this.remark = remark;

        TraceWeaver.o(1010);

    }

    /**
     * Like the other setters, it stores the label as given, including null.
     */
    public void setLabel(String label) {
        TraceWeaver.i(993);

        this.label = label;

        TraceWeaver.o(993);

    }

    public TaskInfo() {
        TraceWeaver.i(958);

        TraceWeaver.o(958);

    }

    public String getName() {
        TraceWeaver.i(982);

        String var = name;

        TraceWeaver.o(982);

        return var;
    }

    public int getStatus() {
        TraceWeaver.i(962);

        int var = status;

        TraceWeaver.o(962);

        return var;
    }

    public int getLevel() {
        TraceWeaver.i(969);

        int var = level;

        TraceWeaver.o(969);

        return var;
    }

    public String getRemark() {
        TraceWeaver.i(1004);

        String var = remark;

        TraceWeaver.o(1004);

        return var;
    }

    public String getLabel() {
        TraceWeaver.i(990);

        String var = label;

        TraceWeaver.o(990);

        return var;
    }
}
