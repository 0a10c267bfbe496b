/*
 * Base for transactions that run one network request. A subclass stores its NetRequest in
 * mRequest. onTask sends it through the app's shared request engine, then reports the outcome to
 * the transaction's listeners as success or failure.
 */
package com.nearme.play.view.component.webview;

import com.nearme.module.app.AppModule;
import com.nearme.network.INetRequestEngine;
import com.nearme.transaction.BaseTransaction;
import com.dalreren.perftest.trace.TraceWeaver;

import component.ComponentContext;
import data.NetRequest;

public abstract class BaseNetTransaction<T> extends BaseTransaction<T> {
    /**
     * Must be set before onTask runs; if it is left null, the task reports failure without sending
     * anything.
     */
    protected NetRequest mRequest;

    public BaseNetTransaction(int id, Priority priority) {
        super(id, priority);
        TraceWeaver.i(132292);
        TraceWeaver.o(132292);
    }

    protected INetRequestEngine getNetRequestEngine() {
        TraceWeaver.i(132295);
        // The engine comes from the global ComponentContext, which must be an AppModule or the
        // cast throws ClassCastException.
        INetRequestEngine netRequestEngine = ((AppModule) ComponentContext.getInstance()).getNetRequestEngine();
        TraceWeaver.o(132295);
        return netRequestEngine;
    }

    /**
     * A non-null result counts as success and null as failure, so an engine answer of null is also
     * reported as failed.
     */
    protected void notifyResult(T ret) {
        TraceWeaver.i(132294);
        if (ret != null) {
            notifySuccess(ret, 1);
        } else {
            notifyFailed(0, null);
        }
        TraceWeaver.o(132294);
    }

    @Override
    protected T onTask() {
        TraceWeaver.i(132293);
        T ret = null;
        if (mRequest != null) {
            try {
                // Any Throwable from the request is printed and leaves ret null. It then becomes a
                // failure notice instead of escaping the task.
                ret = (T) (getNetRequestEngine().request(mRequest));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        notifyResult(ret);
        TraceWeaver.o(132293);
        return ret;
    }
}
