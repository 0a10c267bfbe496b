/*
 * Quit-guide strategy response that adds one list of per-channel QuitGuideChannelLimitInfo entries
 * to the inherited PopupStrategyRsp fields. The list is stored and returned as the same reference.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * 退出引导策略返回结构体
 */
public class QuitGuideStrategyRsp extends PopupStrategyRsp {
    /**
     * 渠道限制信息列表
     */
    @Tag(101)
    private List<QuitGuideChannelLimitInfo> quitGuideChannelLimitInfoList;

    /**
     * No copy is taken, so changes the caller makes to the list afterwards show through
     * getQuitGuideChannelLimitInfoList.
     */
    public void setQuitGuideChannelLimitInfoList(List<QuitGuideChannelLimitInfo> quitGuideChannelLimitInfoList) {
        TraceWeaver.i(64105);
        this.quitGuideChannelLimitInfoList = quitGuideChannelLimitInfoList;
        TraceWeaver.o(64105);
    }

    public QuitGuideStrategyRsp() {
        TraceWeaver.i(64101);
        TraceWeaver.o(64101);
    }

    public List<QuitGuideChannelLimitInfo> getQuitGuideChannelLimitInfoList() {
        TraceWeaver.i(64102);
        List<QuitGuideChannelLimitInfo> quitGuideChannelLimitInfoList = this.quitGuideChannelLimitInfoList;
        TraceWeaver.o(64102);
        return quitGuideChannelLimitInfoList;
    }

    /**
     * Prints only the channel list, each entry through its own toString; inherited fields such as
     * id and code are left out.
     */
    public String toString() {
        TraceWeaver.i(64107);
        String result = "QuitGuideStrategyRsp{quitGuideChannelLimitInfoList=" + this.quitGuideChannelLimitInfoList + '}';
        TraceWeaver.o(64107);
        return result;
    }
}
