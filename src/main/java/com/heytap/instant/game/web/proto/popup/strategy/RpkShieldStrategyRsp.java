/*
 * Carries three string settings, each a shield-channel value for a different popup case, as a
 * protostuff-serialized response extending PopupStrategyRsp. Values pass straight through setters
 * and getters with no parsing or checks, and every method is wrapped in a matched
 * TraceWeaver.i/TraceWeaver.o pair.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class RpkShieldStrategyRsp extends PopupStrategyRsp {
    /**
     * Tags 1 to 3 share one protostuff message with the fields inherited from PopupStrategyRsp.
     * They must not reuse a number used there, and must not change once data has been exchanged.
     */
    @Tag(1)
    private String downFarmShieldChannel;
    @Tag(2)
    private String quitGuideAddShortcutShieldChannel;
    @Tag(3)
    private String quitGuideRecommendGameShieldChannel;

    /**
     * Stores the string as given, so null and empty values are kept unchanged and come back
     * unchanged from the matching getter.
     */
    public void setDownFarmShieldChannel(String downFarmShieldChannel) {
        TraceWeaver.i(52323);
        this.downFarmShieldChannel = downFarmShieldChannel;
        TraceWeaver.o(52323);
    }

    public void setQuitGuideAddShortcutShieldChannel(String quitGuideAddShortcutShieldChannel) {
        TraceWeaver.i(52329);
        this.quitGuideAddShortcutShieldChannel = quitGuideAddShortcutShieldChannel;
        TraceWeaver.o(52329);
    }

    public void setQuitGuideRecommendGameShieldChannel(String quitGuideRecommendGameShieldChannel) {
        TraceWeaver.i(52337);
        this.quitGuideRecommendGameShieldChannel = quitGuideRecommendGameShieldChannel;
        TraceWeaver.o(52337);
    }

    public RpkShieldStrategyRsp() {
        TraceWeaver.i(52314);
        TraceWeaver.o(52314);
    }

    public String getDownFarmShieldChannel() {
        TraceWeaver.i(52318);
        String downFarmShieldChannel = this.downFarmShieldChannel;
        TraceWeaver.o(52318);
        return downFarmShieldChannel;
    }

    public String getQuitGuideAddShortcutShieldChannel() {
        TraceWeaver.i(52325);
        String quitGuideAddShortcutShieldChannel = this.quitGuideAddShortcutShieldChannel;
        TraceWeaver.o(52325);
        return quitGuideAddShortcutShieldChannel;
    }

    public String getQuitGuideRecommendGameShieldChannel() {
        TraceWeaver.i(52334);
        String quitGuideRecommendGameShieldChannel = this.quitGuideRecommendGameShieldChannel;
        TraceWeaver.o(52334);
        return quitGuideRecommendGameShieldChannel;
    }

    /**
     * Each value is wrapped in single quotes, so a null field prints as 'null' and an empty one as
     * ''.
     */
    @Override
    public String toString() {
        TraceWeaver.i(52341);
        StringBuilder sb = new StringBuilder();
        sb.append("RpkShieldChannelStrategyInfo{downFarmShieldChannel='");
        sb.append(this.downFarmShieldChannel);
        sb.append('\'');
        sb.append(", quitGuideAddShortcutShieldChannel='");
        sb.append(this.quitGuideAddShortcutShieldChannel);
        sb.append('\'');
        sb.append(", quitGuideRecommendGameShieldChannel='");
        sb.append(this.quitGuideRecommendGameShieldChannel);
        sb.append('\'');
        sb.append('}');
        TraceWeaver.o(52341);
        return sb.toString();
    }
}
