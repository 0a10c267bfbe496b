/*
 * Holds divider data: it wraps a DividerComponent through ComponentBase and adds an integer height
 * and margin, both 0 until set.
 */
package snippet;

import com.heytap.instant.game.web.proto.snippet.component.divide.DividerComponent;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 分割线
 *
 */
public class DividerData extends ComponentBase{

    private int height;
    private int margin;

    public DividerData(DividerComponent dividerComponent) {
        super(dividerComponent);
        TraceWeaver.i(118724);
        TraceWeaver.o(118724);
    }

    public void setMargin(int margin) {
        TraceWeaver.i(118731);
        this.margin = margin;
        TraceWeaver.o(118731);
    }

    /**
     * This int height is separate from the heights array inherited from ComponentBase, and setting
     * one leaves the other unchanged.
     */
    public void setHeight(int height) {
        TraceWeaver.i(118728);
        this.height = height;
        TraceWeaver.o(118728);
    }

    public int getMargin() {
        TraceWeaver.i(118730);
        int i = this.margin;
        TraceWeaver.o(118730);
        return i;
    }
}
