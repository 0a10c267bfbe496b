/*
 * Extends the base popup response with an image URL, a package name and an app id for the
 * subscribed app, under protostuff tags 101 to 103, above the 1 to 6 used by PopupRsp. The class
 * only stores and returns these values and never checks them against one another.
 */
package com.heytap.instant.game.web.proto.popup;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class SubscribePopupRsp extends PopupRsp {
    /**
     * 图片url
     */
    @Tag(101)
    private String picUrl;
    /**
     * 预约应用包名
     */
    @Tag(102)
    private String subscribePkgName;
    /**
     * 预约应用id
     */
    @Tag(103)
    private Long subscribeAppId;

    public void setPicUrl(String picUrl) {
        TraceWeaver.i(59847);
        this.picUrl = picUrl;
        TraceWeaver.o(59847);
    }

    /**
     * The app id is a boxed Long, so an unset id stays null and prints as null rather than 0.
     */
    public void setSubscribeAppId(Long subscribeAppId) {
        TraceWeaver.i(59859);
        this.subscribeAppId = subscribeAppId;
        TraceWeaver.o(59859);
    }

    public void setSubscribePkgName(String subscribePkgName) {
        TraceWeaver.i(59852);
        this.subscribePkgName = subscribePkgName;
        TraceWeaver.o(59852);
    }

    @Override // com.heytap.instant.game.web.proto.popup.PopupRsp
    public String toString() {
        // As in the other popup subclasses, the parent text follows father= with no comma before
        // picUrl, for example SubscribePopupRsp{father=PopupRsp{...}picUrl='u',
        // subscribePkgName='p', subscribeAppId=5}.
        TraceWeaver.i(59861);
        StringBuilder sb = new StringBuilder();
        sb.append("SubscribePopupRsp{father=");
        sb.append(super.toString());
        sb.append("picUrl='");
        sb.append(this.picUrl);
        sb.append('\'');
        sb.append(", subscribePkgName='");
        sb.append(this.subscribePkgName);
        sb.append('\'');
        sb.append(", subscribeAppId=");
        sb.append(this.subscribeAppId);
        sb.append('}');
        TraceWeaver.o(59861);
        return sb.toString();
    }

    public SubscribePopupRsp() {
        TraceWeaver.i(59840);
        TraceWeaver.o(59840);
    }

    public String getPicUrl() {
        TraceWeaver.i(59845);
        String picUrl = this.picUrl;
        TraceWeaver.o(59845);
        return picUrl;
    }

    public Long getSubscribeAppId() {
        TraceWeaver.i(59855);
        Long subscribeAppId = this.subscribeAppId;
        TraceWeaver.o(59855);
        return subscribeAppId;
    }

    public String getSubscribePkgName() {
        TraceWeaver.i(59849);
        String subscribePkgName = this.subscribePkgName;
        TraceWeaver.o(59849);
        return subscribePkgName;
    }
}
