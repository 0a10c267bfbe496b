package com.heytap.instant.game.web.proto.snippet.component.text;

import com.heytap.instant.game.web.proto.snippet.component.Component;

/**
 * The game's introduction on the detail page: text props with the version and online time.
 */
public class GameIntroComponent extends Component {

    public GameIntroComponent() {
    }

    @Override
    public TextCompProps getProps() {
        return (TextCompProps) this.props;
    }
}
