/*
 * Reuses SingleVideoCardItem unchanged; its constructor adds only a pair of trace calls.
 */
package com.nearme.play.card.impl.item;

import com.dalreren.perftest.trace.TraceWeaver;

public class HorizontalSingleVideoCardItem extends SingleVideoCardItem {

    public HorizontalSingleVideoCardItem() {
        TraceWeaver.i(129676);
        TraceWeaver.o(129676);
    }
}
