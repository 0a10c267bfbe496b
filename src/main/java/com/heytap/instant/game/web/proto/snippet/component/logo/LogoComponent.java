package com.heytap.instant.game.web.proto.snippet.component.logo;

import com.heytap.instant.game.web.proto.snippet.component.Component;

/**
 * The game's logo, shown or hidden.
 */
public class LogoComponent extends Component {

    public LogoComponent() {
    }

    @Override
    public LogoCompProps getProps() {
        return (LogoCompProps) this.props;
    }
}
