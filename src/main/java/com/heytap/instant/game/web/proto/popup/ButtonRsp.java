/*
 * Holds one popup button as a protostuff message: an Integer type, the label text and the jump
 * content, under tags 1 to 3. The constructor and each accessor wrap their body in a TraceWeaver.i
 * and TraceWeaver.o pair that share one number. Getters read the field into a local first, so the
 * closing call runs before the value is returned.
 */
package com.heytap.instant.game.web.proto.popup;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ButtonRsp {
    /**
     * 按钮类型
     */
    @Tag(1)
    private Integer type;

    /**
     * 按钮显示
     */
    @Tag(2)
    private String buttonName;

    /**
     * 跳转内容
     */
    @Tag(3)
    private String jumpContent;

    public void setButtonName(String buttonName) {
        TraceWeaver.i(66193);
        this.buttonName = buttonName;
        TraceWeaver.o(66193);
    }

    public void setJumpContent(String jumpContent) {
        TraceWeaver.i(66195);
        this.jumpContent = jumpContent;
        TraceWeaver.o(66195);
    }

    public void setType(Integer type) {
        TraceWeaver.i(66191);
        this.type = type;
        TraceWeaver.o(66191);
    }

    public ButtonRsp() {
        TraceWeaver.i(66189);
        TraceWeaver.o(66189);
    }

    public String getButtonName() {
        TraceWeaver.i(66192);
        String buttonName = this.buttonName;
        TraceWeaver.o(66192);
        return buttonName;
    }

    public String getJumpContent() {
        TraceWeaver.i(66194);
        String jumpContent = this.jumpContent;
        TraceWeaver.o(66194);
        return jumpContent;
    }

    public Integer getType() {
        TraceWeaver.i(66190);
        Integer type = this.type;
        TraceWeaver.o(66190);
        return type;
    }

    @Override // java.lang.Object
    public String toString() {
        // Produces, for example, ButtonRsp{type=1, buttonName='OK', jumpContent='null'} when
        // jumpContent is unset, because StringBuilder.append writes a null reference as the text
        // null. The two string fields are single-quoted and type is not.
        TraceWeaver.i(66196);
        StringBuilder sb = new StringBuilder();
        sb.append("ButtonRsp{type=");
        sb.append(this.type);
        sb.append(", buttonName='");
        sb.append(this.buttonName);
        sb.append('\'');
        sb.append(", jumpContent='");
        sb.append(this.jumpContent);
        sb.append('\'');
        sb.append('}');
        TraceWeaver.o(66196);
        return sb.toString();
    }
}
