/*
 * Connects a SingleDayRecommendManager to androidx lifecycle dispatch. The receiver is fixed at
 * construction, and callMethods maps the events it is handed onto the receiver.
 */
package com.nearme.play.module.recommend;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Lifecycle adapter that forwards only ON_DESTROY to the receiver's onDestroy(owner); every other event,
 * and any onAny dispatch, is ignored.
 */
public class SingleDayRecommendManager_LifecycleAdapter implements GeneratedAdapter {
    final SingleDayRecommendManager mReceiver;

    SingleDayRecommendManager_LifecycleAdapter(SingleDayRecommendManager receiver) {
        TraceWeaver.i(131514);
        this.mReceiver = receiver;
        TraceWeaver.o(131514);
    }

    @Override // androidx.lifecycle.GeneratedAdapter
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger;
        TraceWeaver.i(131515);
        if (logger != null) {
            hasLogger = true;
        } else {
            hasLogger = false;
        }
        // The onAny pass has no handler on the receiver, so it only closes the trace.
        if (onAny) {
            TraceWeaver.o(131515);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // A null logger means nothing is tracking calls. Otherwise the logger grants the call
            // once, so a receiver reached through several adapters is not destroyed twice for one
            // event.
            if (!hasLogger || logger.approveCall("onDestroy", 2)) {
                this.mReceiver.onDestroy(owner);
            }
            TraceWeaver.o(131515);
        } else {
            TraceWeaver.o(131515);
        }
    }
}
