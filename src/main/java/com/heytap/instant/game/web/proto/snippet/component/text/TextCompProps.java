package com.heytap.instant.game.web.proto.snippet.component.text;

import com.heytap.instant.game.web.proto.snippet.component.CompProps;

import io.protostuff.Tag;

/**
 * Props of a text component. The game intro block also carries the game's version and the time it
 * went online (ms). Tags start at 101, as in TitleCompProps, leaving lower numbers to CompProps;
 * the numbers are a guess.
 */
public class TextCompProps extends CompProps {

    @Tag(101)
    private String text;

    @Tag(102)
    private String gameVersion;

    @Tag(103)
    private long gameOnlineTime;

    public TextCompProps() {
    }

    public String getText() {
        return text;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public long getGameOnlineTime() {
        return gameOnlineTime;
    }
}
