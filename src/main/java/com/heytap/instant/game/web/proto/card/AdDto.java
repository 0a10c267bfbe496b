/*
 * Carries an ad's id, an app package, an icon URL and a list of AdTrackingDto entries under
 * protostuff tags 1 to 4. The values pass through setters and getters unchanged, bracketed by
 * TraceWeaver calls. toString also prints every tracking entry through that class's own toString.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class AdDto {

    /**
     * The three string fields are not checked for format or emptiness, so an empty string and null
     * are both stored as given.
     */
    @Tag(1)
    private String adId;

    @Tag(2)
    private String appPackage;

    @Tag(3)
    private String appIconUrl;

    /**
     * The setter keeps the caller's list instance, so later edits to it show through
     * getAdTrackingDtos and toString.
     */
    @Tag(4)
    private List<AdTrackingDto> adTrackingDtos;

    public void setAdId(String adId) {
        TraceWeaver.i(65392);
        this.adId = adId;
        TraceWeaver.o(65392);
    }

    public void setAdTrackingDtos(List<AdTrackingDto> adTrackingDtos) {
        TraceWeaver.i(65398);
        this.adTrackingDtos = adTrackingDtos;
        TraceWeaver.o(65398);
    }

    public void setAppIconUrl(String appIconUrl) {
        TraceWeaver.i(65396);
        this.appIconUrl = appIconUrl;
        TraceWeaver.o(65396);
    }

    public void setAppPackage(String appPackage) {
        TraceWeaver.i(65394);
        this.appPackage = appPackage;
        TraceWeaver.o(65394);
    }

    public AdDto() {
        TraceWeaver.i(65390);
        TraceWeaver.o(65390);
    }

    public String getAdId() {
        TraceWeaver.i(65391);
        String adId = this.adId;
        TraceWeaver.o(65391);
        return adId;
    }

    public List<AdTrackingDto> getAdTrackingDtos() {
        TraceWeaver.i(65397);
        List<AdTrackingDto> adTrackingDtos = this.adTrackingDtos;
        TraceWeaver.o(65397);
        return adTrackingDtos;
    }

    public String getAppIconUrl() {
        TraceWeaver.i(65395);
        String appIconUrl = this.appIconUrl;
        TraceWeaver.o(65395);
        return appIconUrl;
    }

    public String getAppPackage() {
        TraceWeaver.i(65393);
        String appPackage = this.appPackage;
        TraceWeaver.o(65393);
        return appPackage;
    }

    /**
     * With adId "7", appPackage "p", appIconUrl null and an empty list, this yields
     * AdDto{adId='7', appPackage='p', appIconUrl='null', adTrackingDtos=[]}.
     */
    public String toString() {
        TraceWeaver.i(65399);
        String text = "AdDto{" +
                "adId='" + this.adId + '\'' +
                ", appPackage='" + this.appPackage + '\'' +
                ", appIconUrl='" + this.appIconUrl + '\'' +
                ", adTrackingDtos=" + this.adTrackingDtos +
                '}';
        TraceWeaver.o(65399);
        return text;
    }
}
