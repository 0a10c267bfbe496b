/*
 * Gives title components their own CompStyles type; it adds no fields, and its constructor only
 * makes a matched TraceWeaver.i and TraceWeaver.o call.
 */
package com.heytap.instant.game.web.proto.snippet.component.title;

import com.heytap.instant.game.web.proto.snippet.component.CompStyles;
import com.dalreren.perftest.trace.TraceWeaver;

public class TitleCompStyles extends CompStyles {
    public TitleCompStyles() {
        TraceWeaver.i(70341);
        TraceWeaver.o(70341);
    }
}
