/*
 * Ties a Component to title-specific props and styles. The setters accept only TitleCompProps and
 * TitleCompStyles and store them in the inherited props and styles fields, and the overridden
 * getters cast those fields back to the narrower types.
 */
package com.heytap.instant.game.web.proto.snippet.component.title;

import com.heytap.instant.game.web.proto.snippet.component.Component;
import com.dalreren.perftest.trace.TraceWeaver;

public class TitleComponent extends Component {
    public void setProps(TitleCompProps titleCompProps) {
        TraceWeaver.i(57570);
        this.props = titleCompProps;
        TraceWeaver.o(57570);
    }

    public void setStyles(TitleCompStyles titleCompStyles) {
        TraceWeaver.i(57571);
        this.styles = titleCompStyles;
        TraceWeaver.o(57571);
    }

    @Override // com.heytap.instant.game.web.proto.snippet.component.Component
    public TitleCompProps getProps() {
        TraceWeaver.i(57569);
        // The cast needs props to hold a TitleCompProps or null, as setProps leaves it; any other
        // object stored in the inherited field makes this throw ClassCastException.
        TitleCompProps titleCompProps = (TitleCompProps) this.props;
        TraceWeaver.o(57569);
        return titleCompProps;
    }

    @Override // com.heytap.instant.game.web.proto.snippet.component.Component
    public TitleCompStyles getStyles() {
        TraceWeaver.i(57573);
        // The same rule applies to styles: null comes back as null, and an object that is not a
        // TitleCompStyles throws ClassCastException.
        TitleCompStyles titleCompStyles = (TitleCompStyles) this.styles;
        TraceWeaver.o(57573);
        return titleCompStyles;
    }

    public TitleComponent() {
        TraceWeaver.i(57568);
        TraceWeaver.o(57568);
    }
}
