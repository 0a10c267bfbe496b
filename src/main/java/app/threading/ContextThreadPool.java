/*
 * Thread pool that wraps each submitted Runnable in a ContextRunnable carrying a TaskContext with
 * the pool's listener, handler and CallOn.THREAD mode. execute gets or creates a context for the
 * calling thread, stores the command in it, submits the wrapper, then clears the thread-local so
 * the next submission gets a fresh context. Builder supplies defaults and normalises priority,
 * thread name and queue before construction.
 */
package app.threading;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.ixtavio.cmn.an.tp.callback.CallOn;

import app.task.TaskHandler;
import app.task.TaskListener;

import app.taskrunner.ContextRunnable;
import app.taskrunner.NamedThreadFactory;
import app.taskrunner.TaskContext;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 自定义的线程池，支持保存Task执行中的上下文信息
 */
public class ContextThreadPool extends ThreadPoolExecutor {

    private ThreadLocal<TaskContext> contextHolder;
    private TaskListener listener;
    private TaskHandler handler;

    private ContextThreadPool(int corePoolSize, int maximumPoolSize,
                              long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, int threadPriority,
                              String threadPrefix, TaskListener listener, TaskHandler handler) {
        // DiscardPolicy silently drops a task that is rejected because the queue is full and all
        // threads up to the maximum are busy, or because the pool is shut down.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
                new NamedThreadFactory(threadPrefix, threadPriority), new DiscardPolicy());
        TraceWeaver.i(37581);
        this.contextHolder = new ThreadLocal<>();
        this.listener = listener;
        this.handler = handler;
        TraceWeaver.o(37581);
    }

    private synchronized TaskContext getOrCreateContext()
    {
        TraceWeaver.i(37613);
        // The context lives in a ThreadLocal, so each calling thread has its own, and a new one is
        // made only when that thread's slot is empty.
        TaskContext context = contextHolder.get();
        if (context == null)
        {
            context = new TaskContext();
            context.handler = handler;
            context.listener = listener;
            context.threadMode = CallOn.THREAD;
            contextHolder.set(context);
        }
        TraceWeaver.o(37613);
        return context;
    }

    private synchronized void clearContext()
    {
        TraceWeaver.i(37608);
        contextHolder.set(null);
        TraceWeaver.o(37608);
    }

    @Override
    public void execute(Runnable command) {
        TraceWeaver.i(37599);
        TaskContext context = getOrCreateContext();
        context.runnable = command;
        super.execute(new ContextRunnable(context));
        // Clearing after submission leaves the context object owned by the submitted
        // ContextRunnable. Reusing it would overwrite runnable while the earlier task may still be
        // queued.
        clearContext();
        TraceWeaver.o(37599);
    }

    public static class Builder {
        private String threadName;
        private int threadPriority;
        private int maxPoolSize;
        private int corePoolSize;
        private int keepAliveTime;
        private int queueCapacity;
        private BlockingQueue<Runnable> workQueue;
        private TaskListener listener;
        private TaskHandler handler;

        public Builder (){
            TraceWeaver.i(37476);
            // With 3 core threads and 128 queue slots, extra threads up to 5 start only once the
            // queue is full, so the fourth thread appears when a task arrives with 128 already
            // waiting.
            corePoolSize = 3;
            maxPoolSize = 5;
            queueCapacity = 128;
            // In milliseconds, because build passes TimeUnit.MILLISECONDS: 60000 ms is 60 s.
            keepAliveTime = 60 * 1000;
            threadName = "cmn_thread";
            threadPriority = Thread.NORM_PRIORITY;
            TraceWeaver.o(37476);
        }

        public ContextThreadPool build()
        {
            TraceWeaver.i(37563);
            // Clamps into Thread.MIN_PRIORITY..MAX_PRIORITY, so 12 becomes 10 and 0 becomes 1.
            threadPriority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, threadPriority));
            threadName = TextUtils.isEmpty(threadName) ? "cmn_thread" : threadName;
            if (workQueue == null)
            {
                // A queue given through setWorkQueue is used as is, and queueCapacity is ignored.
                workQueue = new LinkedBlockingQueue<Runnable>(queueCapacity);
            }
            // ThreadPoolExecutor throws IllegalArgumentException if the core size is negative, the
            // max is zero or below the core size, or keep-alive is negative.
            ContextThreadPool threadPool = new ContextThreadPool(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.MILLISECONDS, workQueue,
                    threadPriority, threadName, listener, handler);
            TraceWeaver.o(37563);
            return threadPool;
        }

        /**
         * The value is in milliseconds.
         */
        public Builder setKeepAliveTime(int keepAliveTime) {
            TraceWeaver.i(37517);
            this.keepAliveTime = keepAliveTime;
            TraceWeaver.o(37517);
            return this;
        }

        public Builder setCorePoolSize(int corePoolSize) {
            TraceWeaver.i(37485);
            this.corePoolSize = corePoolSize;
            TraceWeaver.o(37485);
            return this;
        }

        public Builder setMaxPoolSize(int maxPoolSize) {
            TraceWeaver.i(37495);
            this.maxPoolSize = maxPoolSize;
            TraceWeaver.o(37495);
            return this;
        }

        /**
         * A null or empty name falls back to the default prefix at build time.
         */
        public Builder setThreadName(String threadName) {
            TraceWeaver.i(37526);
            this.threadName = threadName;
            TraceWeaver.o(37526);
            return this;
        }

        public Builder setWorkQueue(BlockingQueue<Runnable> workQueue) {
            TraceWeaver.i(37558);
            this.workQueue = workQueue;
            TraceWeaver.o(37558);
            return this;
        }
    }
}
