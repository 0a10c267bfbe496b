/*
 * Forwards lifecycle events from a LifecycleOwner to the wrapped NewCategoryManager. Its destroy()
 * method runs only on ON_DESTROY, and every other event, including the on-any pass, is dropped.
 */
package com.nearme.play.module.category.change.manager;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.dalreren.perftest.trace.TraceWeaver;

public class NewCategoryManager_LifecycleAdapter implements GeneratedAdapter {
    final NewCategoryManager mReceiver;

    NewCategoryManager_LifecycleAdapter(NewCategoryManager receiver) {
        TraceWeaver.i(128427);
        this.mReceiver = receiver;
        TraceWeaver.o(128427);
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        TraceWeaver.i(128428);
        boolean hasLogger = logger != null;
        // The receiver has no catch-all handler, so the on-any pass returns right away without
        // touching it.
        if (onAny) {
            TraceWeaver.o(128428);
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // With no logger, destroy always runs; with a logger, approveCall decides whether it
            // runs.
            if (!hasLogger || logger.approveCall("destroy", 1)) {
                mReceiver.destroy();
            }
            TraceWeaver.o(128428);
            return;
        }
        TraceWeaver.o(128428);
    }
}
