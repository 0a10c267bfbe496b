/*
 * Popup strategy response that adds a type code and a list of VoucherInfoPbRsp entries to the
 * fields inherited from PopupStrategyRsp. Each accessor wraps its single field read or write in a
 * TraceWeaver.i and TraceWeaver.o pair that share one number.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import com.heytap.game.instant.platform.proto.response.VoucherInfoPbRsp;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class AdPopupStrategyRsp extends PopupStrategyRsp {

    /**
     * Protostuff tags here start at 102, clear of the base class tags 1 to 5, so base and subclass
     * fields keep distinct field numbers; tag 101 is not used in this class.
     */
    @Tag(102)
    private Integer type;
    @Tag(103)
    private List<VoucherInfoPbRsp> rspList;

    public void setRspList(List<VoucherInfoPbRsp> rspList) {
        TraceWeaver.i(48584);
        this.rspList = rspList;
        TraceWeaver.o(48584);
    }

    public void setType(Integer type) {
        TraceWeaver.i(48570);
        this.type = type;
        TraceWeaver.o(48570);
    }

    public AdPopupStrategyRsp() {
        TraceWeaver.i(48562);
        TraceWeaver.o(48562);
    }

    public List<VoucherInfoPbRsp> getRspList() {
        TraceWeaver.i(48579);
        List<VoucherInfoPbRsp> rspList = this.rspList;
        TraceWeaver.o(48579);
        return rspList;
    }

    public Integer getType() {
        TraceWeaver.i(48566);
        Integer type = this.type;
        TraceWeaver.o(48566);
        return type;
    }

    /**
     * Prints only this class's two fields; the inherited id, strategyName and other base fields
     * are left out.
     */
    public String toString() {
        TraceWeaver.i(48588);
        String result = "AdPopupStrategyRsp{type=" + this.type + ", rspList=" + this.rspList + '}';
        TraceWeaver.o(48588);
        return result;
    }
}
