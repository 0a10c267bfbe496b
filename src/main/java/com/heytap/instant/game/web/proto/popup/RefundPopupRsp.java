/*
 * Adds a left and a right button, each a ButtonRsp, to the base popup response under protostuff
 * tags 101 and 102.
 */
package com.heytap.instant.game.web.proto.popup;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class RefundPopupRsp extends PopupRsp {
    /**
     * 左侧按钮交互
     */
    @Tag(101)
    private ButtonRsp leftButton;

    /**
     * 右侧按钮交互
     */
    @Tag(102)
    private ButtonRsp rightButton;

    /**
     * Stores the given ButtonRsp reference, not a copy, so later changes to that object show
     * through this response.
     */
    public void setLeftButton(ButtonRsp leftButton) {
        TraceWeaver.i(59808);
        this.leftButton = leftButton;
        TraceWeaver.o(59808);
    }

    public void setRightButton(ButtonRsp rightButton) {
        TraceWeaver.i(59816);
        this.rightButton = rightButton;
        TraceWeaver.o(59816);
    }

    @Override // com.heytap.instant.game.web.proto.popup.PopupRsp
    public String toString() {
        // Nests the parent text right after father= and then starts leftButton= with no separator,
        // for example RefundPopupRsp{father=PopupRsp{code=0, ...}leftButton=ButtonRsp{...},
        // rightButton=null}. A missing button prints as null.
        TraceWeaver.i(59820);
        StringBuilder sb = new StringBuilder();
        sb.append("RefundPopupRsp{father=");
        sb.append(super.toString());
        sb.append("leftButton=");
        sb.append(this.leftButton);
        sb.append(", rightButton=");
        sb.append(this.rightButton);
        sb.append('}');
        TraceWeaver.o(59820);
        return sb.toString();
    }

    public RefundPopupRsp() {
        TraceWeaver.i(59799);
        TraceWeaver.o(59799);
    }

    public ButtonRsp getLeftButton() {
        TraceWeaver.i(59803);
        ButtonRsp leftButton = this.leftButton;
        TraceWeaver.o(59803);
        return leftButton;
    }

    public ButtonRsp getRightButton() {
        TraceWeaver.i(59813);
        ButtonRsp rightButton = this.rightButton;
        TraceWeaver.o(59813);
        return rightButton;
    }
}
