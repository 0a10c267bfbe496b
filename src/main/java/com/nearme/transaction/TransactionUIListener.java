/*
 * Delivers the deprecated transaction callbacks on the Android main thread. Each success or
 * failure that arrives is posted to a Handler, after a per-outcome delay if one is set, and there
 * it calls the matching UI hook. Both UI hooks are empty by default. Subclasses override them, may
 * override getUIHandler to supply another Handler, and may call setTransactionNotifyDelay to
 * postpone delivery.
 */
package com.nearme.transaction;

import android.os.Handler;
import android.os.Looper;

import com.dalreren.perftest.trace.TraceWeaver;

@Deprecated
@androidx.annotation.Keep
public abstract class TransactionUIListener<T> implements TransactionListener<T> {
    /**
     * Bound to the main looper when the object is constructed. This is the fallback whenever
     * getUIHandler returns null or a handler tied to another looper.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Delays in milliseconds. Zero or a negative value means the callback is posted with no delay.
     */
    private long mSuccNotifyDelay;
    private long mFailedNotifyDelay;

    public TransactionUIListener() {
        TraceWeaver.i(102788);
        TraceWeaver.o(102788);
    }

    public Handler getUIHandler() {
        TraceWeaver.i(102791);
        Handler handler = mHandler;
        TraceWeaver.o(102791);
        return handler;
    }

    /**
     * The arguments are forwarded in the order they arrive, so the UI hook's parameters match
     * TransactionListener's order even though the local names differ.
     */
    @Override
    public void onTransactionSucess(int what, int stateCode, int key, final T data) {
        TraceWeaver.i(102799);
        Handler h = getUIHandler();
        // Fall back to the main-thread handler unless the custom handler runs on the main looper
        if (h != mHandler && (null == h || h.getLooper() != Looper.getMainLooper())) {
            h = mHandler;
        }
        if (mSuccNotifyDelay > 0) {
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TraceWeaver.i(102719);
                    onTransactionSuccessUI(what, stateCode, key, data);
                    TraceWeaver.o(102719);
                }
            }, mSuccNotifyDelay);
        } else {
            h.post(new Runnable() {
                @Override
                public void run() {
                    TraceWeaver.i(102741);
                    onTransactionSuccessUI(what, stateCode, key, data);
                    TraceWeaver.o(102741);
                }
            });
        }
        TraceWeaver.o(102799);
    }

    /**
     * Same routing as the success path, but it uses the failure delay and calls
     * onTransactionFailedUI.
     */
    @Override
    public void onTransactionFailed(int what, int stateCode, int key, final Object data) {
        TraceWeaver.i(102806);
        Handler h = getUIHandler();
        // Fall back to the main-thread handler unless the custom handler runs on the main looper
        if (h != mHandler && (null == h || h.getLooper() != Looper.getMainLooper())) {
            h = mHandler;
        }
        if (mFailedNotifyDelay > 0) {
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TraceWeaver.i(102761);
                    onTransactionFailedUI(what, stateCode, key, data);
                    TraceWeaver.o(102761);
                }
            }, mFailedNotifyDelay);
        } else {
            h.post(new Runnable() {
                @Override
                public void run() {
                    TraceWeaver.i(102779);
                    onTransactionFailedUI(what, stateCode, key, data);
                    TraceWeaver.o(102779);
                }
            });
        }
        TraceWeaver.o(102806);
    }

    protected void onTransactionFailedUI(int tag, int key, int stateCode, Object data) {
        TraceWeaver.i(102814);
        TraceWeaver.o(102814);
    }

    protected void onTransactionSuccessUI(int tag, int key, int stateCode, T data) {
        TraceWeaver.i(102812);
        TraceWeaver.o(102812);
    }

    /**
     * The delays are read when each callback is posted. A change therefore affects only later
     * callbacks, and runnables already queued keep their scheduled time.
     */
    protected void setTransactionNotifyDelay(long delaySucc, long delayFailed) {
        TraceWeaver.i(102794);
        this.mSuccNotifyDelay = delaySucc;
        this.mFailedNotifyDelay = delayFailed;
        TraceWeaver.o(102794);
    }
}
