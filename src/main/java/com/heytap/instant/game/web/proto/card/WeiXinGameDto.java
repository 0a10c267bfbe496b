/*
 * Carries one mini-program game record on top of GameDto as a protostuff message whose own fields
 * are keyed by @Tag numbers 151 to 163. Each setter and getter only stores or reads its field,
 * between a TraceWeaver.i call and a TraceWeaver.o call that pass the same numeric id. No
 * validation or defaults are applied, so whatever a caller sets is exactly what later readers and
 * toString see.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Date;

/**
 * Protostuff's runtime schema also serializes the inherited GameDto fields, so any new field needs
 * a tag unused in both classes. An existing tag must keep its number or older payloads will be
 * misread. wxAppId is declared out of order with tag 153; the wire identity comes from the tag,
 * not from the declaration order.
 */
public class WeiXinGameDto extends GameDto{

    /**
     * 小程序id
     */
    @Tag(151)
    private String appletId;

    /**
     * 微信小程序名称
     */
    @Tag(152)
    private String wxAppName;

    /**
     * 图片地址
     */
    @Tag(154)
    private String imageLink;

    /**
     * 封面描述
     */
    @Tag(155)
    private String imageDesc;

    /**
     * 原小程序状态
     */
    @Tag(156)
    private Integer beforeAppletStatus;

    /**
     * 新小程序状态
     */
    @Tag(157)
    private Integer appletStatus;

    /**
     * 备注
     */
    @Tag(158)
    private String auditDesc;

    /**
     * 是否已添加桌面快捷方式
     */
    @Tag(159)
    private String isShortcut;

    /**
     * 微信appid
     */
    @Tag(153)
    private String wxAppId;

    /**
     * 创建时间
     */
    @Tag(160)
    private Date createTime;

    /**
     * 更新时间
     */
    @Tag(161)
    private Date updateTime;

    /**
     * 操作人id
     */
    @Tag(162)
    private String operatorId;

    /**
     * 操作人姓名
     */
    @Tag(163)
    private String operatorName;

    
    /**
     * Stores the value as given, null and empty included. Each accessor in this class passes its
     * own distinct id to both TraceWeaver calls.
     */
    public void setAppletId(String appletId) {
        TraceWeaver.i(67218);
        this.appletId = appletId;
        TraceWeaver.o(67218);
    }

    
    /**
     * Setting appletStatus leaves beforeAppletStatus untouched, so a caller recording a status
     * change has to set both. Neither value is range-checked.
     */
    public void setAppletStatus(Integer appletStatus) {
        TraceWeaver.i(67230);
        this.appletStatus = appletStatus;
        TraceWeaver.o(67230);
    }

    
    public void setAuditDesc(String auditDesc) {
        TraceWeaver.i(67232);
        this.auditDesc = auditDesc;
        TraceWeaver.o(67232);
    }

    
    public void setBeforeAppletStatus(Integer beforeAppletStatus) {
        TraceWeaver.i(67228);
        this.beforeAppletStatus = beforeAppletStatus;
        TraceWeaver.o(67228);
    }

    
    /**
     * The Date reference itself is kept, so a later change to the caller's Date object also shows
     * up here.
     */
    public void setCreateTime(Date createTime) {
        TraceWeaver.i(67236);
        this.createTime = createTime;
        TraceWeaver.o(67236);
    }

    
    public void setImageDesc(String imageDesc) {
        TraceWeaver.i(67226);
        this.imageDesc = imageDesc;
        TraceWeaver.o(67226);
    }

    
    public void setImageLink(String imageLink) {
        TraceWeaver.i(67222);
        this.imageLink = imageLink;
        TraceWeaver.o(67222);
    }

    
    /**
     * The flag is a String rather than a boolean, so any text, including null, is kept as is.
     */
    public void setIsShortcut(String isShortcut) {
        TraceWeaver.i(67234);
        this.isShortcut = isShortcut;
        TraceWeaver.o(67234);
    }

    
    public void setOperatorId(String operatorId) {
        TraceWeaver.i(67240);
        this.operatorId = operatorId;
        TraceWeaver.o(67240);
    }

    
    public void setOperatorName(String operatorName) {
        TraceWeaver.i(67242);
        this.operatorName = operatorName;
        TraceWeaver.o(67242);
    }

    
    public void setUpdateTime(Date updateTime) {
        TraceWeaver.i(67238);
        this.updateTime = updateTime;
        TraceWeaver.o(67238);
    }

    
    public void setWxAppId(String wxAppId) {
        TraceWeaver.i(67224);
        this.wxAppId = wxAppId;
        TraceWeaver.o(67224);
    }

    
    public void setWxAppName(String wxAppName) {
        TraceWeaver.i(67220);
        this.wxAppName = wxAppName;
        TraceWeaver.o(67220);
    }

