/*
 * Holds the details of a failed report as a mutable data object: status code and custom message,
 * report URL, HTTP status, retry count and retry flag, expire time, redirect URL and an optional
 * extra map. Every constructor, setter, getter and toString wraps its work in a TraceWeaver.i and
 * TraceWeaver.o pair that carries one number. Each getter copies its field into a local before the
 * closing call and then returns that local. ReportHandler.handle receives an instance of this
 * class.
 */
package app.report;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

public class ReportFailedEntity {
    /**
     * 上报失败状态码
     */
    private int code;
    /**
     * 上报失败自定义信息
     */
    private String msg;
    /**
     * 上报失败URL
     */
    private String reportUrl;
    /**
     * HTTP 状态码
     */
    private int httpCode;
    /**
     * 重试次数
     */
    private int retryCount;
    /**
     * 是否需要重试
     */
    private boolean isNeedRetry;
    /**
     * 过期时间
     */
    private long expireTime;
    /**
     * 需要重定向的URL地址
     */
    private String redirectUrl;
    /**
     * 错误信息扩展
     */
    private Map<String, String> extStatMsg;

    /**
     * Gives every field a starting value except extStatMsg, which stays null. Strings start empty,
     * so toString shows them as empty text instead of null. httpCode starts at -1 while code
     * starts at 0.
     */
    public ReportFailedEntity() {
        TraceWeaver.i(36582);
        this.code = 0;
        this.msg = "";
        this.reportUrl = "";
        this.httpCode = -1;
        this.retryCount = 0;
        this.isNeedRetry = false;
        this.expireTime = 0L;
        this.redirectUrl = "";
        TraceWeaver.o(36582);
    }

    public void setCode(int code) {
        TraceWeaver.i(36588);
        this.code = code;
        TraceWeaver.o(36588);
    }

    public void setExpireTime(long expireTime) {
        TraceWeaver.i(36638);
        this.expireTime = expireTime;
        TraceWeaver.o(36638);
    }

    /**
     * Stores the caller's map reference as-is, so later changes to that map show through
     * getExtStatMsg and toString. Passing null puts this field back in its initial unset state.
     */
    public void setExtStatMsg(Map<String, String> extStatMsg) {
        TraceWeaver.i(36656);
        this.extStatMsg = extStatMsg;
        TraceWeaver.o(36656);
    }

    public void setHttpCode(int httpCode) {
        TraceWeaver.i(36613);
        this.httpCode = httpCode;
        TraceWeaver.o(36613);
    }

    public void setMsg(String msg) {
        TraceWeaver.i(36594);
        this.msg = msg;
        TraceWeaver.o(36594);
    }

    /**
     * Writes the field that isNeedRetry() reads back. retryCount is set separately, and nothing in
     * this class ties the two together.
     */
    public void setNeedRetry(boolean needRetry) {
        TraceWeaver.i(36628);
        this.isNeedRetry = needRetry;
        TraceWeaver.o(36628);
    }

    public void setRedirectUrl(String redirectUrl) {
        TraceWeaver.i(36646);
        this.redirectUrl = redirectUrl;
        TraceWeaver.o(36646);
    }

    public void setReportUrl(String reportUrl) {
        TraceWeaver.i(36607);
        this.reportUrl = reportUrl;
        TraceWeaver.o(36607);
    }

    public void setRetryCount(int retryCount) {
        TraceWeaver.i(36623);
        this.retryCount = retryCount;
        TraceWeaver.o(36623);
    }

    public int getCode() {
        TraceWeaver.i(36587);
        int code = this.code;
        TraceWeaver.o(36587);
        return code;
    }

    public long getExpireTime() {
        TraceWeaver.i(36632);
        long expireTime = this.expireTime;
        TraceWeaver.o(36632);
        return expireTime;
    }

    public Map<String, String> getExtStatMsg() {
        TraceWeaver.i(36652);
        Map<String, String> extStatMsg = this.extStatMsg;
        TraceWeaver.o(36652);
        return extStatMsg;
    }

    public int getHttpCode() {
        TraceWeaver.i(36609);
        int httpCode = this.httpCode;
        TraceWeaver.o(36609);
        return httpCode;
    }

    public String getMsg() {
        TraceWeaver.i(36592);
        String msg = this.msg;
        TraceWeaver.o(36592);
        return msg;
    }

    public String getRedirectUrl() {
        TraceWeaver.i(36642);
        String redirectUrl = this.redirectUrl;
        TraceWeaver.o(36642);
        return redirectUrl;
    }

    public String getReportUrl() {
        TraceWeaver.i(36600);
        String reportUrl = this.reportUrl;
        TraceWeaver.o(36600);
        return reportUrl;
    }

    public int getRetryCount() {
        TraceWeaver.i(36618);
        int retryCount = this.retryCount;
        TraceWeaver.o(36618);
        return retryCount;
    }

    public boolean isNeedRetry() {
        TraceWeaver.i(36625);
        boolean needRetry = this.isNeedRetry;
        TraceWeaver.o(36625);
        return needRetry;
    }

    public String toString() {
        TraceWeaver.i(36659);
        // Concatenates every field, with single quotes around msg and reportUrl only; an unset
        // extStatMsg prints as null. Example: a new entity after setCode(5) gives code=5, msg='',
        // reportUrl='', httpCode=-1, retryCount=0, isNeedRetry=false, expireTime=0, redirectUrl=,
        // extStatMsg=null.
        String result = "ReportFailedEntity{code=" + this.code + ", msg='" + this.msg + "', reportUrl='" + this.reportUrl + "', httpCode=" + this.httpCode + ", retryCount=" + this.retryCount + ", isNeedRetry=" + this.isNeedRetry + ", expireTime=" + this.expireTime + ", redirectUrl=" + this.redirectUrl + ", extStatMsg=" + this.extStatMsg + '}';
        TraceWeaver.o(36659);
        return result;
    }
}
