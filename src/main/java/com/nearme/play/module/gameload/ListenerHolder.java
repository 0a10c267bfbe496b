/*
 * Wraps one Listener, whose single callback is onReady, and hands it out through getListener;
 * nothing here assigns it.
 */
package com.nearme.play.module.gameload;

import com.dalreren.perftest.trace.TraceWeaver;

public class ListenerHolder {
    interface Listener {
        void onReady();
    }
    private Listener listener;

    public ListenerHolder() {
        TraceWeaver.i(122351);
        TraceWeaver.o(122351);
    }

    public Listener getListener() {
        TraceWeaver.i(122358);
        Listener listener = this.listener;
        TraceWeaver.o(122358);
        return listener;
    }
}
