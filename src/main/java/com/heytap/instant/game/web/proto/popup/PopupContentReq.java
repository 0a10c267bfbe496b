/*
 * Request carrying only a popup id, as a protostuff message with tag 1; the id uses the same Long
 * type as PopupRsp.popupId.
 */
package com.heytap.instant.game.web.proto.popup;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class PopupContentReq {
    /**
     * 弹窗id
     */
    @Tag(1)
    private Long popupId;

    public void setPopupId(Long popupId) {
        TraceWeaver.i(64090);
        this.popupId = popupId;
        TraceWeaver.o(64090);
    }

    public PopupContentReq() {
        TraceWeaver.i(64086);
        TraceWeaver.o(64086);
    }

    public Long getPopupId() {
        TraceWeaver.i(64088);
        Long popupId = this.popupId;
        TraceWeaver.o(64088);
        return popupId;
    }

    @Override // java.lang.Object
    public String toString() {
        // For popupId 15 this yields PopupContentReq{popupId=15}, and an unset id yields
        // PopupContentReq{popupId=null}, since the boxed Long is appended as an object.
        TraceWeaver.i(64094);
        StringBuilder sb = new StringBuilder();
        sb.append("PopupContentReq{popupId=");
        sb.append(this.popupId);
        sb.append('}');
        TraceWeaver.o(64094);
        return sb.toString();
    }
}
