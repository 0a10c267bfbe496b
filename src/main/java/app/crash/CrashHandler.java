/*
 * Installs a singleton as the process's default uncaught-exception handler and turns each crash
 * into stored reports before passing the crash on to whatever handler was installed before it. On
 * a crash, each registered listener supplies a CrashRecord, ReportBuilder filters those records
 * into reports, and ReportStore saves them. Stored reports are sent later by a flush that runs 5
 * seconds after construction and again after every fifth processed crash. Crash processing and
 * flushing both run on one single-thread executor, so they never overlap.
 */
package app.crash;

import android.os.Handler;
import android.os.Looper;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import p5.CrashListener;
import p5.ReporterBase;
import r5.Report;
import r5.ReportStore;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile CrashHandler instance;

    /**
     * Changed only on the executor thread; reset to 0 each time it reaches 5.
     */
    private int crashCount;
    /**
     * Guarded by this; being a set, adding an equal listener twice has no effect.
     */
    private Set<CrashListener> listeners;
    private final ReporterBase reporter;
    /**
     * The handler that was the default before this one; may be null, and otherwise receives every
     * crash after reporting.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private ExecutorService executor;
    private Handler handler;

    private CrashHandler() {
        TraceWeaver.i(41405);
        reporter = new ReporterChain();
        listeners = new HashSet<CrashListener>();
        executor = Executors.newSingleThreadExecutor();
        handler = new Handler(Looper.getMainLooper());
        crashCount = 0;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // From here on, every uncaught exception in the process reaches uncaughtException.
        Thread.setDefaultUncaughtExceptionHandler( (Thread.UncaughtExceptionHandler) this);
        scheduleFlush(5*1000L);
        TraceWeaver.o(41405);
    }

    public static CrashHandler getInstance() {
        TraceWeaver.i(41411);
        if ( instance == null) {
            synchronized (CrashHandler.class) {
                if ( instance == null)
                    instance = new CrashHandler();
            }
        }
        CrashHandler result = instance;
        TraceWeaver.o(41411);
        return result;
    }

    /**
     * Waits on the main looper for the delay, then hands the upload to the executor so it never
     * runs on the main thread.
     */
    private void scheduleFlush(long delay) {
        TraceWeaver.i(41436);
        handler.postDelayed( new Runnable() {
            {
                TraceWeaver.i(41394);
                TraceWeaver.o(41394);
            }

            @Override
            public void run() {
                TraceWeaver.i(41397);
                executor.execute( new Runnable() {
                    {
                        TraceWeaver.i(41379);
                        TraceWeaver.o(41379);
                    }

                    @Override
                    public void run() {
                        TraceWeaver.i(41383);
                        ReportStore.ReportIterator iterator = ReportStore.getInstance().iterator();
                        while ( iterator.hasNext()) {
                            List<Report> items = iterator.next();
                            for ( Report item: items) {
                                reporter.report( item);
                            }
                            // The batch is removed once all its items have been passed on,
                            // whatever each report call returned.
                            iterator.remove();
                        }
                        TraceWeaver.o(41383);
                    }
                });
                TraceWeaver.o(41397);
            }
        }, delay);
        TraceWeaver.o(41436);
    }

    public synchronized void addListener( CrashListener listener) {
        TraceWeaver.i(41417);
        listeners.add( listener);
        TraceWeaver.o(41417);
    }

    @Override
    public void uncaughtException( Thread thread, Throwable throwable) {
        TraceWeaver.i(41427);
        final Set<CrashListener> snapshot;
        synchronized (this) {
            // Copies the listeners under the lock so an addListener during a crash cannot change
            // the set being iterated.
            snapshot = new HashSet<CrashListener>( listeners);
        }
        final Thread thread_ = thread;
        final Throwable throwable_ = throwable;
        FutureTask<Boolean> task = new FutureTask<Boolean>( new Callable<Boolean>() {
            {
                TraceWeaver.i(41362);
                TraceWeaver.o(41362);
            }

            @Override
            public Boolean call() throws Exception {
                TraceWeaver.i(41367);
                List<CrashRecord> list = new ArrayList<CrashRecord>();
                for ( CrashListener l: snapshot)
                    list.add( l.getCrashRecord());
                List<Report> reports = new ReportBuilder( list).buildReports(thread_, throwable_);
                ReportStore.getInstance().saveReports( reports);
                // E.g. the fifth processed crash makes the count 5, resets it to 0 and posts a
                // flush with no delay.
                if ( ++crashCount >= 5) {
                    crashCount = 0;
                    scheduleFlush( 0L);
                }
                Boolean result = Boolean.valueOf( true);
                TraceWeaver.o(41367);
                return result;
            }
        });
        // Queued behind any flush already running on the same executor.
        executor.execute(task);
        try {
            // Blocks the crashing thread until the reports are saved, so saving finishes before
            // the previous handler is called.
            task.get();
        } catch (Exception e) {
            // If the task failed or the wait was interrupted, the crash is still passed on before
            // returning.
            if ( defaultHandler != null)
                defaultHandler.uncaughtException( thread, throwable);
            TraceWeaver.o(41427);
            return;
        } catch ( Throwable t) {
            if ( defaultHandler != null)
                defaultHandler.uncaughtException( thread, throwable);
            TraceWeaver.o(41427);
            throw t;
        }
        if ( defaultHandler == null) {
            TraceWeaver.o(41427);
            return;
        }
        defaultHandler.uncaughtException( thread, throwable);
        TraceWeaver.o(41427);
    }
}
