/*
 * Adds nothing beyond SingleVideoCardItem; its constructor only records trace entry and exit.
 */
package com.nearme.play.card.impl.item;

import com.dalreren.perftest.trace.TraceWeaver;

public class VerticalSingleVideoCardItem extends SingleVideoCardItem {
    public VerticalSingleVideoCardItem() {
        TraceWeaver.i(131246);
        TraceWeaver.o(131246);
    }

}
