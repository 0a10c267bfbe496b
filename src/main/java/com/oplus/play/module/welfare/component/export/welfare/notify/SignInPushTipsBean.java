/*
 * A type with no fields. Its only member is a constructor that records trace enter and exit.
 */
package com.oplus.play.module.welfare.component.export.welfare.notify;

import com.dalreren.perftest.trace.TraceWeaver;

public class SignInPushTipsBean {
    public SignInPushTipsBean() {
        TraceWeaver.i(100072);
        TraceWeaver.o(100072);
    }
}
