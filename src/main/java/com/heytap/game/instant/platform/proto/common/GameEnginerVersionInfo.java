/*
 * Describes an available version in the same way as EnginerVersionInfo, but splits the version
 * into a code string and a name string, so it has six fields instead of five. The accessors store
 * and return values without checks inside TraceWeaver entry and exit pairs. toString prints every
 * field, with strings quoted and the flag bare.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * This class shares field names with EnginerVersionInfo but not tag numbers. size is tag 2 there
 * and tag 3 here, and isNeedUpdate is tag 5 there and tag 6 here, so bytes written from one class
 * would land in the wrong fields if read as the other.
 */
public class GameEnginerVersionInfo {
    /**
     * latestVersonCode is a String, so if versions are compared by it as text, "10" sorts before
     * "9" unless the value is parsed as a number first.
     */
    @Tag(1)
    private String latestVersonCode;
    @Tag(2)
    private String latestVersonName;
    @Tag(3)
    private String size;
    @Tag(4)
    private String downLoadLink;
    @Tag(5)
    private String enceryMethod;
    @Tag(6)
    private boolean isNeedUpdate;

    public void setDownLoadLink(String downLoadLink) {
        TraceWeaver.i(66410);
        this.downLoadLink = downLoadLink;
        TraceWeaver.o(66410);
    }

    public void setEnceryMethod(String enceryMethod) {
        TraceWeaver.i(66412);
        this.enceryMethod = enceryMethod;
        TraceWeaver.o(66412);
    }

    public void setLatestVersonCode(String latestVersonCode) {
        TraceWeaver.i(66404);
        this.latestVersonCode = latestVersonCode;
        TraceWeaver.o(66404);
    }

    public void setLatestVersonName(String latestVersonName) {
        TraceWeaver.i(66406);
        this.latestVersonName = latestVersonName;
        TraceWeaver.o(66406);
    }

    /**
     * Uses the same accessor naming as the other version class: setNeedUpdate pairs with
     * isNeedUpdate, and the flag stays false until set.
     */
    public void setNeedUpdate(boolean isNeedUpdate) {
        TraceWeaver.i(66414);
        this.isNeedUpdate = isNeedUpdate;
        TraceWeaver.o(66414);
    }

    public void setSize(String size) {
        TraceWeaver.i(66408);
        this.size = size;
        TraceWeaver.o(66408);
    }

    /**
     * Leaves every string null and the flag false.
     */
    public GameEnginerVersionInfo() {
        TraceWeaver.i(66402);
        TraceWeaver.o(66402);
    }

    public String getDownLoadLink() {
        TraceWeaver.i(66409);
        String downLoadLink = this.downLoadLink;
        TraceWeaver.o(66409);
        return downLoadLink;
    }

    public String getEnceryMethod() {
        TraceWeaver.i(66411);
        String enceryMethod = this.enceryMethod;
        TraceWeaver.o(66411);
        return enceryMethod;
    }

    public String getLatestVersonCode() {
        TraceWeaver.i(66403);
        String latestVersonCode = this.latestVersonCode;
        TraceWeaver.o(66403);
        return latestVersonCode;
    }

    public String getLatestVersonName() {
        TraceWeaver.i(66405);
        String latestVersonName = this.latestVersonName;
        TraceWeaver.o(66405);
        return latestVersonName;
    }

    public String getSize() {
        TraceWeaver.i(66407);
        String size = this.size;
        TraceWeaver.o(66407);
        return size;
    }

    public boolean isNeedUpdate() {
        TraceWeaver.i(66413);
        boolean isNeedUpdate = this.isNeedUpdate;
        TraceWeaver.o(66413);
        return isNeedUpdate;
    }

    @Override
    public String toString() {
        TraceWeaver.i(66415);
        StringBuilder sb = new StringBuilder();
        sb.append("GameEnginerVersionInfo{latestVersonCode='");
        sb.append(this.latestVersonCode);
        sb.append('\'');
        sb.append(", latestVersonName='");
        sb.append(this.latestVersonName);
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
        TraceWeaver.o(66415);
        return result;
    }
}
