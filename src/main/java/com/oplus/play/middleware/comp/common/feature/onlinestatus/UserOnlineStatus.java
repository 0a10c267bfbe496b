/*
 * Plain holder pairing a user id with that user's online state, as passed to OnlineStatusCallback
 * and OnlineStatusListener. toString gives the uid and state for log lines such as the ones
 * OnlineStatusSubscriber writes.
 */
package com.oplus.play.middleware.comp.common.feature.onlinestatus;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;

public class UserOnlineStatus {

    public String uid;


    public OnlineStatusEnum onlineStatus;


    public UserOnlineStatus() {
        TraceWeaver.i(106835);
        TraceWeaver.o(106835);
    }

    @Override
    public String toString() {
        TraceWeaver.i(106839);
        String userOnlineStatus = "UserOnlineStatus{" +
                "uid='" + uid + '\'' +
                ", onlineStatusEnum=" + onlineStatus +
                '}';
        TraceWeaver.o(106839);
        return userOnlineStatus;
    }
}
