/*
 * Holds a label and a value string behind getters; nothing here assigns them, so a newly
 * constructed instance returns null from both.
 */
package notify;

import com.dalreren.perftest.trace.TraceWeaver;

public class TextHolder {
    private String label;
    private String value;

    public TextHolder() {
        TraceWeaver.i(106573);
        TraceWeaver.o(106573);
    }

    public String getValue() {
        TraceWeaver.i(106586);
        String value = this.value;
        TraceWeaver.o(106586);
        return value;
    }

    public String getLabel() {
        TraceWeaver.i(106578);
        String label = this.label;
        TraceWeaver.o(106578);
        return label;
    }
}
