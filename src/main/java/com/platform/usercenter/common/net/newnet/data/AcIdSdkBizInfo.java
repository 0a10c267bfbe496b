/*
 * Holds four strings describing a calling app, set once by the four-argument constructor and then
 * only read through getters, with every method bracketed by TraceWeaver entry and exit calls
 * sharing one numeric tag.
 */
package com.platform.usercenter.common.net.newnet.data;

import androidx.annotation.Keep;

import com.calnotec.StringBuilderFactory;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Keeps code shrinking from removing or renaming this class and its members.
 */
@Keep
public class AcIdSdkBizInfo {
    private String packageName;
    private String appVersion;
    private String bizAppId;
    private String bizAppKey;

    /**
     * Leaves all four fields null; the class has no setters.
     */
    public AcIdSdkBizInfo() {
        TraceWeaver.i(16609);
        TraceWeaver.o(16609);
    }

    public AcIdSdkBizInfo(String packageName, String appVersion, String bizAppId, String bizAppKey) {
        TraceWeaver.i(16615);
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.bizAppId = bizAppId;
        this.bizAppKey = bizAppKey;
        TraceWeaver.o(16615);
    }

    public String getAppVersion() {
        TraceWeaver.i(16622);
        TraceWeaver.o(16622);
        return appVersion;
    }

    public String getBizAppId() {
        TraceWeaver.i(16627);
        TraceWeaver.o(16627);
        return bizAppId;
    }

    public String getBizAppKey() {
        TraceWeaver.i(16631);
        TraceWeaver.o(16631);
        return bizAppKey;
    }

    public String getPackageName() {
        TraceWeaver.i(16619);
        TraceWeaver.o(16619);
        return packageName;
    }

    @Override
    public String toString() {
        TraceWeaver.i(16637);
        // Only packageName and appVersion are printed, e.g. AcIdSdkBizInfo{packageName='a',
        // appVersion='1'}; bizAppId and bizAppKey are left out.
        final StringBuilder sb = StringBuilderFactory.newBuilder("AcIdSdkBizInfo{packageName='");
        sb.append(packageName).append('\'');
        sb.append(", appVersion='").append(appVersion).append('\'');
        sb.append('}');
        String string = sb.toString();
        TraceWeaver.o(16637);
        return string;
    }
}
