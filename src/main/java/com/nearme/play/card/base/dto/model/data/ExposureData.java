/*
 * Collects what is needed to report one card's exposure: card identity and position, page and card
 * parameters, and a list of per-resource ExposureInfo entries. Two constructors read these values
 * from a CardDto and delegate to the field-by-field constructor. cardParam and exposureInfoList
 * are left null and must be filled in afterwards, through setCardParam and by assigning the public
 * list. toString flattens everything into one log line.
 */
package com.nearme.play.card.base.dto.model.data;

import com.nearme.play.card.base.dto.card.CardDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;
import java.util.Map;

/**
 * desc 卡片曝光数据
 */
public class ExposureData {
    public long pageId;
    public long cardId;
    public int cardCode;
    public int localCardCode;
    public int position;
    public String traceId;
    public String odsId;
    public Map<String, String> pageParam;
    public Map<String, Object> cardParam;
    public List<ExposureInfo> exposureInfoList;
    /**
     * Stays false unless the three-argument constructor is used.
     */
    public boolean showMoreExpose;

    public ExposureData(Map<String, String> pageParam, CardDto localCard, boolean showMoreExpose) {
        // Maps getSvrCode to cardCode, getSrcCardPos to position and getCode to localCardCode; a
        // null localCard throws NullPointerException here.
        this(pageParam, localCard.getSvrCode(), localCard.getSrcCardPos(), localCard.getPageId(), localCard.getCardId(), localCard.getOdsId(), localCard.getTraceId(), localCard.getCode());
        TraceWeaver.i(109395);
        this.showMoreExpose = showMoreExpose;
        TraceWeaver.o(109395);
    }

    public void setCardParam(Map<String, Object> cardParam) {
        TraceWeaver.i(109423);
        this.cardParam = cardParam;
        TraceWeaver.o(109423);
    }

    @Override
    public String toString() {
        TraceWeaver.i(109429);
        StringBuilder mBuilder = new StringBuilder();
        mBuilder.append("Card ExposureData{cardCode ='" + this.cardCode + "', cardPosition ='" + this.position + ", pageId ='" + this.pageId + ", cardId ='" + this.cardId + ", odsId ='" + this.odsId + ", traceId ='" + this.traceId + "}");
        // A null or empty list appends a fixed note instead. Otherwise each entry is appended with
        // its index, so two entries give " no.0 : ..." followed by " no.1 : ...".
        if (this.exposureInfoList != null && this.exposureInfoList.size() > 0) {
            int i = 0;
            while (i < this.exposureInfoList.size()) {
                mBuilder.append(" no." + i + " : " + this.exposureInfoList.get(i).toString());
                i++;
            }
        } else {
            mBuilder.append(" empty exposure list.");
        }
        String string = mBuilder.toString();
        TraceWeaver.o(109429);
        return string;
    }

    /**
     * Same as the three-argument form, with showMoreExpose left false.
     */
    public ExposureData(Map<String, String> pageParam, CardDto localCard) {
        this(pageParam, localCard.getSvrCode(), localCard.getSrcCardPos(), localCard.getPageId(), localCard.getCardId(), localCard.getOdsId(), localCard.getTraceId(), localCard.getCode());
        TraceWeaver.i(109402);
        TraceWeaver.o(109402);
    }

    /**
     * Stores every argument as given, with no checks; cardParam, exposureInfoList and
     * showMoreExpose keep their defaults.
     */
    public ExposureData(Map<String, String> pageParam, int cardCode, int position, long pageId, long cardId, String odsId, String traceId, int localCardCode) {
        TraceWeaver.i(109408);
        this.pageParam = pageParam;
        this.cardCode = cardCode;
        this.position = position;
        this.pageId = pageId;
        this.cardId = cardId;
        this.odsId = odsId;
        this.traceId = traceId;
        this.localCardCode = localCardCode;
        TraceWeaver.o(109408);
    }

    public Map<String, Object> getCardParam() {
        TraceWeaver.i(109418);
        Map<String, Object> cardParam = this.cardParam;
        TraceWeaver.o(109418);
        return cardParam;
    }
}
