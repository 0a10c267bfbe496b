/*
 * Adds a single ButtonRsp to the base popup response under protostuff tag 101.
 */
package com.heytap.instant.game.web.proto.popup;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class TextPopupRsp extends PopupRsp {
    /**
     * 按钮交互
     */
    @Tag(101)
    private ButtonRsp buttonRsp;

    /**
     * The button reference is kept as given, not copied.
     */
    public void setButtonRsp(ButtonRsp buttonRsp) {
        TraceWeaver.i(52369);
        this.buttonRsp = buttonRsp;
        TraceWeaver.o(52369);
    }

    @Override // com.heytap.instant.game.web.proto.popup.PopupRsp
    public String toString() {
        // With no button set this gives TextPopupRsp{father=PopupRsp{...}buttonRsp=null}.
        // Otherwise the button's own toString text is nested in that place.
        TraceWeaver.i(52373);
        StringBuilder sb = new StringBuilder();
        sb.append("TextPopupRsp{father=");
        sb.append(super.toString());
        sb.append("buttonRsp=");
        sb.append(this.buttonRsp);
        sb.append('}');
        TraceWeaver.o(52373);
        return sb.toString();
    }

    public TextPopupRsp() {
        TraceWeaver.i(52355);
        TraceWeaver.o(52355);
    }

    public ButtonRsp getButtonRsp() {
        TraceWeaver.i(52360);
        ButtonRsp buttonRsp = this.buttonRsp;
        TraceWeaver.o(52360);
        return buttonRsp;
    }
}
