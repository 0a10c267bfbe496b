package com.nearme.transaction;

import scheduler.Scheduler;

/**
 * Schedulers for computation, io, main-thread and new-thread work.
 */
@androidx.annotation.Keep
public interface ISchedulers {
    /**
     * @return A common threads.
     */
    Scheduler computation();

    /**
     * @return A io threads.
     */
    Scheduler io();

    /**
     * @return A main threads.
     */
    Scheduler mainThread();

    /*
     * @return A new threads.
     */
    Scheduler newThread();
}
