/*
 * Keeps one process-wide counter, created lazily on the first getInstance call; it starts at 1,
 * increment adds one and reset puts it back to 1.
 */
package game.session;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Singleton counter that starts at 1
 */
public class SessionCounter {
    private static SessionCounter instance;
    private int count;

    private SessionCounter() {
        TraceWeaver.i(117052);
        this.count = 1;
        TraceWeaver.o(117052);
    }

    /**
     * The instance is created only when the static field is still null, so every later call
     * returns the same object and the same count.
     */
    public static SessionCounter getInstance() {
        TraceWeaver.i(117055);
        if (instance == null) {
            instance = new SessionCounter();
        }
        SessionCounter sessionCounter = instance;
        TraceWeaver.o(117055);
        return sessionCounter;
    }

    public void increment() {
        TraceWeaver.i(117060);
        this.count++;
        TraceWeaver.o(117060);
    }

    public void reset() {
        TraceWeaver.i(117058);
        // Resets to the same starting value the constructor uses, so a reset counter reads 1, not
        // 0.
        this.count = 1;
        TraceWeaver.o(117058);
    }

    public int getCount() {
        TraceWeaver.i(117063);
        int i = this.count;
        TraceWeaver.o(117063);
        return i;
    }
}
