package com.heytap.instant.game.web.proto.snippet.component.logo;

import com.heytap.instant.game.web.proto.snippet.component.CompProps;

import io.protostuff.Tag;

/**
 * Props of the logo component. Tags start at 101, as in TitleCompProps, leaving lower numbers to
 * CompProps; the numbers are a guess.
 */
public class LogoCompProps extends CompProps {

    @Tag(101)
    private Boolean show;

    public LogoCompProps() {
    }

    public Boolean getShow() {
        return show;
    }
}
