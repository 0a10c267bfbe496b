/*
 * A download record for one item that extends ResourceDto with a checksum, file size, icon
 * address, summary, download address, version name and package name, each with a setter and a
 * getter. The fields are declared after the first four setters, which Java allows because the
 * order of members in a class does not affect access to them. Every accessor encloses its work in
 * a matching TraceWeaver.i/o pair.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

public class GameItemDto extends ResourceDto {

    public void setVersionName(String versionName) {
        TraceWeaver.i(133279);
        this.versionName = versionName;
        TraceWeaver.o(133279);
    }

    public void setMd5(String md5) {
        TraceWeaver.i(133269);
        this.md5 = md5;
        TraceWeaver.o(133269);
    }

    public void setPackageName(String packageName) {
        TraceWeaver.i(133281);
        this.packageName = packageName;
        TraceWeaver.o(133281);
    }

    public void setDownloadUrl(String downloadUrl) {
        TraceWeaver.i(133277);
        this.downloadUrl = downloadUrl;
        TraceWeaver.o(133277);
    }

    /**
     * md5 is kept exactly as supplied, and this class applies no format or length check of its own
     * to it.
     */
    private String md5;
    /**
     * fileSize is a long, so values above Integer.MAX_VALUE (2,147,483,647) fit, such as
     * 3,000,000,000. It is 0 until setFileSize is called, and negative values are stored as given.
     */
    private long fileSize;
    private String iconUrl;
    private String summary;
    /**
     * The remaining strings are stored without parsing and are null until set. A malformed
     * downloadUrl or iconUrl is accepted here as it stands.
     */
    private String downloadUrl;
    private String versionName;
    private String packageName;

    public void setFileSize(long fileSize) {
        TraceWeaver.i(133273);
        this.fileSize = fileSize;
        TraceWeaver.o(133273);
    }

    public void setIconUrl(String iconUrl) {
        TraceWeaver.i(133275);
        this.iconUrl = iconUrl;
        TraceWeaver.o(133275);
    }

    public void setSummary(String summary) {
        TraceWeaver.i(133271);
        this.summary = summary;
        TraceWeaver.o(133271);
    }

    public GameItemDto() {
        TraceWeaver.i(133267);
        TraceWeaver.o(133267);
    }

    public String getVersionName() {
        TraceWeaver.i(133278);
        String result = versionName;
        TraceWeaver.o(133278);
        return result;
    }

    public String getMd5() {
        TraceWeaver.i(133268);
        String result = md5;
        TraceWeaver.o(133268);
        return result;
    }

    public String getPackageName() {
        TraceWeaver.i(133280);
        String result = packageName;
        TraceWeaver.o(133280);
        return result;
    }

    public String getDownloadUrl() {
        TraceWeaver.i(133276);
        String result = downloadUrl;
        TraceWeaver.o(133276);
        return result;
    }

    public long getFileSize() {
        TraceWeaver.i(133272);
        long result = fileSize;
        TraceWeaver.o(133272);
        return result;
    }

    public String getIconUrl() {
        TraceWeaver.i(133274);
        String result = iconUrl;
        TraceWeaver.o(133274);
        return result;
    }

    public String getSummary() {
        TraceWeaver.i(133270);
        String result = summary;
        TraceWeaver.o(133270);
        return result;
    }

}
