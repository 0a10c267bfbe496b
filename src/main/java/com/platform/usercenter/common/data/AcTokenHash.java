/*
 * Holds a single integer hash in a public mutable field, kept by the Keep annotation.
 */
package com.platform.usercenter.common.data;

import androidx.annotation.Keep;

import com.dalreren.perftest.trace.TraceWeaver;

@Keep
public class AcTokenHash {
    public int hash;

    public AcTokenHash(int hash) {
        TraceWeaver.i(16450);
        this.hash = hash;
        TraceWeaver.o(16450);
    }
}
