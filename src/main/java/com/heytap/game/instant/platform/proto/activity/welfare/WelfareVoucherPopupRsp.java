/*
 * Voucher popup response that nests one WelfareVoucherRsp together with the title and body text of
 * a tips popup, with protostuff serializing the three fields under tags 1 to 3. Objects start
 * empty from the no-arg constructor and are filled by setters that keep the given references as
 * they are, with no validation. Every accessor is bracketed by a TraceWeaver.i/TraceWeaver.o pair
 * that shares one numeric id.
 */
package com.heytap.game.instant.platform.proto.activity.welfare;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class WelfareVoucherPopupRsp {
    /**
     * 代金券信息
     */
    @Tag(value = 1)
    private WelfareVoucherRsp welfareVoucherRsp;
    /**
     * 提示弹窗的标题
     */
    @Tag(value = 2)
    private String tipsTitle;
    /**
     * 提示弹窗的内容
     */
    @Tag(value = 3)
    private String tipsContent;

    public WelfareVoucherPopupRsp() {
        TraceWeaver.i(46773);
        TraceWeaver.o(46773);
    }

    /**
     * Returns the nested voucher object itself, so changes made through it also show up in this
     * response.
     */
    public WelfareVoucherRsp getWelfareVoucherRsp() {
        TraceWeaver.i(46775);
        WelfareVoucherRsp welfareVoucherRsp = this.welfareVoucherRsp;
        TraceWeaver.o(46775);
        return welfareVoucherRsp;
    }

    public void setWelfareVoucherRsp(WelfareVoucherRsp welfareVoucherRsp) {
        TraceWeaver.i(46777);
        this.welfareVoucherRsp = welfareVoucherRsp;
        TraceWeaver.o(46777);
    }

    public String getTipsTitle() {
        TraceWeaver.i(46778);
        String tipsTitle = this.tipsTitle;
        TraceWeaver.o(46778);
        return tipsTitle;
    }

    public void setTipsTitle(String tipsTitle) {
        TraceWeaver.i(46780);
        this.tipsTitle = tipsTitle;
        TraceWeaver.o(46780);
    }

    public String getTipsContent() {
        TraceWeaver.i(46783);
        String tipsContent = this.tipsContent;
        TraceWeaver.o(46783);
        return tipsContent;
    }

    public void setTipsContent(String tipsContent) {
        TraceWeaver.i(46786);
        this.tipsContent = tipsContent;
        TraceWeaver.o(46786);
    }

    @Override
    public String toString() {
        TraceWeaver.i(46788);
        // The nested voucher is printed through WelfareVoucherRsp.toString, which gives a
        // brace-wrapped block inside this one, and null fields print as null.
        String result = "WelfareVoucherPopupRsp{" +
                "welfareVoucherRsp=" + welfareVoucherRsp +
                ", tipsTitle='" + tipsTitle + '\'' +
                ", tipsContent='" + tipsContent + '\'' +
                '}';
        TraceWeaver.o(46788);
        return result;
    }
}
