/*
 * Describes one game in a discount listing with thirteen fields tagged 1 to 13 for protostuff:
 * names, links, ids, version data, several info strings and a size. It is a plain mutable bean:
 * each setter stores its argument as given, and each getter returns the stored value. Every body,
 * the constructor included, sits between TraceWeaver.i and TraceWeaver.o calls with one id per
 * method. Only vId is a primitive; the other twelve fields are objects that stay null until set.
 */
package com.heytap.instant.game.web.proto.discount;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class DiscountGameDto {

    /**
     * Takes a Long, so null is allowed and kept; getAppId then returns null, and unboxing that to
     * long throws NullPointerException.
     */
    public void setAppId(Long appId) {
        TraceWeaver.i(67274);
        this.appId = appId;
        TraceWeaver.o(67274);
    }

    public void setCategoryInfo(String categoryInfo) {
        TraceWeaver.i(67292);
        this.categoryInfo = categoryInfo;
        TraceWeaver.o(67292);
    }

    public void setDiscountInfo(String discountInfo) {
        TraceWeaver.i(67294);
        this.discountInfo = discountInfo;
        TraceWeaver.o(67294);
    }

    /**
     * An Integer, so a value never set stays null and is distinct from 0.
     */
    public void setDownLoadInfo(Integer downLoadInfo) {
        TraceWeaver.i(67288);
        this.downLoadInfo = downLoadInfo;
        TraceWeaver.o(67288);
    }

    public void setIconUrl(String iconUrl) {
        TraceWeaver.i(67280);
        this.iconUrl = iconUrl;
        TraceWeaver.o(67280);
    }

    public void setLabelInfo(String labelInfo) {
        TraceWeaver.i(67290);
        this.labelInfo = labelInfo;
        TraceWeaver.o(67290);
    }

    public void setName(String name) {
        TraceWeaver.i(67272);
        this.name = name;
        TraceWeaver.o(67272);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(67276);
        this.pkgName = pkgName;
        TraceWeaver.o(67276);
    }

    /**
     * Stored as a Long with no check, so null and negative values pass through unchanged.
     */
    public void setSize(Long size) {
        TraceWeaver.i(67296);
        this.size = size;
        TraceWeaver.o(67296);
    }

    public void setUrl(String url) {
        TraceWeaver.i(67278);
        this.url = url;
        TraceWeaver.o(67278);
    }

    public void setVersionCode(Integer versionCode) {
        TraceWeaver.i(67284);
        this.versionCode = versionCode;
        TraceWeaver.o(67284);
    }

    public void setVersionName(String versionName) {
        TraceWeaver.i(67286);
        this.versionName = versionName;
        TraceWeaver.o(67286);
    }

    /**
     * vId is a primitive long, so unlike appId it reads 0 until set and cannot hold null.
     */
    public void setvId(long vId) {
        TraceWeaver.i(67282);
        this.vId = vId;
        TraceWeaver.o(67282);
    }

    public DiscountGameDto() {
        TraceWeaver.i(67270);
        TraceWeaver.o(67270);
    }

    public Long getAppId() {
        TraceWeaver.i(67273);
        Long appId = this.appId;
        TraceWeaver.o(67273);
        return appId;
    }

    public String getCategoryInfo() {
        TraceWeaver.i(67291);
        String categoryInfo = this.categoryInfo;
        TraceWeaver.o(67291);
        return categoryInfo;
    }

    public String getDiscountInfo() {
        TraceWeaver.i(67293);
        String discountInfo = this.discountInfo;
        TraceWeaver.o(67293);
        return discountInfo;
    }

    public Integer getDownLoadInfo() {
        TraceWeaver.i(67287);
        Integer downLoadInfo = this.downLoadInfo;
        TraceWeaver.o(67287);
        return downLoadInfo;
    }

    public String getIconUrl() {
        TraceWeaver.i(67279);
        String iconUrl = this.iconUrl;
        TraceWeaver.o(67279);
        return iconUrl;
    }

    public String getLabelInfo() {
        TraceWeaver.i(67289);
        String labelInfo = this.labelInfo;
        TraceWeaver.o(67289);
        return labelInfo;
    }

    public String getName() {
        TraceWeaver.i(67271);
        String name = this.name;
        TraceWeaver.o(67271);
        return name;
    }

    public String getPkgName() {
        TraceWeaver.i(67275);
        String pkgName = this.pkgName;
        TraceWeaver.o(67275);
        return pkgName;
    }

    public Long getSize() {
        TraceWeaver.i(67295);
        Long size = this.size;
        TraceWeaver.o(67295);
        return size;
    }

    public String getUrl() {
        TraceWeaver.i(67277);
        String url = this.url;
        TraceWeaver.o(67277);
        return url;
    }

    public Integer getVersionCode() {
        TraceWeaver.i(67283);
        Integer versionCode = this.versionCode;
        TraceWeaver.o(67283);
        return versionCode;
    }

    public String getVersionName() {
        TraceWeaver.i(67285);
        String versionName = this.versionName;
        TraceWeaver.o(67285);
        return versionName;
    }

    public long getvId() {
        TraceWeaver.i(67281);
        long vId = this.vId;
        TraceWeaver.o(67281);
        return vId;
    }

    /**
     * Tags here follow declaration order, but protostuff identifies fields only by these numbers,
     * so a new field needs an unused number and existing numbers must not shift.
     */
    @Tag(1)
    private String name;
    @Tag(2)
    private Long appId;
    @Tag(3)
    private String pkgName;
    @Tag(4)
    private String url;
    @Tag(5)
    private String iconUrl;
    @Tag(6)
    private long vId;
    @Tag(7)
    private Integer versionCode;
    @Tag(8)
    private String versionName;
    @Tag(9)
    private Integer downLoadInfo;
    @Tag(10)
    private String labelInfo;
    @Tag(11)
    private String categoryInfo;
    @Tag(12)
    private String discountInfo;
    @Tag(13)
    private Long size;

    @Override
    public String toString() {
        // Every String field is quoted, and downLoadInfo is quoted too. For example, name "Chess",
        // appId 7 and downLoadInfo 500 with nothing else set give DiscountGameDto{name='Chess',
        // appId=7, pkgName='null', url='null', iconUrl='null', vId=0, versionCode=null,
        // versionName='null', downLoadInfo='500', labelInfo='null', categoryInfo='null',
        // discountInfo='null', size=null}.
        TraceWeaver.i(67297);
        StringBuilder sb = new StringBuilder();
        sb.append("DiscountGameDto{");
        sb.append("name='");
        sb.append(this.name);
        sb.append('\'');
        sb.append(", appId=");
        sb.append(this.appId);
        sb.append(", pkgName='");
        sb.append(this.pkgName);
        sb.append('\'');
        sb.append(", url='");
        sb.append(this.url);
        sb.append('\'');
        sb.append(", iconUrl='");
        sb.append(this.iconUrl);
        sb.append('\'');
        sb.append(", vId=");
        // vId prints 0 rather than null when never set, because it is a primitive.
        sb.append(this.vId);
        sb.append(", versionCode=");
        sb.append(this.versionCode);
        sb.append(", versionName='");
        sb.append(this.versionName);
        sb.append('\'');
        sb.append(", downLoadInfo='");
        sb.append(this.downLoadInfo);
        sb.append('\'');
        sb.append(", labelInfo='");
        sb.append(this.labelInfo);
        sb.append('\'');
        sb.append(", categoryInfo='");
        sb.append(this.categoryInfo);
        sb.append('\'');
        sb.append(", discountInfo='");
        sb.append(this.discountInfo);
        sb.append('\'');
        sb.append(", size=");
        sb.append(this.size);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(67297);
        return result;
    }
}
