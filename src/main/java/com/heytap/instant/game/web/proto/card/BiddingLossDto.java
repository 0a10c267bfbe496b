/*
 * Holds a bidding-loss record made of a list of report URLs and a loss flag, which protostuff
 * serializes under tags 1 and 2. Each accessor only stores or returns the field reference, between
 * a TraceWeaver.i and TraceWeaver.o call that share one number.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * 竞败dto
 *
 */
public class BiddingLossDto {
    /**
     * 竞败上报链接
     */
    @Tag(1)
    private List<String> reportUrlList;

    /**
     * 竞败标识，默认为1
     */
    @Tag(2)
    private Integer lossFlag = 1;

    public BiddingLossDto() {
        TraceWeaver.i(63964);
        TraceWeaver.o(63964);
    }

    /**
     * Any Integer is accepted, including null, and it replaces the field's initial value of 1;
     * nothing here puts the 1 back.
     */
    public void setLossFlag(Integer lossFlag) {
        TraceWeaver.i(63973);
        this.lossFlag = lossFlag;
        TraceWeaver.o(63973);
    }

    public void setReportUrlList(List<String> reportUrlList) {
        TraceWeaver.i(63969);
        this.reportUrlList = reportUrlList;
        TraceWeaver.o(63969);
    }

    public Integer getLossFlag() {
        TraceWeaver.i(63971);
        // The field is read into a local first so that TraceWeaver.o runs before the method
        // returns, which is the pattern every getter in these files follows.
        Integer tmp = lossFlag;
        TraceWeaver.o(63971);
        return tmp;
    }

    public List<String> getReportUrlList() {
        TraceWeaver.i(63968);
        List<String> tmp = reportUrlList;
        TraceWeaver.o(63968);
        return tmp;
    }

    @Override
    public String toString() {
        TraceWeaver.i(63975);
        final StringBuilder sb = new StringBuilder("BiddingLossDto{");
        sb.append("reportUrlList=").append(reportUrlList);
        sb.append(", lossFlag=").append(lossFlag);
        sb.append('}');
        TraceWeaver.o(63975);
        return sb.toString();
    }
}
