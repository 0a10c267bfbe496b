package com.heytap.instant.game.web.proto.snippet.component.slidings;

import com.heytap.instant.game.web.proto.snippet.component.CompProps;

import io.protostuff.Tag;

import java.util.List;

/**
 * Props of the sliding media row: the game's name, the row's direction and its media. Tags start at
 * 101, as in TitleCompProps, leaving lower numbers to CompProps; the numbers are a guess.
 */
public class VisibleSlidingCompProps extends CompProps {

    @Tag(101)
    private String gameName;

    @Tag(102)
    private Integer direction;

    @Tag(103)
    private List<VisibleMedia> visibleMedias;

    public VisibleSlidingCompProps() {
    }

    public String getGameName() {
        return gameName;
    }

    public Integer getDirection() {
        return direction;
    }

    public List<VisibleMedia> getVisibleMedias() {
        return visibleMedias;
    }
}
