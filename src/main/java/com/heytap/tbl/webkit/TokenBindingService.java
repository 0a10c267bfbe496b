/*
 * Abstract subclass of android.webkit.TokenBindingService whose constructor only makes trace
 * calls.
 */
package com.heytap.tbl.webkit;

import com.dalreren.perftest.trace.TraceWeaver;

public abstract class TokenBindingService extends android.webkit.TokenBindingService {
    public TokenBindingService() {
        TraceWeaver.i(43458);
        TraceWeaver.o(43458);
    }
}
