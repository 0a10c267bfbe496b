/*
 * Static entry point that forwards log, flush and isEnabled to a single TraceDelegate created
 * lazily on first use. The delegate field starts as null and only getDelegate assigns it, always
 * to a NoopTracer, so tracing calls do nothing and isEnabled returns false. NOOP is a shared
 * TraceHandle instance with no behavior.
 */
package app.trace4;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Tracer分发器
 *
 */
public class TraceDispatcher {

    public interface TraceDelegate {

        /**
         * 记录日志
         */
        void log(String msg);

        /**
         * 追踪生效
         */
        void flush();

        /**
         * 检查Trace是否可用
         */
        boolean isEnabled();

    }

    private static final class NoopHandle implements TraceHandle {

        private NoopHandle() {
            TraceWeaver.i(53066);
            TraceWeaver.o(53066);
        }
    }

    public interface TraceHandle {

    }

    public static final TraceHandle NOOP;
    /**
     * Trace接口实现
     */
    private static volatile TraceDelegate delegate;

    static {
        TraceWeaver.i(53128);
        NOOP = new NoopHandle();
        delegate = null;
        TraceWeaver.o(53128);
    }

    private TraceDispatcher() {
        TraceWeaver.i(53101);
        TraceWeaver.o(53101);
    }

    /**
     * 记录日志
     */
    public static void log(String msg) {
        TraceWeaver.i(53111);
        getDelegate().log(msg);
        TraceWeaver.o(53111);
    }

    /**
     * 追踪生效
     */
    public static void flush() {
        TraceWeaver.i(53119);
        getDelegate().flush();
        TraceWeaver.o(53119);
    }

    /**
     * 检查Trace是否可用
     */
    public static boolean isEnabled() {
        TraceWeaver.i(53121);
        boolean isEnabled = getDelegate().isEnabled();
        TraceWeaver.o(53121);
        return isEnabled;
    }

    /**
     * 获取Trace接口实现，首次调用时创建
     */
    private static TraceDelegate getDelegate() {
        TraceWeaver.i(53124);
        // Double-checked locking: the unsynchronised check skips the lock once the delegate is
        // set, the second check inside the lock stops two threads from both creating one, and
        // volatile makes the assigned instance visible to other threads.
        if (delegate == null) {
            synchronized (TraceDispatcher.class) {
                if (delegate == null) {
                    delegate = new NoopTracer();
                }
            }
        }
        // Reads the volatile field once into a local variable for the return.
        TraceDelegate delegate = TraceDispatcher.delegate;
        TraceWeaver.o(53124);
        return delegate;
    }

}
