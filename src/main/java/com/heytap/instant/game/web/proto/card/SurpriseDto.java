/*
 * Plain protostuff data holder with five tagged fields: type and position as boxed Integers, plus
 * three strings. Each setter and getter only stores or returns its field, wrapped in a
 * TraceWeaver.i and TraceWeaver.o pair that shares one number per method. Nothing links the fields
 * or validates them.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class SurpriseDto {

    /**
     * Boxed Integers hold null for an absent value, so type and position need null checks before
     * unboxing. The constructor leaves all five fields null.
     */
    @Tag(1)
    private Integer type;
    @Tag(2)
    private String jumpUrl;
    @Tag(3)
    private String originIcon;
    @Tag(4)
    private String icon;
    @Tag(5)
    private Integer position;

    public void setIcon(String icon) {
        TraceWeaver.i(51293);
        this.icon = icon;
        TraceWeaver.o(51293);
    }

    public void setJumpUrl(String jumpUrl) {
        TraceWeaver.i(51280);
        this.jumpUrl = jumpUrl;
        TraceWeaver.o(51280);
    }

    public void setOriginIcon(String originIcon) {
        TraceWeaver.i(51285);
        this.originIcon = originIcon;
        TraceWeaver.o(51285);
    }

    public void setPosition(Integer position) {
        TraceWeaver.i(51299);
        this.position = position;
        TraceWeaver.o(51299);
    }

    public void setType(Integer type) {
        TraceWeaver.i(51274);
        this.type = type;
        TraceWeaver.o(51274);
    }

    public SurpriseDto() {
        TraceWeaver.i(51265);
        TraceWeaver.o(51265);
    }

    public String getIcon() {
        TraceWeaver.i(51288);
        String icon = this.icon;
        TraceWeaver.o(51288);
        return icon;
    }

    public String getJumpUrl() {
        TraceWeaver.i(51278);
        String jumpUrl = this.jumpUrl;
        TraceWeaver.o(51278);
        return jumpUrl;
    }

    public String getOriginIcon() {
        TraceWeaver.i(51283);
        String originIcon = this.originIcon;
        TraceWeaver.o(51283);
        return originIcon;
    }

    public Integer getPosition() {
        TraceWeaver.i(51296);
        Integer position = this.position;
        TraceWeaver.o(51296);
        return position;
    }

    public Integer getType() {
        TraceWeaver.i(51270);
        Integer type = this.type;
        TraceWeaver.o(51270);
        return type;
    }

    @Override
    public String toString() {
        TraceWeaver.i(51300);
        // Strings are quoted and the two Integers are not. For example, a fresh instance gives
        // SurpriseDto{type=null, jumpUrl='null', originIcon='null', icon='null', position=null}.
        String s = "SurpriseDto{type=" + this.type + ", jumpUrl='" + this.jumpUrl + "', originIcon='" + this.originIcon
                + "', icon='" + this.icon + "', position=" + this.position + "}";
        TraceWeaver.o(51300);
        return s;
    }
}
