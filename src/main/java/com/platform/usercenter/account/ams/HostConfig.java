/*
 * Holds a host app id and key in package-private fields, which only the constructor assigns.
 */
package com.platform.usercenter.account.ams;

import androidx.annotation.Keep;

import com.dalreren.perftest.trace.TraceWeaver;

@Keep
public class HostConfig{

    String hostAppId;
    String hostAppKey;

    public HostConfig(String hostAppId, String hostAppKey) {
        TraceWeaver.i(24676);
        this.hostAppId = hostAppId;
        this.hostAppKey = hostAppKey;
        TraceWeaver.o(24676);
    }
}
