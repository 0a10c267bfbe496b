package app.model;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Package-visible string fields, all null until their setters run.
 */
public class Metadata {
    String appName = null;
    String packageName = null;
    String versionName = null;
    String channel = null;
    /**
     * Has no accessor here, so it stays null unless set from within the package.
     */
    String deviceId = null;
    String region = null;
    String language = null;

    public Metadata() {
        TraceWeaver.i(109646);
        TraceWeaver.o(109646);
    }

    public void setVersionName(String str) {
        TraceWeaver.i(109670);
        this.versionName = str;
        TraceWeaver.o(109670);
    }

    public void setChannel(String str) {
        TraceWeaver.i(109677);
        this.channel = str;
        TraceWeaver.o(109677);
    }

    public void setAppName(String str) {
        TraceWeaver.i(109658);
        this.appName = str;
        TraceWeaver.o(109658);
    }

    public void setLanguage(String str) {
        TraceWeaver.i(109694);
        this.language = str;
        TraceWeaver.o(109694);
    }

    public void setPackageName(String str) {
        TraceWeaver.i(109665);
        this.packageName = str;
        TraceWeaver.o(109665);
    }

    public void setRegion(String str) {
        TraceWeaver.i(109689);
        this.region = str;
        TraceWeaver.o(109689);
    }

    public String getVersionName() {
        TraceWeaver.i(109669);
        String str = this.versionName;
        TraceWeaver.o(109669);
        return str;
    }

    public String getChannel() {
        TraceWeaver.i(109674);
        String str = this.channel;
        TraceWeaver.o(109674);
        return str;
    }

    public String getAppName() {
        TraceWeaver.i(109653);
        String str = this.appName;
        TraceWeaver.o(109653);
        return str;
    }

    public String getLanguage() {
        TraceWeaver.i(109692);
        String str = this.language;
        TraceWeaver.o(109692);
        return str;
    }

    public String getPackageName() {
        TraceWeaver.i(109661);
        String str = this.packageName;
        TraceWeaver.o(109661);
        return str;
    }
}
