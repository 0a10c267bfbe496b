/*
 * Describes one shared library in a native leak report: its name, build id, ELF version and path,
 * size, an issue flag, and the stack strings recorded for it. Fields use short Gson keys, and the
 * class is Serializable. An instance starts either from the no-arg constructor with placeholders,
 * then filled through Builder, or from the full constructor. Stacks can be appended in bulk or one
 * by one.
 */
package com.dalreren.perftest.nativeleak.bean;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class NativeSoItem implements Serializable {
    @SerializedName("son")
    private String soName;

    @SerializedName("bi")
    private String buildId;

    /**
     * The no-arg constructor does not set this, so it stays null unless setElfVersion is called,
     * and Gson then leaves out the "ef" key by default.
     */
    @SerializedName("ef")
    private String elfVersion;

    @SerializedName("ep")
    private String elfFilePath;

    @SerializedName("sz")
    private long size;

    @SerializedName("if")
    private int issueFlag;

    @SerializedName("st")
    private ArrayList<String> stacks;

    /**
     * Placeholder strings keep soName, buildId and elfFilePath non-null for printing and
     * serialization. stacks always starts as an empty list.
     */
    public NativeSoItem() {
        this.soName = "soName initialize";
        this.buildId = "buildId initialize";
        this.elfFilePath = "elfFilePath initialize";
        this.size = 0;
        this.issueFlag = 0;
        this.stacks = new ArrayList<>();
    }

    public static final class Builder {

        /**
         * Builder changes this single instance, and build hands out that same object each time.
         */
        NativeSoItem nativeSoItem;

        public Builder() {
            nativeSoItem = new NativeSoItem();
        }

        public NativeSoItem build() {
            return nativeSoItem;
        }

        public NativeSoItem.Builder setSoName(String soName) {
            this.nativeSoItem.soName = soName;
            return this;
        }

        public NativeSoItem.Builder setBuildId(String buildId) {
            this.nativeSoItem.buildId = buildId;
            return this;
        }

        public NativeSoItem.Builder setElfVersion(String elfVersion) {
            this.nativeSoItem.elfVersion = elfVersion;
            return this;
        }

        public NativeSoItem.Builder setElfFilePath(String elfFilePath) {
            this.nativeSoItem.elfFilePath = elfFilePath;
            return this;
        }

        public NativeSoItem.Builder setSize(long size) {
            this.nativeSoItem.size = size;
            return this;
        }

        public NativeSoItem.Builder setIssueFlag(int issueFlag) {
            this.nativeSoItem.issueFlag = issueFlag;
            return this;
        }

        public NativeSoItem.Builder setStacks(ArrayList<String> stacks) {
            // This appends to the stacks already present, so repeated calls add up. A null list
            // throws.
            this.nativeSoItem.stacks.addAll(stacks);
            return this;
        }

    }

    /**
     * Unlike the no-arg constructor, this sets elfVersion. Stacks still start empty and are filled
     * through addStacks.
     */
    public NativeSoItem(String soName, String buildId, String elfVersion, String elfFilePath, long size, int issueFlag) {
        this.soName = soName;
        this.buildId = buildId;
        this.elfVersion = elfVersion;
        this.elfFilePath = elfFilePath;
        this.size = size;
        this.issueFlag = issueFlag;
        this.stacks = new ArrayList<>();
    }


    public void addStacks(String stack) {
        this.stacks.add(stack);
    }

    public String getBuildId() {
        return buildId;
    }

    public String getElfFilePath() {
        return elfFilePath;
    }

    public String getElfVersion() {
        return elfVersion;
    }

    public int getIssueFlag() {
        return issueFlag;
    }

    public long getSize() {
        return size;
    }

    public String getSoName() {
        return soName;
    }

    /**
     * Returns the live list, so a caller's additions show up in toString and stacks2Json.
     */
    public ArrayList<String> getStacks() {
        return stacks;
    }


    /**
     * Gives a JSON string array, for example ["f1","f2"], or "[]" when there are no stacks.
     */
    public String stacks2Json() {
        Gson gson = new Gson();
        return gson.toJson(this.stacks);
    }

    @Override
    public String toString() {
        // elfVersion and issueFlag are left out of the text. base already ends with ";", and each
        // stack adds its own leading ";".
        String base = "soName:" + this.soName + ";"
                + "buildID:" + this.buildId + ";"
                + "elfFilePath:" + this.elfFilePath + ";"
                + "size:" + this.size + ";";
        StringBuilder builder = new StringBuilder();
        // With stacks ["f1","f2"], the tail becomes ";f1;f2", so the result ends "size:0;;f1;f2"
        // with a double separator after size.
        for (String stack : this.stacks) {
            builder.append(";").append(stack);
        }
        return base + builder.toString();
    }
}
