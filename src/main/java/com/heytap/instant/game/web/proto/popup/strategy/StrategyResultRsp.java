/*
 * Holds three values returned from a strategy query, reslut, expItemId and popupId, as a
 * protostuff-serialized response. Each accessor only stores or reads its field between matching
 * TraceWeaver calls.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class StrategyResultRsp {
    @Tag(2)
    private String expItemId;
    @Tag(3)
    private Long popupId;
    /**
     * reslut has tag 1 although it is declared last. Protostuff matches fields by tag number, not
     * declaration order, so reordering these fields is harmless but renumbering them is not.
     */
    @Tag(1)
    private Integer reslut;

    public void setExpItemId(String expItemId) {
        TraceWeaver.i(68804);
        this.expItemId = expItemId;
        TraceWeaver.o(68804);
    }

    public void setPopupId(Long popupId) {
        TraceWeaver.i(68812);
        this.popupId = popupId;
        TraceWeaver.o(68812);
    }

    public void setReslut(Integer reslut) {
        TraceWeaver.i(68800);
        this.reslut = reslut;
        TraceWeaver.o(68800);
    }

    public StrategyResultRsp() {
        TraceWeaver.i(68797);
        TraceWeaver.o(68797);
    }

    public String getExpItemId() {
        TraceWeaver.i(68801);
        String expItemId = this.expItemId;
        TraceWeaver.o(68801);
        return expItemId;
    }

    public Long getPopupId() {
        TraceWeaver.i(68807);
        Long popupId = this.popupId;
        TraceWeaver.o(68807);
        return popupId;
    }

    public Integer getReslut() {
        TraceWeaver.i(68798);
        Integer reslut = this.reslut;
        TraceWeaver.o(68798);
        return reslut;
    }

    /**
     * For example, reslut 0, expItemId null and popupId 7 give StrategyResultRsp{reslut=0,
     * expItemId='null', popupId=7}.
     */
    @Override
    public String toString() {
        TraceWeaver.i(68815);
        StringBuilder sb = new StringBuilder();
        sb.append("StrategyResultRsp{reslut=");
        sb.append(this.reslut);
        sb.append(", expItemId='");
        sb.append(this.expItemId);
        sb.append('\'');
        sb.append(", popupId=");
        sb.append(this.popupId);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(68815);
        return result;
    }
}
