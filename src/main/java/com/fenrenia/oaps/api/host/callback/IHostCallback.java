/*
 * An abstract base for host callbacks that is Serializable, so instances can travel in a Bundle
 * and be read back by CallbackProvider's add step.
 */
package com.fenrenia.oaps.api.host.callback;

import android.content.Context;
import android.os.Bundle;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.Serializable;

public abstract class IHostCallback implements Serializable {
    public abstract void callback(Context context, Bundle bundle);

    public IHostCallback() {
        TraceWeaver.i(35627);
        TraceWeaver.o(35627);
    }
}
