/*
 * Abstract TransactionEndListener that reposts each outcome through ThreadUtils, right away or
 * after notifyDelay, and then calls onTransactionSuccessUI or onTransactionFailedUI. Those hooks
 * do nothing unless a subclass overrides them, and subclasses set the delay with
 * setTransactionNotifyDelay. Each body, including the anonymous Runnables' initializers, is
 * bracketed by TraceWeaver.i and TraceWeaver.o with matching numeric ids.
 */
package com.nearme.transaction;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;

import annotation.BasePresenter;

/**
 * UI端使用，通过ThreadUtils投递回调，并支持延迟通知
 *
 */
@BasePresenter
public abstract class TransactionEndUIListener<T> implements TransactionEndListener<T> {

    /**
     * Defaults to 0, so until setTransactionNotifyDelay is called every callback is posted without
     * delay.
     */
    private long notifyDelay;
    private long notifyInterval;

    public TransactionEndUIListener() {
        TraceWeaver.i(100584);
        TraceWeaver.o(100584);
    }

    protected void setTransactionNotifyDelay(long notifyDelay, long notifyInterval) {
        TraceWeaver.i(100585);
        this.notifyDelay = notifyDelay;
        this.notifyInterval = notifyInterval;
        TraceWeaver.o(100585);
    }

    @Override
    public void onTransactionSuccess(final int biz, final int requestType, final int totalScene, final T t) {
        TraceWeaver.i(100587);
        // Read once into a local so the branch test and the delay handed to postDelayed use the
        // same value.
        long delay = notifyDelay;
        // Zero or negative takes the immediate post path; a delay of 500 goes through postDelayed
        // with 500.
        if (delay > 0) {
            ThreadUtils.postDelayed(new Runnable() {
                {
                    // The instance initializer runs when the Runnable is built on the calling
                    // thread, not when it later runs.
                    TraceWeaver.i(100512);
                    TraceWeaver.o(100512);
                }

                @Override
                public void run() {
                    TraceWeaver.i(100516);
                    // Runs wherever ThreadUtils executes posted tasks, using the final parameters
                    // captured by the Runnable.
                    onTransactionSuccessUI(biz, requestType, totalScene, t);
                    TraceWeaver.o(100516);
                }
            }, delay);
        } else {
            ThreadUtils.post(new Runnable() {
                {
                    TraceWeaver.i(100529);
                    TraceWeaver.o(100529);
                }

                @Override
                public void run() {
                    TraceWeaver.i(100533);
                    onTransactionSuccessUI(biz, requestType, totalScene, t);
                    TraceWeaver.o(100533);
                }
            });
        }
        TraceWeaver.o(100587);
    }

    /**
     * Empty default that subclasses override to receive the reposted success.
     */
    protected void onTransactionSuccessUI(int biz, int requestType, int totalScene, T t) {
        TraceWeaver.i(100595);
        TraceWeaver.o(100595);
    }

    @Override
    public void onTransactionFailed(final int biz, final int requestType, final int totalScene, final Object errMsg) {
        TraceWeaver.i(100592);
        // Same delay rule as the success path: positive delays go to postDelayed, others to post.
        long delay = notifyDelay;
        if (delay > 0) {
            ThreadUtils.postDelayed(new Runnable() {
                {
                    TraceWeaver.i(100547);
                    TraceWeaver.o(100547);
                }

                @Override
                public void run() {
                    TraceWeaver.i(100551);
                    onTransactionFailedUI(biz, requestType, totalScene, errMsg);
                    TraceWeaver.o(100551);
                }
            }, delay);
        } else {
            ThreadUtils.post(new Runnable() {
                {
                    TraceWeaver.i(100569);
                    TraceWeaver.o(100569);
                }

                @Override
                public void run() {
                    TraceWeaver.i(100572);
                    onTransactionFailedUI(biz, requestType, totalScene, errMsg);
                    TraceWeaver.o(100572);
                }
            });
        }
        TraceWeaver.o(100592);
    }

    protected void onTransactionFailedUI(int biz, int requestType, int totalScene, Object errMsg) {
        TraceWeaver.i(100599);
        TraceWeaver.o(100599);
    }

}
