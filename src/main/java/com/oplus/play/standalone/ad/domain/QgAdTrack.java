package com.oplus.play.standalone.ad.domain;

import java.util.List;

/**
 * One ad monitor track: the event it reports and the monitor urls sent for it.
 */
public class QgAdTrack {

    private int event;
    private List<String> urls;

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
