package com.heytap.instant.game.web.proto.snippet.component.discuss;

import com.heytap.instant.game.web.proto.snippet.component.CompProps;

import io.protostuff.Tag;

import java.util.List;

/**
 * Props of the discussion block: its title and the jump to all posts (type, url, label), and the
 * first posts. Tags start at 101, as in TitleCompProps, leaving lower numbers to CompProps; the
 * numbers are a guess.
 */
public class DiscussCompProps extends CompProps {

    @Tag(101)
    private String discussTitle;

    @Tag(102)
    private Integer jumpType;

    @Tag(103)
    private String jumpUrl;

    @Tag(104)
    private String jumpDetail;

    @Tag(105)
    private List<UserDiscuss> userDiscusses;

    public DiscussCompProps() {
    }

    public String getDiscussTitle() {
        return discussTitle;
    }

    public Integer getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getJumpDetail() {
        return jumpDetail;
    }

    public List<UserDiscuss> getUserDiscusses() {
        return userDiscusses;
    }
}
