/*
 * Plain holder for a dynamic host reply: a mapping kept as one unparsed string and a refresh
 * interval, each with a setter and getter, plus a toString that prints both.
 */
package com.platform.account.net.netrequest.bean;

import androidx.annotation.Keep;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * a class that could get the model of dynamic host when response data
 */
@Keep
public class DynamicHostResponse {

    /**
     * Null until setCountryDomainMapping is called; toString then prints it as 'null'.
     */
    private String countryDomainMapping;

    /**
     * Zero until set; no unit or range is checked here.
     */
    private long refreshInterval;

    public void setCountryDomainMapping(String countryDomainMapping) {
        TraceWeaver.i(30577);
        this.countryDomainMapping = countryDomainMapping;
        TraceWeaver.o(30577);
    }

    public void setRefreshInterval(long refreshInterval) {
        TraceWeaver.i(30582);
        this.refreshInterval = refreshInterval;
        TraceWeaver.o(30582);
    }

    /**
     * The no-argument constructor leaves both fields at their defaults, so values come only
     * through the setters.
     */
    public DynamicHostResponse() {
        TraceWeaver.i(30573);
        TraceWeaver.o(30573);
    }

    public String getCountryDomainMapping() {
        TraceWeaver.i(30575);
        String countryDomainMapping = this.countryDomainMapping;
        TraceWeaver.o(30575);
        return countryDomainMapping;
    }

    public long getRefreshInterval() {
        TraceWeaver.i(30579);
        long refreshInterval = this.refreshInterval;
        TraceWeaver.o(30579);
        return refreshInterval;
    }

    @Override
    public String toString() {
        TraceWeaver.i(30589);
        String result = "DynamicHostResponse{countryDomainMapping='" + this.countryDomainMapping + "', refreshInterval=" + this.refreshInterval + '}';
        TraceWeaver.o(30589);
        return result;
    }
}
