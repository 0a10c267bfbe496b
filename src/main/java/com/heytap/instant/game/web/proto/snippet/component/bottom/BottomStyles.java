/*
 * Style type for footer components that adds nothing to CompStyles; the typed style setter and
 * getter in Bottom use it.
 */
package com.heytap.instant.game.web.proto.snippet.component.bottom;

import com.heytap.instant.game.web.proto.snippet.component.CompStyles;
import com.dalreren.perftest.trace.TraceWeaver;

public class BottomStyles extends CompStyles {

    public BottomStyles() {
        TraceWeaver.i(68071);
        TraceWeaver.o(68071);
    }
}