    /**
     * The implicit GameDto no-arg constructor runs first. Every field declared here starts as
     * null.
     */
    public WeiXinGameDto(){
        TraceWeaver.i(67216);
        TraceWeaver.o(67216);
    }

    
    /**
     * The field is copied into a local before TraceWeaver.o, so the exit call runs after the read
     * and before the return. The getter returns null when the field was never set.
     */
    public String getAppletId() {
        TraceWeaver.i(67217);
        String appletId = this.appletId;
        TraceWeaver.o(67217);
        return appletId;
    }

    
    public Integer getAppletStatus() {
        TraceWeaver.i(67229);
        Integer appletStatus = this.appletStatus;
        TraceWeaver.o(67229);
        return appletStatus;
    }

    
    public String getAuditDesc() {
        TraceWeaver.i(67231);
        String auditDesc = this.auditDesc;
        TraceWeaver.o(67231);
        return auditDesc;
    }

    
    public Integer getBeforeAppletStatus() {
        TraceWeaver.i(67227);
        Integer beforeAppletStatus = this.beforeAppletStatus;
        TraceWeaver.o(67227);
        return beforeAppletStatus;
    }

    
    /**
     * Returns the stored Date reference, not a copy.
     */
    public Date getCreateTime() {
        TraceWeaver.i(67235);
        Date createTime = this.createTime;
        TraceWeaver.o(67235);
        return createTime;
    }

    
    public String getImageDesc() {
        TraceWeaver.i(67225);
        String imageDesc = this.imageDesc;
        TraceWeaver.o(67225);
        return imageDesc;
    }

    
    public String getImageLink() {
        TraceWeaver.i(67221);
        String imageLink = this.imageLink;
        TraceWeaver.o(67221);
        return imageLink;
    }

    
    public String getIsShortcut() {
        TraceWeaver.i(67233);
        String isShortcut = this.isShortcut;
        TraceWeaver.o(67233);
        return isShortcut;
    }

    
    public String getOperatorId() {
        TraceWeaver.i(67239);
        String operatorId = this.operatorId;
        TraceWeaver.o(67239);
        return operatorId;
    }

    
    public String getOperatorName() {
        TraceWeaver.i(67241);
        String operatorName = this.operatorName;
        TraceWeaver.o(67241);
        return operatorName;
    }

    
    public Date getUpdateTime() {
        TraceWeaver.i(67237);
        Date updateTime = this.updateTime;
        TraceWeaver.o(67237);
        return updateTime;
    }

    
    public String getWxAppId() {
        TraceWeaver.i(67223);
        String wxAppId = this.wxAppId;
        TraceWeaver.o(67223);
        return wxAppId;
    }

    
    public String getWxAppName() {
        TraceWeaver.i(67219);
        String wxAppName = this.wxAppName;
        TraceWeaver.o(67219);
        return wxAppName;
    }

    /**
     * Lists this class's own fields except wxAppId. Inherited GameDto fields are not printed.
     */
    @Override
    public String toString() {
        TraceWeaver.i(67243);
        // Null values print as the text null, quoted like the rest for string and date fields. For
        // example, with only appletId "a1" set, the result begins WeiXinAppInfoDto{,
        // appletId='a1', wxAppName='null', imageLink=null, imageDesc='null',
        // beforeAppletStatus=null. imageLink is the one String here printed without quotes.
        String result = "WeiXinAppInfoDto{" +
                ", appletId='" + this.appletId + '\'' +
                ", wxAppName='" + this.wxAppName + '\'' +
                ", imageLink=" + this.imageLink +
                ", imageDesc='" + this.imageDesc + '\'' +
                ", beforeAppletStatus=" + this.beforeAppletStatus +
                ", appletStatus=" + this.appletStatus +
                ", auditDesc='" + this.auditDesc + '\'' +
                ", isShortcut='" + this.isShortcut + '\'' +
                ", createTime='" + this.createTime + '\'' +
                ", updateTime='" + this.updateTime + '\'' +
                ", operatorId='" + this.operatorId + '\'' +
                ", operatorName='" + this.operatorName + '\'' +
                '}';
        TraceWeaver.o(67243);
        return result;
    }
}
