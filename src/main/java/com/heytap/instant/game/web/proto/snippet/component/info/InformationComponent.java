package com.heytap.instant.game.web.proto.snippet.component.info;

import com.heytap.instant.game.web.proto.snippet.component.Component;

/**
 * The game's news block: a title and its articles.
 */
public class InformationComponent extends Component {

    public InformationComponent() {
    }

    @Override
    public InformationCompProps getProps() {
        return (InformationCompProps) this.props;
    }
}
