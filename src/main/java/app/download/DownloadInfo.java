/*
 * Plain record of one package's download state, filled by DownloadRequestBuilder.parseTaskInfoMap
 * and stored in the DownloadManager cache. Plain getters and setters read and write the six
 * fields. Equality compares the printed text of two objects, so it depends on toString listing
 * every field.
 */
package app.download;

import com.dalreren.perftest.trace.TraceWeaver;

public class DownloadInfo {
    private String pkgName; //包名
    private int status;//下载状态
    private float percent;//下载百分比
    private long totalLength;//包原始大小
    private long speed;//当前下载速率
    private int errorCode;//当前错误码

    /**
     * Leaves pkgName null and every number at 0 for the setters to fill.
     */
    public DownloadInfo() {
        TraceWeaver.i(34478);
        TraceWeaver.o(34478);
    }

    /**
     * Sets all six fields at once; no value is checked, so any percent or negative length is kept.
     */
    public DownloadInfo(String pkgName, int status, float percent, long totalLength, long speed, int errorCode) {
        TraceWeaver.i(34483);
        this.pkgName = pkgName;
        this.status = status;
        this.percent = percent;
        this.totalLength = totalLength;
        this.speed = speed;
        this.errorCode = errorCode;
        TraceWeaver.o(34483);
    }

    public void setErrorCode(int errorCode) {
        TraceWeaver.i(34526);
        this.errorCode = errorCode;
        TraceWeaver.o(34526);
    }

    public void setPercent(float percent) {
        TraceWeaver.i(34503);
        this.percent = percent;
        TraceWeaver.o(34503);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(34491);
        this.pkgName = pkgName;
        TraceWeaver.o(34491);
    }

    public void setSpeed(long speed) {
        TraceWeaver.i(34519);
        this.speed = speed;
        TraceWeaver.o(34519);
    }

    public void setStatus(int status) {
        TraceWeaver.i(34495);
        this.status = status;
        TraceWeaver.o(34495);
    }

    public void setTotalLength(long totalLength) {
        TraceWeaver.i(34512);
        this.totalLength = totalLength;
        TraceWeaver.o(34512);
    }

    public int getErrorCode() {
        TraceWeaver.i(34523);
        int errorCode = this.errorCode;
        TraceWeaver.o(34523);
        return errorCode;
    }

    public float getPercent() {
        TraceWeaver.i(34500);
        float percent = this.percent;
        TraceWeaver.o(34500);
        return percent;
    }

    public String getPkgName() {
        TraceWeaver.i(34488);
        String pkgName = this.pkgName;
        TraceWeaver.o(34488);
        return pkgName;
    }

    public long getSpeed() {
        TraceWeaver.i(34515);
        long speed = this.speed;
        TraceWeaver.o(34515);
        return speed;
    }

    public int getStatus() {
        TraceWeaver.i(34493);
        int status = this.status;
        TraceWeaver.o(34493);
        return status;
    }

    /**
     * Any object whose toString gives exactly the same text counts as equal, not only a
     * DownloadInfo. Two records differing only in speed, say 100 and 200, print differently and so
     * are unequal.
     */
    public boolean equals(Object obj) {
        TraceWeaver.i(34532);
        boolean result = obj != null && toString().equals(obj.toString());
        TraceWeaver.o(34532);
        return result;
    }

    public long getTotalLength() {
        TraceWeaver.i(34507);
        long totalLength = this.totalLength;
        TraceWeaver.o(34507);
        return totalLength;
    }

    /**
     * Lists all six fields, so this text decides equals; adding a field without printing it here
     * would make records that differ in it compare equal.
     */
    public String toString() {
        TraceWeaver.i(34528);
        String result = "DownloadInfo{pkgName='" + this.pkgName + '\'' + ", status=" + this.status + ", percent=" + this.percent + ", totalLength=" + this.totalLength + ", speed=" + this.speed + ", errorCode=" + this.errorCode + '}';
        TraceWeaver.o(34528);
        return result;
    }
}
