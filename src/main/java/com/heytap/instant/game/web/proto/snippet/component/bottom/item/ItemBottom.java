/*
 * Footer item component that narrows the props and styles of Bottom once more, to ItemBottomProps
 * and ItemBottomStyles, writing the same protected Component fields and casting them back in its
 * getters.
 */
package com.heytap.instant.game.web.proto.snippet.component.bottom.item;

import com.heytap.instant.game.web.proto.snippet.component.bottom.Bottom;
import com.dalreren.perftest.trace.TraceWeaver;

public class ItemBottom extends Bottom {

    public ItemBottom() {
        TraceWeaver.i(65691);
        TraceWeaver.o(65691);
    }

    public void setProps(ItemBottomProps itemBottomProps) {
        TraceWeaver.i(65693);
        this.props = itemBottomProps;
        TraceWeaver.o(65693);
    }

    public void setStyles(ItemBottomStyles itemBottomStyles) {
        TraceWeaver.i(65694);
        this.styles = itemBottomStyles;
        TraceWeaver.o(65694);
    }

    @Override
    public ItemBottomProps getProps() {
        TraceWeaver.i(65692);
        // The setProps(BottomProps) and setProps(Object) overloads are still inherited, so a plain
        // BottomProps stored through either of them makes this cast throw ClassCastException.
        ItemBottomProps itemBottomProps = (ItemBottomProps) this.props;
        TraceWeaver.o(65692);
        return itemBottomProps;
    }

    @Override
    public ItemBottomStyles getStyles() {
        TraceWeaver.i(65695);
        ItemBottomStyles itemBottomStyles = (ItemBottomStyles) this.styles;
        TraceWeaver.o(65695);
        return itemBottomStyles;
    }
}
