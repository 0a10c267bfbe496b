package com.heytap.instant.game.web.proto.snippet.component.divide;

import com.heytap.instant.game.web.proto.snippet.component.Component;

/**
 * A divider line.
 */
public class DividerComponent extends Component {

    public DividerComponent() {
    }

    @Override
    public DividerCompProps getProps() {
        return (DividerCompProps) this.props;
    }
}
