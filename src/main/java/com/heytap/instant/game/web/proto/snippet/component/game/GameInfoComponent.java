package com.heytap.instant.game.web.proto.snippet.component.game;

import com.heytap.instant.game.web.proto.snippet.component.Component;

/**
 * The game's head block on the detail page.
 */
public class GameInfoComponent extends Component {

    public GameInfoComponent() {
    }

    @Override
    public GameInfoCompProps getProps() {
        return (GameInfoCompProps) this.props;
    }
}
