package com.dalreren.perftest.trace;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLongArray;

/**
 * Target of the trace calls woven into the app: i/o mark method entry and exit by method id, and
 * the startup marks record the first app method, the end of Application.onCreate, the first
 * component started after it and the first activity to get window focus.
 * <p>
 * Method tracing is off until setTraceThread names a thread, so i and o cost one volatile read.
 * When on, the entries of that one thread go into a fixed ring buffer read with copyMethodTrace.
 * The startup marks are always kept, each only once. All times are uptime milliseconds, the
 * clock ActivityThreadHocker uses.
 */
public class TraceWeaver {

    /**
     * Buffer entry layout: bit 63 is set for an entry (i) and clear for an exit (o), bits 41-62
     * hold the method id and bits 0-40 the time.
     */
    private static final int ID_SHIFT = 41;
    private static final long MAX_ID = (1L << 22) - 1;
    private static final long TIME_MASK = (1L << ID_SHIFT) - 1;
    private static final long FLAG_IN = 1L << 63;

    /**
     * 262144 entries, 2 MB, allocated on the first setTraceThread with a thread.
     */
    private static final int BUFFER_SIZE = 1 << 18;
    private static final int BUFFER_MASK = BUFFER_SIZE - 1;

    /**
     * Only this thread is recorded; null means tracing is off.
     */
    private static volatile Thread sTraceThread;
    private static volatile AtomicLongArray sBuffer;
    /**
     * Number of entries ever written; the next one goes to slot sCount & BUFFER_MASK.
     */
    private static volatile long sCount;

    private static volatile String sFirstMethodName;
    private static volatile long sFirstMethodTime;
    private static volatile long sAppEndTime;
    private static volatile int sAppEndScene = -100;
    private static volatile String sAppEndComponent = "";
    private static volatile String sFirstFocusActivity;
    private static volatile long sFirstFocusTime;

    private TraceWeaver() {
    }

    public static void i(int id) {
        if (sTraceThread == Thread.currentThread()) {
            record(FLAG_IN, id);
        }
    }

    public static void i(long id) {
        if (sTraceThread == Thread.currentThread()) {
            record(FLAG_IN, id);
        }
    }

    public static void o(int id) {
        if (sTraceThread == Thread.currentThread()) {
            record(0L, id);
        }
    }

    public static void o(long id) {
        if (sTraceThread == Thread.currentThread()) {
            record(0L, id);
        }
    }

    /**
     * Only the traced thread writes, so a plain read-then-write of sCount is enough. An id outside
     * 0..MAX_ID cannot be encoded and is dropped. An o without a matching i is stored like any
     * other entry; pairing is left to the reader.
     */
    private static void record(long flag, long id) {
        if (id < 0 || id > MAX_ID) {
            return;
        }
        AtomicLongArray buffer = sBuffer;
        long count = sCount;
        buffer.lazySet((int) (count & BUFFER_MASK), flag | (id << ID_SHIFT) | (uptimeMillis() & TIME_MASK));
        sCount = count + 1;
    }

    /**
     * Starts recording i/o of the given thread, normally the main thread, and stops recording any
     * other; null turns tracing off. Entries already in the buffer are kept. An entry the old
     * thread is writing at the moment of a switch may be lost.
     */
    public static void setTraceThread(Thread thread) {
        if (thread != null && sBuffer == null) {
            synchronized (TraceWeaver.class) {
                if (sBuffer == null) {
                    sBuffer = new AtomicLongArray(BUFFER_SIZE);
                }
            }
        }
        sTraceThread = thread;
    }

