package com.heytap.instant.game.web.proto.snippet.component.slidings;

import com.heytap.instant.game.web.proto.snippet.component.Component;

/**
 * A sliding row of the game's pictures and videos.
 */
public class VisibleMediaSlidingComponent extends Component {

    public VisibleMediaSlidingComponent() {
    }

    @Override
    public VisibleSlidingCompProps getProps() {
        return (VisibleSlidingCompProps) this.props;
    }
}
