/*
 * Groups the request and response shapes for getting a ticket. Request extends AcBaseRequestBean
 * and fills its five fields from the constructor before calling signMethod. Response holds the
 * returned ticket and the needCTA flag, and prints both.
 */
package com.platform.usercenter.movehome.ams.api.bean;

import com.dalreren.perftest.trace.TraceWeaver;
import androidx.annotation.Keep;
import com.platform.usercenter.common.bean.AcBaseRequestBean;

@Keep
public class AcGetTicketBean {

    public AcGetTicketBean() {
        TraceWeaver.i(17080);
        TraceWeaver.o(17080);
    }

    @Keep
    public static class Request extends AcBaseRequestBean {

        private String bizToken;
        private String guid;
        private String envInfo;
        private String bizk;
        private String duid;

        /**
         * The bizKey and deviceUid parameters are stored as bizk and duid; signMethod runs last,
         * so every field is set before it is called.
         */
        public Request(String bizToken, String guid, String envInfo, String bizKey, String deviceUid) {
            TraceWeaver.i(17053);
            this.bizToken = bizToken;
            this.guid = guid;
            this.envInfo = envInfo;
            this.bizk = bizKey;
            this.duid = deviceUid;
            signMethod();
            TraceWeaver.o(17053);
        }
    }

    @Keep
    public static class Response {
        public String ticket;

        public boolean needCTA;

        public Response() {
            TraceWeaver.i(17064);
            TraceWeaver.o(17064);
        }

        @Override
        public String toString() {
            TraceWeaver.i(17067);
            // Example: ticket "t1" with needCTA true prints Response{ticket='t1', needCTA=true}; a
            // null ticket prints as 'null'.
            final StringBuilder sb = new StringBuilder("Response{");
            sb.append("ticket='").append(ticket).append('\'');
            sb.append(", needCTA=").append(needCTA);
            sb.append('}');
            String toString = sb.toString();
            TraceWeaver.o(17067);
            return toString;
        }
    }
}
