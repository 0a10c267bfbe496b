package com.heytap.instant.game.web.proto.snippet.component.text;

import com.heytap.instant.game.web.proto.snippet.component.Component;

/**
 * A block of text; its props hold the text, its styles the font and alignment.
 */
public class TextComponent extends Component {

    public TextComponent() {
    }

    @Override
    public TextCompProps getProps() {
        return (TextCompProps) this.props;
    }

    @Override
    public TextCompStyles getStyles() {
        return (TextCompStyles) this.styles;
    }
}
