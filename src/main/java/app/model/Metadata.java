/*
 * Plain holder for app and device description strings such as app name, package, version, channel
 * and language, all starting as null. Setters store the given value without checks and getters
 * return it unchanged, each wrapped in a TraceWeaver.i/o pair.
 */
package app.model;

import com.dalreren.perftest.trace.TraceWeaver;

public class Metadata {
    /**
     * The fields are package-private, so code in app.model can read or write them directly,
     * bypassing the accessors and their trace calls; deviceId and region can only be read that
     * way.
     */
    String appName = null;
    String packageName = null;
    String versionName = null;
    String channel = null;
    String deviceId = null;
    String region = null;
    String language = null;

    /**
     * Leaves every field null; values arrive only through the setters or direct package access.
     */
    public Metadata() {
        TraceWeaver.i(109646);
        TraceWeaver.o(109646);
    }

    /**
     * Accepts null, which restores the initial state.
     */
    public void setVersionName(String versionName) {
        TraceWeaver.i(109670);
        this.versionName = versionName;
        TraceWeaver.o(109670);
    }

    public void setChannel(String channel) {
        TraceWeaver.i(109677);
        this.channel = channel;
        TraceWeaver.o(109677);
    }

    public void setAppName(String appName) {
        TraceWeaver.i(109658);
        this.appName = appName;
        TraceWeaver.o(109658);
    }

    public void setLanguage(String language) {
        TraceWeaver.i(109694);
        this.language = language;
        TraceWeaver.o(109694);
    }

    public void setPackageName(String packageName) {
        TraceWeaver.i(109665);
        this.packageName = packageName;
        TraceWeaver.o(109665);
    }

    public void setRegion(String region) {
        TraceWeaver.i(109689);
        this.region = region;
        TraceWeaver.o(109689);
    }

    public String getVersionName() {
        TraceWeaver.i(109669);
        String versionName = this.versionName;
        TraceWeaver.o(109669);
        return versionName;
    }

    public String getChannel() {
        TraceWeaver.i(109674);
        String channel = this.channel;
        TraceWeaver.o(109674);
        return channel;
    }

    public String getAppName() {
        TraceWeaver.i(109653);
        String appName = this.appName;
        TraceWeaver.o(109653);
        return appName;
    }

    public String getLanguage() {
        TraceWeaver.i(109692);
        String language = this.language;
        TraceWeaver.o(109692);
        return language;
    }

    public String getPackageName() {
        TraceWeaver.i(109661);
        String packageName = this.packageName;
        TraceWeaver.o(109661);
        return packageName;
    }
}
