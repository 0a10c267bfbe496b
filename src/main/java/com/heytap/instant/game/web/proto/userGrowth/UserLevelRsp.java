package com.heytap.instant.game.web.proto.userGrowth;

import io.protostuff.Tag;

/**
 * The user's growth level: its name, the growth value held and the value the next level needs. Tag
 * numbers are a guess.
 */
public class UserLevelRsp {

    @Tag(1)
    private String levelName;

    @Tag(2)
    private Long userGrowth;

    @Tag(3)
    private Long nextLevelNeedGrowth;

    public UserLevelRsp() {
    }

    public String getLevelName() {
        return levelName;
    }

    public Long getUserGrowth() {
        return userGrowth;
    }

    public Long getNextLevelNeedGrowth() {
        return nextLevelNeedGrowth;
    }

    @Override
    public String toString() {
        return "UserLevelRsp{" + "levelName='" + levelName + "'" + ", userGrowth=" + userGrowth
                + ", nextLevelNeedGrowth=" + nextLevelNeedGrowth + "}";
    }
}
