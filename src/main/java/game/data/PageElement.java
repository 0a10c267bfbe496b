/*
 * Abstract base for page elements; each instance fixes its GamePageElementType at construction and
 * cannot change it.
 */
package game.data;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.battle.GamePageElementType;

public abstract class PageElement {

    private final GamePageElementType type;

    public PageElement(GamePageElementType gamePageElementType) {
        TraceWeaver.i(108620);
        this.type = gamePageElementType;
        TraceWeaver.o(108620);
    }
}
