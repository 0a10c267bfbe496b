/*
 * An immutable event holding two int codes and a boolean flag, all set once in the constructor.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;

public final class CodeEvent {

    private final int codeOne;
    private final int codeTwo;
    private final boolean flag;

    public CodeEvent(int codeOne, int codeTwo, boolean flag) {
        TraceWeaver.i(112373);
        this.codeOne = codeOne;
        this.codeTwo = codeTwo;
        this.flag = flag;
        TraceWeaver.o(112373);
    }

    /**
     * Each getter copies its field into a local first, so that TraceWeaver.o runs before the value
     * is returned.
     */
    public int getCodeOne() {
        TraceWeaver.i(112376);
        int temp = codeOne;
        TraceWeaver.o(112376);
        return temp;
    }

    public int getCodeTwo() {
        TraceWeaver.i(112377);
        int temp = codeTwo;
        TraceWeaver.o(112377);
        return temp;
    }
}
