package com.heytap.game.instant.platform.proto.response;


import io.protostuff.Tag;

/**
 * 实名认证规则, carried in PreventAddictionRsp.
 */
public class RealnameRuleRsp {

    @Tag(1)
    private Integer payType;

    @Tag(2)
    private Integer gameType;

    @Tag(3)
    private Integer experienceTime;

    @Tag(4)
    private Integer experiencePeriod;

    public RealnameRuleRsp() {
    }

    public Integer getPayType() {
        return payType;
    }

    public Integer getGameType() {
        return gameType;
    }

    public Integer getExperienceTime() {
        return experienceTime;
    }

    public Integer getExperiencePeriod() {
        return experiencePeriod;
    }

    @Override
    public String toString() {
        return "RealnameRuleRsp{payType=" + payType + ", gameType=" + gameType + ", experienceTime="
                + experienceTime + ", experiencePeriod=" + experiencePeriod + '}';
    }
}
