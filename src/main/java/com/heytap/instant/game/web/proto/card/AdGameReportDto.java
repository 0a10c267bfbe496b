/*
 * Holds the data for reporting on an ad: lists of exposure, click and bidding-success URLs, a
 * bidding-success flag and an ad id, under protostuff tags 1 to 5. Only the flag has a default.
 * The constructor sets it to 0, and every other field stays null until its setter is called.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class AdGameReportDto {

    /**
     * The three URL lists are stored by reference. The constructor creates none of them, so each
     * stays null until it is set.
     */
    @Tag(1)
    private List<String> exposureUrls;

    @Tag(2)
    private List<String> clickUrls;

    @Tag(3)
    private List<String> biddingSuccessUrl;

    /**
     * This is the one field with a default value: 0 from the constructor rather than null.
     */
    @Tag(4)
    private Integer biddingSuccessFlag;

    @Tag(5)
    private String adId;

    /**
     * Because the flag is set here, getBiddingSuccessFlag and toString give 0 for a fresh object.
     * Calling setBiddingSuccessFlag(null) can still clear it afterwards.
     */
    public AdGameReportDto() {
        TraceWeaver.i(66606);
        this.biddingSuccessFlag = 0;
        TraceWeaver.o(66606);
    }

    public void setAdId(String adId) {
        TraceWeaver.i(66616);
        this.adId = adId;
        TraceWeaver.o(66616);
    }

    public void setBiddingSuccessFlag(Integer biddingSuccessFlag) {
        TraceWeaver.i(66614);
        this.biddingSuccessFlag = biddingSuccessFlag;
        TraceWeaver.o(66614);
    }

    public void setBiddingSuccessUrl(List<String> biddingSuccessUrl) {
        TraceWeaver.i(66612);
        this.biddingSuccessUrl = biddingSuccessUrl;
        TraceWeaver.o(66612);
    }

    public void setClickUrls(List<String> clickUrls) {
        TraceWeaver.i(66610);
        this.clickUrls = clickUrls;
        TraceWeaver.o(66610);
    }

    public void setExposureUrls(List<String> exposureUrls) {
        TraceWeaver.i(66608);
        this.exposureUrls = exposureUrls;
        TraceWeaver.o(66608);
    }

    public String getAdId() {
        TraceWeaver.i(66615);
        String adId = this.adId;
        TraceWeaver.o(66615);
        return adId;
    }

    public Integer getBiddingSuccessFlag() {
        TraceWeaver.i(66613);
        Integer biddingSuccessFlag = this.biddingSuccessFlag;
        TraceWeaver.o(66613);
        return biddingSuccessFlag;
    }

    public List<String> getBiddingSuccessUrl() {
        TraceWeaver.i(66611);
        List<String> biddingSuccessUrl = this.biddingSuccessUrl;
        TraceWeaver.o(66611);
        return biddingSuccessUrl;
    }

    public List<String> getClickUrls() {
        TraceWeaver.i(66609);
        List<String> clickUrls = this.clickUrls;
        TraceWeaver.o(66609);
        return clickUrls;
    }

    public List<String> getExposureUrls() {
        TraceWeaver.i(66607);
        List<String> exposureUrls = this.exposureUrls;
        TraceWeaver.o(66607);
        return exposureUrls;
    }

    /**
     * A fresh instance prints AdGameReportDto{exposureUrls=null, clickUrls=null,
     * biddingSuccessUrl=null, biddingSuccessFlag=0, adId='null'}.
     */
    public String toString() {
        TraceWeaver.i(66617);
        String text = "AdGameReportDto{" +
                "exposureUrls=" + this.exposureUrls +
                ", clickUrls=" + this.clickUrls +
                ", biddingSuccessUrl=" + this.biddingSuccessUrl +
                ", biddingSuccessFlag=" + this.biddingSuccessFlag +
                ", adId='" + this.adId + '\'' +
                '}';
        TraceWeaver.o(66617);
        return text;
    }
}
