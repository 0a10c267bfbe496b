/*
 * Returns a list of VoucherLinkUserGameRsp entries together with a srcKey string in one protostuff
 * message, each field reached through a traced getter and setter.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class VoucherGameListRsp {
    /**
     * srcKey is tag 2 and the list is tag 1; nothing here validates the key or relates it to the
     * list entries.
     */
    @Tag(2)
    private String srcKey;
    @Tag(1)
    private List<VoucherLinkUserGameRsp> voucherLinkUserGameRspList;

    public VoucherGameListRsp() {
        TraceWeaver.i(69694);
        TraceWeaver.o(69694);
    }

    public String getSrcKey() {
        TraceWeaver.i(69700);
        String srcKey = this.srcKey;
        TraceWeaver.o(69700);
        return srcKey;
    }

    public List<VoucherLinkUserGameRsp> getVoucherLinkUserGameRspList() {
        TraceWeaver.i(69695);
        List<VoucherLinkUserGameRsp> voucherLinkUserGameRspList = this.voucherLinkUserGameRspList;
        TraceWeaver.o(69695);
        return voucherLinkUserGameRspList;
    }

    public void setSrcKey(String srcKey) {
        TraceWeaver.i(69703);
        this.srcKey = srcKey;
        TraceWeaver.o(69703);
    }

    public void setVoucherLinkUserGameRspList(List<VoucherLinkUserGameRsp> voucherLinkUserGameRspList) {
        TraceWeaver.i(69698);
        this.voucherLinkUserGameRspList = voucherLinkUserGameRspList;
        TraceWeaver.o(69698);
    }

    /**
     * Quotes srcKey, so a null key prints as srcKey='null', while the list prints through its
     * elements' own toString.
     */
    public String toString() {
        TraceWeaver.i(69706);
        String result = "VoucherGameListRsp{voucherLinkUserGameRspList=" + this.voucherLinkUserGameRspList + ", srcKey='" + this.srcKey + '\'' + '}';
        TraceWeaver.o(69706);
        return result;
    }
}
