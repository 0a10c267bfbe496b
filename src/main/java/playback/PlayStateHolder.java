/*
 * Holds process-wide mutable playback flags, shared through a lazily created singleton. PlayTask
 * clears paused after it starts preparing a source.
 */
package playback;

import com.dalreren.perftest.trace.TraceWeaver;

public class PlayStateHolder {
    /**
     * available starts true and all the other flags start false.
     */
    public boolean available = true;
    public boolean paused = false;
    public boolean ended = false;
    public boolean seeking = false;
    public boolean buffering = false;
    public boolean error = false;
    private static PlayStateHolder instance = null;
    public boolean switching = false;

    static {
        TraceWeaver.i(91791);
        TraceWeaver.o(91791);
    }

    public PlayStateHolder() {
        TraceWeaver.i(91782);
        TraceWeaver.o(91782);
    }
    /**
     * Synchronized, so concurrent first calls create only one instance. The public flag fields are
     * then read and written without this lock.
     */
    public static  synchronized PlayStateHolder getInstance() {
        TraceWeaver.i(91787);
        if (instance == null) {
            instance = new PlayStateHolder();
        }
        PlayStateHolder holder = instance;
        TraceWeaver.o(91787);
        return holder;
    }
}
