/*
 * Mutable holder for three strings, a key, a value and a source, each null until its setter runs.
 * The setters store whatever they get without checks, and each accessor is wrapped in paired
 * TraceWeaver.i and TraceWeaver.o calls.
 */
package model;

import com.dalreren.perftest.trace.TraceWeaver;

public class KeyValueEntry {

    private String key;
    private String value;
    private String source;

    public void setKey(String key) {
        TraceWeaver.i(1097);

        this.key = key;

        TraceWeaver.o(1097);

    }

    public void setSource(String source) {
        TraceWeaver.i(1120);

        this.source = source;

        TraceWeaver.o(1120);

    }

    public void setValue(String value) {
        TraceWeaver.i(1107);

        this.value = value;

        TraceWeaver.o(1107);

    }

    public KeyValueEntry() {
        TraceWeaver.i(1090);

        TraceWeaver.o(1090);
    }

    public String getKey() {
        TraceWeaver.i(1094);

        String var = key;

        TraceWeaver.o(1094);

        return var;
    }

    public String getSource() {
        TraceWeaver.i(1113);

        String var = source;

        TraceWeaver.o(1113);

        return var;
    }

    public String getValue() {
        TraceWeaver.i(1102);

        String var = value;

        TraceWeaver.o(1102);

        return var;
    }
}