    /**
     * Returns the buffered entries, oldest first, in the layout described at ID_SHIFT; empty if
     * tracing never ran. Entries the writer may have overwritten while they were copied are left
     * out, so this is safe from any thread; at most BUFFER_SIZE - 1 come back, as the oldest slot
     * is the one the writer fills next.
     */
    public static long[] copyMethodTrace() {
        AtomicLongArray buffer = sBuffer;
        if (buffer == null) {
            return new long[0];
        }
        long end = sCount;
        int size = (int) Math.min(end, BUFFER_SIZE);
        long start = end - size;
        long[] copy = new long[size];
        for (int k = 0; k < size; k++) {
            copy[k] = buffer.get((int) ((start + k) & BUFFER_MASK));
        }
        // The writer may be filling slot sCount already, so only indexes above sCount - BUFFER_SIZE
        // are certain to be unchanged.
        long firstSafe = sCount - BUFFER_SIZE + 1;
        if (firstSafe <= start) {
            return copy;
        }
        return Arrays.copyOfRange(copy, (int) Math.min(firstSafe - start, size), size);
    }

    /**
     * Called at the start of every app Application method; only the first call, the earliest
     * app code of the process, is kept with its time as the start of application creation.
     */
    public static void setFirstMethodName(String name) {
        if (sFirstMethodName != null || name == null) {
            return;
        }
        synchronized (TraceWeaver.class) {
            if (sFirstMethodName == null) {
                sFirstMethodTime = uptimeMillis();
                sFirstMethodName = name;
            }
        }
    }

    /**
     * Marks the end of Application.onCreate; later calls are ignored.
     */
    public static void setAppEnd() {
        if (sAppEndTime != 0L) {
            return;
        }
        synchronized (TraceWeaver.class) {
            if (sAppEndTime == 0L) {
                sAppEndTime = uptimeMillis();
            }
        }
    }

    /**
     * Called at the start of each activity (scene 100), receiver (113), service (114) and provider
     * (145), the ActivityThread message codes. The first call after setAppEnd names the component
     * the process was started for. Earlier calls, such as providers created before
     * Application.onCreate, and all later ones are ignored.
     */
    public static void setAppEndComponent(int scene, String component) {
        if (sAppEndTime == 0L) {
            return;
        }
        synchronized (TraceWeaver.class) {
            if (sAppEndScene == -100) {
                // Component first, so a reader that sees the scene also sees its component.
                sAppEndComponent = component == null ? "" : component;
                sAppEndScene = scene;
            }
        }
    }

    /**
     * Called from onWindowFocusChanged. Keeps the class name and time of the first activity that
     * gains focus, the end of the first screen; other focus changes are ignored.
     */
    public static void activityAt(Object activity, boolean hasFocus) {
        if (!hasFocus || activity == null || sFirstFocusActivity != null) {
            return;
        }
        synchronized (TraceWeaver.class) {
            if (sFirstFocusActivity == null) {
                sFirstFocusTime = uptimeMillis();
                sFirstFocusActivity = activity.getClass().getName();
            }
        }
    }

    /**
     * Null until the first setFirstMethodName.
     */
    public static String getFirstMethodName() {
        return sFirstMethodName;
    }

    /**
     * 0 until the first setFirstMethodName.
     */
    public static long getFirstMethodTime() {
        return sFirstMethodTime;
    }

    /**
     * 0 until setAppEnd.
     */
    public static long getAppEndTime() {
        return sAppEndTime;
    }

    /**
     * -100, as ActivityThreadHocker.sApplicationCreateScene, until a component is recorded.
     */
    public static int getAppEndScene() {
        return sAppEndScene;
    }

    /**
     * Empty until a component is recorded.
     */
    public static String getAppEndComponent() {
        return sAppEndComponent;
    }

    /**
     * Null until an activity gains focus.
     */
    public static String getFirstFocusActivity() {
        return sFirstFocusActivity;
    }

    /**
     * 0 until an activity gains focus.
     */
    public static long getFirstFocusTime() {
        return sFirstFocusTime;
    }

    /**
     * On Android System.nanoTime and SystemClock.uptimeMillis both read CLOCK_MONOTONIC, so this
     * equals uptimeMillis without needing an android class.
     */
    private static long uptimeMillis() {
        return System.nanoTime() / 1000000L;
    }
}
