package com.heytap.instant.game.web.proto.snippet.component.image;

import com.heytap.instant.game.web.proto.snippet.component.Component;

/**
 * A picture with its url and size.
 */
public class ImageComponent extends Component {

    public ImageComponent() {
    }

    @Override
    public ImageCompProps getProps() {
        return (ImageCompProps) this.props;
    }
}
