/*
 * Carries a quit-guide request of eight fields, each bound to a fixed protostuff tag and
 * documented for Swagger through @ApiModelProperty. Callers fill it through the setters and read
 * it back through the getters. No method checks or changes a value, so every field may stay null.
 * Each accessor wraps its body in a TraceWeaver.i and TraceWeaver.o pair that share one number per
 * method.
 */
package com.heytap.instant.game.web.proto.quitguide;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("QuitGuideReq(\ufffd?出引导req)")
public class QuitGuideReq {

    /**
     * Tag numbers 1 to 8 fix each field's place in the protostuff encoding, so changing or reusing
     * one makes data encoded earlier decode into the wrong field.
     */
    @Tag(1)
    @ApiModelProperty(value = "游戏id", example = "123456")
    private Integer appId;
    @Tag(2)
    @ApiModelProperty(value = "游戏包名", example = "com.***.***")
    private String pkgName;
    @Deprecated
    @Tag(3)
    @ApiModelProperty(value = "token", example = "token")
    private String token;
    /**
     * playDuration is a Long, so a missing duration stays null rather than 0; the example value
     * 1000 carries no unit here.
     */
    @Tag(4)
    @ApiModelProperty(value = "游戏时长", example = "1000")
    private Long playDuration;
    @Tag(5)
    @ApiModelProperty(value = "请求个数", example = "6")
    private Integer size;
    @Tag(6)
    @ApiModelProperty(value = "启动渠道来源", example = "6")
    private String openChannelId;
    @Tag(7)
    @ApiModelProperty(value = "全搜引擎版本\ufffd?", example = "6")
    private String searchVersion;
    @Tag(8)
    @ApiModelProperty(value = "大厅token", example = "6")
    private String platToken;

    public void setAppId(Integer appId) {
        TraceWeaver.i(63185);
        this.appId = appId;
        TraceWeaver.o(63185);
    }

    public void setOpenChannelId(String openChannelId) {
        TraceWeaver.i(63206);
        this.openChannelId = openChannelId;
        TraceWeaver.o(63206);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(63192);
        this.pkgName = pkgName;
        TraceWeaver.o(63192);
    }

    public void setPlatToken(String platToken) {
        TraceWeaver.i(63220);
        this.platToken = platToken;
        TraceWeaver.o(63220);
    }

    public void setPlayDuration(Long playDuration) {
        TraceWeaver.i(63200);
        this.playDuration = playDuration;
        TraceWeaver.o(63200);
    }

    public void setSearchVersion(String searchVersion) {
        TraceWeaver.i(63212);
        this.searchVersion = searchVersion;
        TraceWeaver.o(63212);
    }

    public void setSize(Integer size) {
        TraceWeaver.i(63180);
        this.size = size;
        TraceWeaver.o(63180);
    }

    public void setToken(String token) {
        TraceWeaver.i(63196);
        this.token = token;
        TraceWeaver.o(63196);
    }

    public QuitGuideReq() {
        TraceWeaver.i(63176);
        TraceWeaver.o(63176);
    }

    /**
     * Each getter copies the field into a local before the closing TraceWeaver.o call, so the
     * return happens after that call, and a null field is returned as null with no default.
     */
    public Integer getAppId() {
        TraceWeaver.i(63184);
        Integer appId = this.appId;
        TraceWeaver.o(63184);
        return appId;
    }

    public String getOpenChannelId() {
        TraceWeaver.i(63203);
        String openChannelId = this.openChannelId;
        TraceWeaver.o(63203);
        return openChannelId;
    }

    public String getPkgName() {
        TraceWeaver.i(63188);
        String pkgName = this.pkgName;
        TraceWeaver.o(63188);
        return pkgName;
    }

    public String getPlatToken() {
        TraceWeaver.i(63215);
        String platToken = this.platToken;
        TraceWeaver.o(63215);
        return platToken;
    }

    public Long getPlayDuration() {
        TraceWeaver.i(63199);
        Long playDuration = this.playDuration;
        TraceWeaver.o(63199);
        return playDuration;
    }

    public String getSearchVersion() {
        TraceWeaver.i(63209);
        String searchVersion = this.searchVersion;
        TraceWeaver.o(63209);
        return searchVersion;
    }

    public Integer getSize() {
        TraceWeaver.i(63179);
        Integer size = this.size;
        TraceWeaver.o(63179);
        return size;
    }

    public String getToken() {
        TraceWeaver.i(63193);
        String token = this.token;
        TraceWeaver.o(63193);
        return token;
    }

    @Override
    public String toString() {
        TraceWeaver.i(63222);
        // Only pkgName and token are wrapped in single quotes, so with both pkgName and
        // openChannelId null the text reads pkgName='null' and openChannelId=null.
        String text = "QuitGuideReq{appId=" + this.appId + ", pkgName='" + this.pkgName + '\'' + ", token='" + this.token + '\'' + ", playDuration=" + this.playDuration + ", size=" + this.size + ", openChannelId=" + this.openChannelId + ", searchVersion=" + this.searchVersion + ", platToken=" + this.platToken + '}';
        TraceWeaver.o(63222);
        return text;
    }
}
