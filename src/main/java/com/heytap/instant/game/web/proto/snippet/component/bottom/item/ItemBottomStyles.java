/*
 * Style type for footer item components with no fields beyond BottomStyles; the typed style setter
 * and getter in ItemBottom use it.
 */
package com.heytap.instant.game.web.proto.snippet.component.bottom.item;

import com.heytap.instant.game.web.proto.snippet.component.bottom.BottomStyles;
import com.dalreren.perftest.trace.TraceWeaver;

public class ItemBottomStyles extends BottomStyles {

    public ItemBottomStyles() {
        TraceWeaver.i(52485);
        TraceWeaver.o(52485);
    }
}
