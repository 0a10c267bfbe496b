/*
 * Abstract base for game list items, holding a settable name plus protected status and tag fields
 * that subclasses fill in directly.
 */
package gameres;

import com.dalreren.perftest.trace.TraceWeaver;

public abstract class BaseGameItem {
    private String name;
    protected int status;
    protected Object tag;

    public void setName(String name) {
        TraceWeaver.i(108812);
        this.name = name;
        TraceWeaver.o(108812);
    }

    public BaseGameItem() {
        TraceWeaver.i(108803);
        TraceWeaver.o(108803);
    }

    public String getName() {
        TraceWeaver.i(108808);
        String name = this.name;
        TraceWeaver.o(108808);
        return name;
    }
}
