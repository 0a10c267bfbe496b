/*
 * Footer component that narrows Component's props and styles to BottomProps and BottomStyles: the
 * typed setters write the inherited protected fields, and the overriding getters cast them back
 * with covariant return types.
 */
package com.heytap.instant.game.web.proto.snippet.component.bottom;

import com.heytap.instant.game.web.proto.snippet.component.Component;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Footer 底部组件基类
 */
public class Bottom extends Component {

    public void setProps(BottomProps bottomProps) {
        TraceWeaver.i(63283);
        this.props = bottomProps;
        TraceWeaver.o(63283);
    }

    public void setStyles(BottomStyles bottomStyles) {
        TraceWeaver.i(63286);
        this.styles = bottomStyles;
        TraceWeaver.o(63286);
    }

    @Override
    public BottomProps getProps() {
        TraceWeaver.i(63280);
        // Throws ClassCastException if props holds anything other than a BottomProps, for example
        // an object stored through the inherited setProps(Object); a null value passes the cast.
        BottomProps bottomProps = (BottomProps) this.props;
        TraceWeaver.o(63280);
        return bottomProps;
    }

    @Override
    public BottomStyles getStyles() {
        TraceWeaver.i(63289);
        BottomStyles bottomStyles = (BottomStyles) this.styles;
        TraceWeaver.o(63289);
        return bottomStyles;
    }

    public Bottom() {
        TraceWeaver.i(63275);
        TraceWeaver.o(63275);
    }
}
