/*
 * Extends the common popup response with a list of feedback options and a tips string, under
 * protostuff tags 101 and 102, which keeps them clear of tags 1 to 6 in PopupRsp. The setter
 * stores the list reference as given and the getter returns that same reference, so callers share
 * one list.
 */
package com.heytap.instant.game.web.proto.popup;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class FeedbackPopupRsp extends PopupRsp {
    /**
     * 反馈选项
     */
    @Tag(101)
    private List<OptionRsp> optionRsps;
    /**
     * 反馈提示文案
     */
    @Tag(102)
    private String feedbackTips;

    public void setFeedbackTips(String feedbackTips) {
        TraceWeaver.i(61489);
        this.feedbackTips = feedbackTips;
        TraceWeaver.o(61489);
    }

    public void setOptionRsps(List<OptionRsp> optionRsps) {
        TraceWeaver.i(61485);
        this.optionRsps = optionRsps;
        TraceWeaver.o(61485);
    }

    public FeedbackPopupRsp() {
        TraceWeaver.i(61481);
        TraceWeaver.o(61481);
    }

    public String getFeedbackTips() {
        TraceWeaver.i(61487);
        String feedbackTips = this.feedbackTips;
        TraceWeaver.o(61487);
        return feedbackTips;
    }

    public List<OptionRsp> getOptionRsps() {
        TraceWeaver.i(61483);
        List<OptionRsp> optionRsps = this.optionRsps;
        TraceWeaver.o(61483);
        return optionRsps;
    }

    @Override // com.heytap.instant.game.web.proto.popup.PopupRsp
    public String toString() {
        // Lists only the two fields declared here, for example
        // FeedbackPopupRsp{optionRsps=[OptionRsp{...}], feedbackTips='x'}. The inherited PopupRsp
        // fields do not appear, and a null list prints as null.
        TraceWeaver.i(61490);
        StringBuilder sb = new StringBuilder();
        sb.append("FeedbackPopupRsp{optionRsps=");
        sb.append(this.optionRsps);
        sb.append(", feedbackTips='");
        sb.append(this.feedbackTips);
        sb.append('\'');
        sb.append('}');
        TraceWeaver.o(61490);
        return sb.toString();
    }
}
