/*
 * Builds a login parameter that holds one ticket: callers set the ticket on a Builder, and
 * create() copies it into a new AcLoginParam, which offers it only through getTicket().
 */
package com.platform.usercenter.account.ams.bean;

import androidx.annotation.Keep;

import com.dalreren.perftest.trace.TraceWeaver;

@Keep
public class AcLoginParam {
    private String mTicket;

    /**
     * Private, so create() is the only way to make one; the ticket is copied here, so later
     * setTicket calls on the same builder leave this object unchanged.
     */
    private AcLoginParam(Builder builder) {
        TraceWeaver.i(34486);
        mTicket = builder.mTicket;
        TraceWeaver.o(34486);
    }

    public String getTicket() {
        TraceWeaver.i(34490);
        String ticket = mTicket;
        TraceWeaver.o(34490);
        return ticket;
    }

    public static class Builder {
        private String mTicket;

        public Builder() {
            TraceWeaver.i(34468);
            TraceWeaver.o(34468);
        }

        /**
         * Returns this builder so calls can be chained, e.g. new Builder().setTicket(t).create().
         */
        public Builder setTicket(String ticket) {
            TraceWeaver.i(34471);
            this.mTicket = ticket;
            TraceWeaver.o(34471);
            return this;
        }

        public AcLoginParam create() {
            TraceWeaver.i(34473);
            AcLoginParam acLoginParam = new AcLoginParam(this);
            TraceWeaver.o(34473);
            return acLoginParam;
        }
    }

}
