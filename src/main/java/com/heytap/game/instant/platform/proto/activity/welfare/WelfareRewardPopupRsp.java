/*
 * Response message holding a list of WelfareRewardPopupDTO entries plus a tips text, with
 * protostuff tags 1 and 2 fixing each field's position on the wire. The setters store whatever is
 * passed, including null. The getters hand back those same references, so the list is shared with
 * the caller rather than copied.
 */
package com.heytap.game.instant.platform.proto.activity.welfare;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class WelfareRewardPopupRsp {
    @Tag(value = 1)
    private List<WelfareRewardPopupDTO> rewardPopupDTOList;
    @Tag(value = 2)
    private String tipsContent;

    public WelfareRewardPopupRsp() {
        TraceWeaver.i(69150);
        TraceWeaver.o(69150);
    }

    public List<WelfareRewardPopupDTO> getRewardPopupDTOList() {
        TraceWeaver.i(69152);
        List<WelfareRewardPopupDTO> list = rewardPopupDTOList;
        TraceWeaver.o(69152);
        return list;
    }

    public void setRewardPopupDTOList(List<WelfareRewardPopupDTO> rewardPopupDTOList) {
        TraceWeaver.i(69155);
        this.rewardPopupDTOList = rewardPopupDTOList;
        TraceWeaver.o(69155);
    }

    public String getTipsContent() {
        TraceWeaver.i(69156);
        String result = tipsContent;
        TraceWeaver.o(69156);
        return result;
    }

    public void setTipsContent(String tipsContent) {
        TraceWeaver.i(69160);
        this.tipsContent = tipsContent;
        TraceWeaver.o(69160);
    }

    @Override
    public String toString() {
        TraceWeaver.i(69163);
        // A null list or tips text is printed as the word null, and the list is rendered through
        // its own toString.
        String result = "WelfareRewardPopupRsp{" +
                "rewardPopupDTOList=" + rewardPopupDTOList +
                ", tipsContent='" + tipsContent + "'}";
        TraceWeaver.o(69163);
        return result;
    }
}
