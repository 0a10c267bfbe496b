/*
 * Pairs an integer tracking event with a list of tracking URLs. AdDto holds these objects in its
 * adTrackingDtos list.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class AdTrackingDto {

    private Integer trackingEvent;

    private List<String> trackUrls;

    public void setTrackUrls(List<String> trackUrls) {
        TraceWeaver.i(65404);
        this.trackUrls = trackUrls;
        TraceWeaver.o(65404);
    }

    public void setTrackingEvent(Integer trackingEvent) {
        TraceWeaver.i(65402);
        this.trackingEvent = trackingEvent;
        TraceWeaver.o(65402);
    }

    public AdTrackingDto() {
        TraceWeaver.i(65400);
        TraceWeaver.o(65400);
    }

    public List<String> getTrackUrls() {
        TraceWeaver.i(65403);
        List<String> trackUrls = this.trackUrls;
        TraceWeaver.o(65403);
        return trackUrls;
    }

    public Integer getTrackingEvent() {
        TraceWeaver.i(65401);
        Integer trackingEvent = this.trackingEvent;
        TraceWeaver.o(65401);
        return trackingEvent;
    }

    /**
     * For trackingEvent 1 and an ArrayList of "a" and "b", this gives
     * AdTrackingDto{trackingEvent=1, trackUrls=[a, b]}.
     */
    public String toString() {
        TraceWeaver.i(65405);
        String text = "AdTrackingDto{" +
                "trackingEvent=" + this.trackingEvent +
                ", trackUrls=" + this.trackUrls +
                '}';
        TraceWeaver.o(65405);
        return text;
    }
}
