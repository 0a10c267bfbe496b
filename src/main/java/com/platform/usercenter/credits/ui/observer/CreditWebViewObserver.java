/*
 * Lifecycle observer created with a CreditWebExtFragment that overrides none of
 * DefaultLifecycleObserver's callbacks, so each keeps its empty default.
 */
package com.platform.usercenter.credits.ui.observer;

import androidx.lifecycle.DefaultLifecycleObserver;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.credits.core.base.CreditWebExtFragment;

public class CreditWebViewObserver implements DefaultLifecycleObserver {
    public CreditWebViewObserver(CreditWebExtFragment creditWebExtFragment) {
        TraceWeaver.i(3625);
        TraceWeaver.o(3625);
    }
}
