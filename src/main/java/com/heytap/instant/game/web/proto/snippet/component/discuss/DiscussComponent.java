package com.heytap.instant.game.web.proto.snippet.component.discuss;

import com.heytap.instant.game.web.proto.snippet.component.Component;

/**
 * The players' discussion block: a title, a jump to all posts and the first posts.
 */
public class DiscussComponent extends Component {

    public DiscussComponent() {
    }

    @Override
    public DiscussCompProps getProps() {
        return (DiscussCompProps) this.props;
    }
}
