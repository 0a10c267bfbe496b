/*
 * Holds the data for one native leak report and turns it to and from JSON with Gson, using short
 * serialized keys. The data is the launch ID, total leaked size, mark id and type, leak type, and
 * the shared-library items involved. An instance starts either from the no-arg constructor with
 * placeholder values, then filled through Builder, or from the full constructor. The stamp field
 * comes from BaseIssue. Library items can be replaced from a JSON string, appended as a list, or
 * added one at a time.
 */
package com.dalreren.perftest.nativeleak.bean;

import com.dalreren.perftest.upload.bean.BaseIssue;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

public final class NativeLeakIssue extends BaseIssue {
    @SerializedName("li")
    private String launchId;

    @SerializedName("ts")
    private long totalSize;

    /**
     * 标签 id
     */
    @SerializedName("mi")
    private String markId;

    /**
     * 泄漏类型
     */
    @SerializedName("lt")
    private int leakType;

    /**
     * Both constructors start this as an empty list. The JSON setter in Builder replaces it, and
     * Gson returns null for null or empty input, so a later addSoItem would then throw
     * NullPointerException.
     */
    @SerializedName("sia")
    private ArrayList<NativeSoItem> soItemArrayList;

    /**
     * Uses its own key "mt", distinct from markId's "mi".
     */
    @SerializedName("mt")
    private int markType;

    /**
     * The ordinals run from 0 in declaration order. kDefault is 0, which matches the default value
     * given to markType.
     */
    enum MarkType {
        kDefault,
        kSceneMark,
        kManualMark,
    }

    enum LeakType {
        kIssueDefault,
        kIssueSingleThreshold,
        kIssueTotalScene,
    }

    /**
     * Non-null placeholders let an issue built without setLaunchId or setMarkId still print, and
     * still serialize those keys, because Gson leaves out null fields by default.
     */
    public NativeLeakIssue() {
        launchId = "launch initialize";
        totalSize = 0;
        soItemArrayList = new ArrayList<>();
        markType = 0;
        markId = "markId initialize";
        leakType = 0;
    }

    public static final class Builder {
        /**
         * Every setter changes this one instance, and build returns that same object. Any setter
         * call after build therefore also changes the issue already returned.
         */
        NativeLeakIssue nativeLeakIssue;

        public Builder() {
            nativeLeakIssue = new NativeLeakIssue();
        }

        public NativeLeakIssue build() {
            return nativeLeakIssue;
        }

        public Builder setLaunchId(String launchId) {
            this.nativeLeakIssue.launchId = launchId;
            return this;
        }

        public Builder setLeakType(int leakType) {
            this.nativeLeakIssue.leakType = leakType;
            return this;
        }

        public Builder setMarkId(String markId) {
            this.nativeLeakIssue.markId = markId;
            return this;
        }

        public Builder setMarkType(int markType) {
            this.nativeLeakIssue.markType = markType;
            return this;
        }

        public Builder setSoItemArrayList(String soItemJson) {
            Gson gson = new Gson();
            // This replaces the whole list, dropping any items added before. For a List type, Gson
            // builds an ArrayList, which fits the field.
            this.nativeLeakIssue.soItemArrayList =
                    gson.fromJson(soItemJson, new TypeToken<List<NativeSoItem>>() {
                    }.getType());
            return this;
        }

        public Builder setSoItemArrayList(ArrayList<NativeSoItem> list) {
            // This appends rather than replaces, so calling it twice with lists of 2 and 3 items
            // leaves 5. A null argument throws.
            this.nativeLeakIssue.soItemArrayList.addAll(list);
            return this;
        }

        public Builder setStamp(long stamp) {
            // stamp is inherited from BaseIssue and is not set by either constructor here.
            this.nativeLeakIssue.stamp = stamp;
            return this;
        }

        public Builder setTotalSize(long totalSize) {
            this.nativeLeakIssue.totalSize = totalSize;
            return this;
        }
    }


    public NativeLeakIssue(String launchId, long totalSize, int markType, String markId, int leakType) {
        this.launchId = launchId;
        this.totalSize = totalSize;
        this.markId = markId;
        this.markType = markType;
        this.leakType = leakType;
        this.soItemArrayList = new ArrayList<>();
    }

    public void addSoItem(NativeSoItem nativeSoItem) {
        this.soItemArrayList.add(nativeSoItem);
    }

    public String getLaunchId() {
        return launchId;
    }

    public int getLeakType() {
        return leakType;
    }

    public String getMarkId() {
        return markId;
    }

    public int getMarkType() {
        return markType;
    }

    /**
     * Returns the live list, so changes the caller makes also change this issue and its serialized
     * form.
     */
    public ArrayList<NativeSoItem> getSoItemArrayList() {
        return soItemArrayList;
    }

    /**
     * Gives the same JSON array as soItemList2Json, for example "[]" for a new issue.
     */
    public String getSoItemJson() {
        Gson gson = new Gson();
        return gson.toJson(soItemArrayList);
    }

    public long getStamp() {
        return stamp;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setLeakTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String soItemList2Json() {
        Gson gson = new Gson();

        return gson.toJson(this.soItemArrayList);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The text leaves out markType and stamp, and includes the library items as JSON.
        builder.append("launchID:").append(launchId).append(";")
                .append("totolSize:").append(totalSize).append(";")
                .append("markId:").append(markId).append(";")
                .append("leakType:").append(leakType).append(";")
                .append("soItemListJson:").append(this.soItemList2Json());
        return builder.toString();
    }

}
