/*
 * Holds a banner's picture URL, jump content, ods id and jump URL as four String fields tagged 1
 * to 4 for protostuff. Each accessor and the constructor run between TraceWeaver.i and
 * TraceWeaver.o calls that share a per-method id, and toString quotes all four values.
 */
package com.heytap.instant.game.web.proto.discount;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class DiscountZoneBannerDto {

    /**
     * No check on the value; empty and null strings are both stored as given.
     */
    public void setJumpContent(String jumpContent) {
        TraceWeaver.i(67921);
        this.jumpContent = jumpContent;
        TraceWeaver.o(67921);
    }

    public void setJumpUrl(String jumpUrl) {
        TraceWeaver.i(67925);
        this.jumpUrl = jumpUrl;
        TraceWeaver.o(67925);
    }

    public void setOdsId(String odsId) {
        TraceWeaver.i(67923);
        this.odsId = odsId;
        TraceWeaver.o(67923);
    }

    public void setPicUrl(String picUrl) {
        TraceWeaver.i(67919);
        this.picUrl = picUrl;
        TraceWeaver.o(67919);
    }

    public DiscountZoneBannerDto() {
        TraceWeaver.i(67917);
        TraceWeaver.o(67917);
    }

    public String getJumpContent() {
        TraceWeaver.i(67920);
        String jumpContent = this.jumpContent;
        TraceWeaver.o(67920);
        return jumpContent;
    }

    public String getJumpUrl() {
        TraceWeaver.i(67924);
        String jumpUrl = this.jumpUrl;
        TraceWeaver.o(67924);
        return jumpUrl;
    }

    public String getOdsId() {
        TraceWeaver.i(67922);
        String odsId = this.odsId;
        TraceWeaver.o(67922);
        return odsId;
    }

    public String getPicUrl() {
        TraceWeaver.i(67918);
        String picUrl = this.picUrl;
        TraceWeaver.o(67918);
        return picUrl;
    }

    /**
     * Declaration order matches tag order here, but protostuff goes only by the tags. Reordering
     * these lines leaves the serialized form unchanged, while renumbering a tag changes it.
     */
    @Tag(1)
    private String picUrl;
    @Tag(2)
    private String jumpContent;
    @Tag(3)
    private String odsId;
    @Tag(4)
    private String jumpUrl;

    @Override
    public String toString() {
        // For example, picUrl "a.png" with the others unset prints
        // DiscountZoneBannerDto{picUrl='a.png', jumpContent='null', odsId='null', jumpUrl='null'};
        // a null field and the literal string null look the same here.
        TraceWeaver.i(67926);
        StringBuilder sb = new StringBuilder();
        sb.append("DiscountZoneBannerDto{picUrl='");
        sb.append(this.picUrl);
        sb.append('\'');
        sb.append(", jumpContent='");
        sb.append(this.jumpContent);
        sb.append('\'');
        sb.append(", odsId='");
        sb.append(this.odsId);
        sb.append('\'');
        sb.append(", jumpUrl='");
        sb.append(this.jumpUrl);
        sb.append('\'');
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(67926);
        return result;
    }
}
