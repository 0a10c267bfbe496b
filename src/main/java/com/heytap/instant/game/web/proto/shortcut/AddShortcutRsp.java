/*
 * Response to an add-shortcut request. It repeats the identifying values pkgName, strategyId,
 * version, strategyType and configId, and groups further settings into nested messages:
 * PopupStrategyRsp, LimitStrategyRsp, BubbleRsp and AutoShortcutRsp from this package, plus a
 * WelfareGrantRsp. It also carries a channel list, a style code, expId and entranceId. Every field
 * is an object or boxed type that starts null, so a reader must null-check a nested block before
 * reaching into it. The setters keep the references they are given, so nested objects and the list
 * stay shared with whoever built them.
 */
package com.heytap.instant.game.web.proto.shortcut;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class AddShortcutRsp {
    /**
     * Fields are declared in name order, not tag order. Tags 1 to 14 are all taken, each exactly
     * once, so a new field must use 15 or above. Reusing or changing a tag breaks compatibility
     * with peers that use the current numbering.
     */
    @Tag(12)
    private AutoShortcutRsp autoShortCutRsp;
    @Tag(11)
    private BubbleRsp bubbleRsp;
    /**
     * channelList holds Integer codes. An empty list and a null list are different serialized
     * states, and no method here turns one into the other.
     */
    @Tag(7)
    private List<Integer> channelList;
    @Tag(8)
    private Long configId;
    @Tag(14)
    private Long entranceId;
    @Tag(13)
    private String expId;
    /**
     * The limit and popup settings live in their own nested messages (tags 6 and 5), so the whole
     * block is either present or null here.
     */
    @Tag(6)
    private LimitStrategyRsp limitStrategyRsp;
    @Tag(1)
    private String pkgName;
    @Tag(5)
    private PopupStrategyRsp popupStrategyRsp;
    @Tag(2)
    private Long strategyId;
    @Tag(4)
    private Integer strategyType;
    @Tag(10)
    private Integer style;
    @Tag(3)
    private Integer version;
    @Tag(9)
    private WelfareGrantRsp welfareGrantRsp;

    public void setAutoShortCutRsp(AutoShortcutRsp autoShortCutRsp) {
        TraceWeaver.i(65667);
        this.autoShortCutRsp = autoShortCutRsp;
        TraceWeaver.o(65667);
    }

    public void setBubbleRsp(BubbleRsp bubbleRsp) {
        TraceWeaver.i(65665);
        this.bubbleRsp = bubbleRsp;
        TraceWeaver.o(65665);
    }

    /**
     * The list is stored by reference, so changes the caller makes after this call also change the
     * response.
     */
    public void setChannelList(List<Integer> channelList) {
        TraceWeaver.i(65657);
        this.channelList = channelList;
        TraceWeaver.o(65657);
    }

    public void setConfigId(Long configId) {
        TraceWeaver.i(65659);
        this.configId = configId;
        TraceWeaver.o(65659);
    }

    public void setEntranceId(Long entranceId) {
        TraceWeaver.i(65671);
        this.entranceId = entranceId;
        TraceWeaver.o(65671);
    }

    public void setExpId(String expId) {
        TraceWeaver.i(65669);
        this.expId = expId;
        TraceWeaver.o(65669);
    }

    public void setLimitStrategyRsp(LimitStrategyRsp limitStrategyRsp) {
        TraceWeaver.i(65655);
        this.limitStrategyRsp = limitStrategyRsp;
        TraceWeaver.o(65655);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(65645);
        this.pkgName = pkgName;
        TraceWeaver.o(65645);
    }

    public void setPopupStrategyRsp(PopupStrategyRsp popupStrategyRsp) {
        TraceWeaver.i(65653);
        this.popupStrategyRsp = popupStrategyRsp;
        TraceWeaver.o(65653);
    }

    public void setStrategyId(Long strategyId) {
        TraceWeaver.i(65647);
        this.strategyId = strategyId;
        TraceWeaver.o(65647);
    }

    public void setStrategyType(Integer strategyType) {
        TraceWeaver.i(65651);
        this.strategyType = strategyType;
        TraceWeaver.o(65651);
    }

    /**
     * style is a plain Integer code with no range check, so any value, including null or a
     * negative one, is stored as given.
     */
    public void setStyle(Integer style) {
        TraceWeaver.i(65663);
        this.style = style;
        TraceWeaver.o(65663);
    }

    public void setVersion(Integer version) {
        TraceWeaver.i(65649);
        this.version = version;
        TraceWeaver.o(65649);
    }

    public void setWelfareGrantRsp(WelfareGrantRsp welfareGrantRsp) {
        TraceWeaver.i(65661);
        this.welfareGrantRsp = welfareGrantRsp;
        TraceWeaver.o(65661);
    }

    public AddShortcutRsp() {
        TraceWeaver.i(65643);
        TraceWeaver.o(65643);
    }

    public AutoShortcutRsp getAutoShortCutRsp() {
        TraceWeaver.i(65666);
        AutoShortcutRsp autoShortCutRsp = this.autoShortCutRsp;
        TraceWeaver.o(65666);
        return autoShortCutRsp;
    }

    public BubbleRsp getBubbleRsp() {
        TraceWeaver.i(65664);
        BubbleRsp bubbleRsp = this.bubbleRsp;
        TraceWeaver.o(65664);
        return bubbleRsp;
    }

    public List<Integer> getChannelList() {
        TraceWeaver.i(65656);
        List<Integer> channelList = this.channelList;
        TraceWeaver.o(65656);
        return channelList;
    }

    public Long getConfigId() {
        TraceWeaver.i(65658);
        Long configId = this.configId;
        TraceWeaver.o(65658);
        return configId;
    }

    public Long getEntranceId() {
        TraceWeaver.i(65670);
        Long entranceId = this.entranceId;
        TraceWeaver.o(65670);
        return entranceId;
    }

    public String getExpId() {
        TraceWeaver.i(65668);
        String expId = this.expId;
        TraceWeaver.o(65668);
        return expId;
    }

    /**
     * Returns the stored nested instance itself, so calling its setters changes this response too.
     */
    public LimitStrategyRsp getLimitStrategyRsp() {
        TraceWeaver.i(65654);
        LimitStrategyRsp limitStrategyRsp = this.limitStrategyRsp;
        TraceWeaver.o(65654);
        return limitStrategyRsp;
    }

    public String getPkgName() {
        TraceWeaver.i(65644);
        String pkgName = this.pkgName;
        TraceWeaver.o(65644);
        return pkgName;
    }

    public PopupStrategyRsp getPopupStrategyRsp() {
        TraceWeaver.i(65652);
        PopupStrategyRsp popupStrategyRsp = this.popupStrategyRsp;
        TraceWeaver.o(65652);
        return popupStrategyRsp;
    }

    public Long getStrategyId() {
        TraceWeaver.i(65646);
        Long strategyId = this.strategyId;
        TraceWeaver.o(65646);
        return strategyId;
    }

    public Integer getStrategyType() {
        TraceWeaver.i(65650);
        Integer strategyType = this.strategyType;
        TraceWeaver.o(65650);
        return strategyType;
    }

    public Integer getStyle() {
        TraceWeaver.i(65662);
        Integer style = this.style;
        TraceWeaver.o(65662);
        return style;
    }

    public Integer getVersion() {
        TraceWeaver.i(65648);
        Integer version = this.version;
        TraceWeaver.o(65648);
        return version;
    }

    public WelfareGrantRsp getWelfareGrantRsp() {
        TraceWeaver.i(65660);
        WelfareGrantRsp welfareGrantRsp = this.welfareGrantRsp;
        TraceWeaver.o(65660);
        return welfareGrantRsp;
    }

    @Override
    public String toString() {
        TraceWeaver.i(65672);
        // The fields appear in tag order 1 to 14, and each nested message expands through its own
        // toString. A populated response therefore prints text like
        // popupStrategyRsp=PopupStrategyRsp{singlePlayTime=30, ...}, while an unset one prints
        // popupStrategyRsp=null.
        String result = "AddShortcutRsp{pkgName='" + this.pkgName + '\'' + ", strategyId=" + this.strategyId + ", version=" + this.version + ", strategyType=" + this.strategyType + ", popupStrategyRsp=" + this.popupStrategyRsp + ", limitStrategyRsp=" + this.limitStrategyRsp + ", channelList=" + this.channelList + ", configId=" + this.configId + ", welfareGrantRsp=" + this.welfareGrantRsp + ", style=" + this.style + ", bubbleRsp=" + this.bubbleRsp + ", autoShortCutRsp=" + this.autoShortCutRsp + ", expId='" + this.expId + '\'' + ", entranceId='" + this.entranceId + '\'' + '}';
        TraceWeaver.o(65672);
        return result;
    }
}
