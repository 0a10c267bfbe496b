/*
 * Declares an empty class whose constructor only calls TraceWeaver.i and TraceWeaver.o with one
 * id.
 */
package com.nearme.play.module.game.zone;

import com.dalreren.perftest.trace.TraceWeaver;

public class ZonePlaceholder {
    public ZonePlaceholder() {

        TraceWeaver.i(117317);
        TraceWeaver.o(117317);
    }
}
