/*
 * Declares a FileProvider subclass that adds only trace markers to its default constructor.
 */
package com.client.platform.opensdk.pay;

import androidx.core.content.FileProvider;

import com.dalreren.perftest.trace.TraceWeaver;

public class AtlasPayFileProvider extends FileProvider {
    public AtlasPayFileProvider() {
        TraceWeaver.i(26055);
        TraceWeaver.o(26055);
    }
}
