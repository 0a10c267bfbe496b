/*
 * Holds one monitored URL's state as it passes through the retry cache: validity and expiry times,
 * retry bookkeeping, request headers and flags. Fields are set and read through plain accessors,
 * and only setRetryValidTime changes its input, capping it at seven days from the moment it is
 * called. A new instance starts with id 0, every time and count at 0, maxRedirectTime 3 and all
 * flags false.
 */
package app.monitor.cache;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

public class MonitorEntity {

    // 7天
    private static final long DEFAULT_CACHE_DURATION = 604800000L;

    private int id;
    private String url;
    /**
     * Separate from retryValidTime. Zero or below means unset, as hasExpiredTime reads it.
     */
    private long expiredTime;
    private boolean needRetry;
    private long retryValidTime;
    private long nextRetryTime;
    private int retryCount;
    private boolean needCheckCode;
    private int maxRedirectTime = 3;

    /**
     * Stored by reference: setHeaders keeps the caller's map and getHeaders returns that same map,
     * so later changes to it show through.
     */
    private Map<String, String> headers;
    private boolean needReportFailed = false;

    public MonitorEntity() {
        TraceWeaver.i(37492);
        TraceWeaver.o(37492);
    }

    public void setId(int id) {
        TraceWeaver.i(37502);
        this.id = id;
        TraceWeaver.o(37502);
    }

    public void setNextRetryTime(long nextRetryTime) {
        TraceWeaver.i(37538);
        this.nextRetryTime = nextRetryTime;
        TraceWeaver.o(37538);
    }

    public void setUrl(String url) {
        TraceWeaver.i(37512);
        this.url = url;
        TraceWeaver.o(37512);
    }

    public void setHeaders(Map<String, String> headers) {
        TraceWeaver.i(37577);
        this.headers = headers;
        TraceWeaver.o(37577);
    }

    public void setNeedRetry(boolean needRetry) {
        TraceWeaver.i(37521);
        this.needRetry = needRetry;
        TraceWeaver.o(37521);
    }

    public void setRetryCount(int retryCount) {
        TraceWeaver.i(37528);
        this.retryCount = retryCount;
        TraceWeaver.o(37528);
    }

    /**
     * Caps the stored value at now plus seven days, measured when this runs. Passing now plus ten
     * days stores now plus seven, and a past time is kept as it is.
     */
    public void setRetryValidTime(long retryValidTime) {
        TraceWeaver.i(37545);

        long maxValidTime = System.currentTimeMillis() + DEFAULT_CACHE_DURATION;
        this.retryValidTime = retryValidTime > maxValidTime ? maxValidTime : retryValidTime;
        TraceWeaver.o(37545);
    }

    public void setNeedCheckCode(boolean needCheckCode) {
        TraceWeaver.i(37565);
        this.needCheckCode = needCheckCode;
        TraceWeaver.o(37565);
    }

    public void setMaxRedirectTime(int maxRedirectTime) {
        TraceWeaver.i(37571);
        this.maxRedirectTime = maxRedirectTime;
        TraceWeaver.o(37571);
    }

    public void setExpiredTime(long expiredTime) {
        TraceWeaver.i(37547);
        this.expiredTime = expiredTime;
        TraceWeaver.o(37547);
    }

    public void setNeedReportFailed(boolean needReportFailed) {
        TraceWeaver.i(37583);
        this.needReportFailed = needReportFailed;
        TraceWeaver.o(37583);
    }

    public int getId() {
        TraceWeaver.i(37498);
        TraceWeaver.o(37498);
        return id;
    }

    public String getUrl() {
        TraceWeaver.i(37507);
        TraceWeaver.o(37507);
        return url;
    }

    public boolean isNeedRetry() {
        TraceWeaver.i(37516);
        TraceWeaver.o(37516);
        return needRetry;
    }

    public int getRetryCount() {
        TraceWeaver.i(37525);
        TraceWeaver.o(37525);
        return retryCount;
    }

    public long getNextRetryTime() {
        TraceWeaver.i(37532);
        TraceWeaver.o(37532);
        return nextRetryTime;
    }

    public long getRetryValidTime() {
        TraceWeaver.i(37542);
        TraceWeaver.o(37542);
        return retryValidTime;
    }

    public long getExpiredTime() {
        TraceWeaver.i(37553);
        TraceWeaver.o(37553);
        return expiredTime;
    }

    /**
     * Treats zero or negative as no expiry time, so the default 0 counts as unset.
     */
    public boolean hasExpiredTime() {
        TraceWeaver.i(37557);
        TraceWeaver.o(37557);
        return expiredTime > 0;
    }

    public boolean isNeedCheckCode() {
        TraceWeaver.i(37562);
        TraceWeaver.o(37562);
        return needCheckCode;
    }

    @Override
    public String toString() {
        TraceWeaver.i(37584);
        // Headers are left out of the text, and id is wrapped in quotes although it is an int.
        String result = "MonitorEntity{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", expiredTime=" + expiredTime +
                ", needRetry=" + needRetry +
                ", retryValidTime=" + retryValidTime +
                ", nextRetryTime=" + nextRetryTime +
                ", retryCount=" + retryCount +
                ", needCheckCode=" + needCheckCode +
                ", maxRedirectTime=" + maxRedirectTime +
                ", needReportFailed=" + needReportFailed +
                '}';
        TraceWeaver.o(37584);
        return result;
    }

    public int getMaxRedirectTime() {
        TraceWeaver.i(37568);
        TraceWeaver.o(37568);
        return maxRedirectTime;
    }

    public Map<String, String> getHeaders() {
        TraceWeaver.i(37574);
        TraceWeaver.o(37574);
        return headers;
    }

    public boolean isNeedReportFailed() {
        TraceWeaver.i(37579);
        TraceWeaver.o(37579);
        return needReportFailed;
    }
}
