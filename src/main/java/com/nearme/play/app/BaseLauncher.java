/*
 * Abstract base for TransferUtil implementations, giving subclasses a helper that launches an
 * activity.
 */
package com.nearme.play.app;

import android.content.Context;
import android.content.Intent;

import com.dalreren.perftest.trace.TraceWeaver;

import app.host.TransferUtil;

public abstract class BaseLauncher implements TransferUtil {

    public BaseLauncher(){
        TraceWeaver.i(129279);
        TraceWeaver.o(129279);
    }

    protected void startActivitySafely(Context context, Intent intent){
        TraceWeaver.i(129280);
        // A null context or intent is ignored silently; anything startActivity itself throws still
        // propagates.
        if (context == null || intent == null) {
            TraceWeaver.o(129280);
            return;
        }
        context.startActivity(intent);
        TraceWeaver.o(129280);
    }
}
