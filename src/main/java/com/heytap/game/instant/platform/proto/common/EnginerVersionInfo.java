/*
 * Describes an available version through the latest version string, a size, a download link, a
 * method string and a flag telling whether an update is needed. All values are stored and returned
 * without checks, with each accessor wrapped in TraceWeaver entry and exit calls. toString lists
 * all five fields.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class EnginerVersionInfo {
    @Tag(1)
    private String latestVerson;
    /**
     * size is text, not a number, so any format is accepted and callers that compare or add sizes
     * must parse it themselves.
     */
    @Tag(2)
    private String size;
    @Tag(3)
    private String downLoadLink;
    @Tag(4)
    private String enceryMethod;
    /**
     * The boolean defaults to false, so an object whose flag was never set reports that no update
     * is needed.
     */
    @Tag(5)
    private boolean isNeedUpdate;

    public void setDownLoadLink(String downLoadLink) {
        TraceWeaver.i(65819);
        this.downLoadLink = downLoadLink;
        TraceWeaver.o(65819);
    }

    public void setEnceryMethod(String enceryMethod) {
        TraceWeaver.i(65821);
        this.enceryMethod = enceryMethod;
        TraceWeaver.o(65821);
    }

    public void setLatestVerson(String latestVerson) {
        TraceWeaver.i(65815);
        this.latestVerson = latestVerson;
        TraceWeaver.o(65815);
    }

    /**
     * The accessor pair for the flag is setNeedUpdate and isNeedUpdate, with the is prefix dropped
     * from the setter. Under JavaBeans naming, the property is therefore needUpdate, not
     * isNeedUpdate.
     */
    public void setNeedUpdate(boolean isNeedUpdate) {
        TraceWeaver.i(65823);
        this.isNeedUpdate = isNeedUpdate;
        TraceWeaver.o(65823);
    }

    public void setSize(String size) {
        TraceWeaver.i(65817);
        this.size = size;
        TraceWeaver.o(65817);
    }

    public EnginerVersionInfo() {
        TraceWeaver.i(65813);
        TraceWeaver.o(65813);
    }

    public String getDownLoadLink() {
        TraceWeaver.i(65818);
        String downLoadLink = this.downLoadLink;
        TraceWeaver.o(65818);
        return downLoadLink;
    }

    public String getEnceryMethod() {
        TraceWeaver.i(65820);
        String enceryMethod = this.enceryMethod;
        TraceWeaver.o(65820);
        return enceryMethod;
    }

    public String getLatestVerson() {
        TraceWeaver.i(65814);
        String latestVerson = this.latestVerson;
        TraceWeaver.o(65814);
        return latestVerson;
    }

    public String getSize() {
        TraceWeaver.i(65816);
        String size = this.size;
        TraceWeaver.o(65816);
        return size;
    }

    public boolean isNeedUpdate() {
        TraceWeaver.i(65822);
        boolean isNeedUpdate = this.isNeedUpdate;
        TraceWeaver.o(65822);
        return isNeedUpdate;
    }

    /**
     * The flag prints unquoted as true or false, while the four strings are quoted.
     */
    @Override
    public String toString() {
        TraceWeaver.i(65824);
        StringBuilder sb = new StringBuilder();
        sb.append("EnginerVersionInfo{latestVerson='");
        sb.append(this.latestVerson);
        sb.append('\'');
        sb.append(", size='");
        sb.append(this.size);
        sb.append('\'');
        sb.append(", downLoadLink='");
        sb.append(this.downLoadLink);
        sb.append('\'');
        sb.append(", enceryMethod='");
        sb.append(this.enceryMethod);
        sb.append('\'');
        sb.append(", isNeedUpdate=");
        sb.append(this.isNeedUpdate);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(65824);
        return result;
    }
}
