/*
 * Holds the result of a pre-launch check: a show-popup flag plus a popup code and description,
 * encoded by protostuff under tags 1 to 3. Each accessor is wrapped in a TraceWeaver.i/o pair, and
 * the class has no toString of its own.
 */
package com.heytap.instant.game.web.proto.engin.validate;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class LaunchRpkPreValidateRetDto {

    /**
     * This is a boxed Boolean with three states: true, false, and null when never set. Test it
     * with Boolean.TRUE.equals rather than unboxing it.
     */
    @Tag(1)
    private Boolean showPopup;

    @Tag(2)
    private String popupCode;

    @Tag(3)
    private String popupDesc;

    public LaunchRpkPreValidateRetDto() {
        TraceWeaver.i(68460);
        TraceWeaver.o(68460);
    }

    public Boolean getShowPopup() {
        TraceWeaver.i(68461);
        Boolean showPopup = this.showPopup;
        TraceWeaver.o(68461);
        return showPopup;
    }

    public String getPopupCode() {
        TraceWeaver.i(68463);
        String popupCode = this.popupCode;
        TraceWeaver.o(68463);
        return popupCode;
    }

    public String getPopupDesc() {
        TraceWeaver.i(68465);
        String popupDesc = this.popupDesc;
        TraceWeaver.o(68465);
        return popupDesc;
    }

    public void setShowPopup(Boolean showPopup) {
        TraceWeaver.i(68462);
        this.showPopup = showPopup;
        TraceWeaver.o(68462);
    }

    public void setPopupCode(String popupCode) {
        TraceWeaver.i(68464);
        this.popupCode = popupCode;
        TraceWeaver.o(68464);
    }

    public void setPopupDesc(String popupDesc) {
        TraceWeaver.i(68466);
        this.popupDesc = popupDesc;
        TraceWeaver.o(68466);
    }
}
