/*
 * Describes a picture display block: left and right icon strings, a message, an Integer code and a
 * list of selling-point tag entries, encoded by protostuff under tags 1 to 5. Each accessor reads
 * or replaces one field between a TraceWeaver.i and a TraceWeaver.o call with the same id, and
 * toString renders every field in declaration order.
 */
package com.heytap.instant.game.web.proto.display;

import com.heytap.instant.game.web.proto.card.SellingPointRecWordDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class PicDisplayDto {

    @Tag(1)
    private String leftIcon;

    @Tag(2)
    private String rightIcon;

    @Tag(3)
    private String message;

    /**
     * This is a boxed Integer, so an unset code is null, and unboxing getCode() without a null
     * check throws NullPointerException.
     */
    @Tag(4)
    private Integer code;

    /**
     * This holds whatever list reference the setter received; nothing here copies it or replaces
     * null with an empty list.
     */
    @Tag(5)
    private List<SellingPointRecWordDto> sellingPointTagList;

    public PicDisplayDto() {
        TraceWeaver.i(54160);
        TraceWeaver.o(54160);
    }

    public String getLeftIcon() {
        TraceWeaver.i(54165);
        String leftIcon = this.leftIcon;
        TraceWeaver.o(54165);
        return leftIcon;
    }

    public String getRightIcon() {
        TraceWeaver.i(54177);
        String rightIcon = this.rightIcon;
        TraceWeaver.o(54177);
        return rightIcon;
    }

    public String getMessage() {
        TraceWeaver.i(54185);
        String message = this.message;
        TraceWeaver.o(54185);
        return message;
    }

    public Integer getCode() {
        TraceWeaver.i(54196);
        Integer code = this.code;
        TraceWeaver.o(54196);
        return code;
    }

    /**
     * Returns the stored list itself, so edits made through the result change this object's state.
     */
    public List<SellingPointRecWordDto> getSellingPointTagList() {
        TraceWeaver.i(54204);
        List<SellingPointRecWordDto> sellingPointTagList = this.sellingPointTagList;
        TraceWeaver.o(54204);
        return sellingPointTagList;
    }

    public void setLeftIcon(String leftIcon) {
        TraceWeaver.i(54172);
        this.leftIcon = leftIcon;
        TraceWeaver.o(54172);
    }

    public void setRightIcon(String rightIcon) {
        TraceWeaver.i(54182);
        this.rightIcon = rightIcon;
        TraceWeaver.o(54182);
    }

    public void setMessage(String message) {
        TraceWeaver.i(54192);
        this.message = message;
        TraceWeaver.o(54192);
    }

    public void setCode(Integer code) {
        TraceWeaver.i(54201);
        this.code = code;
        TraceWeaver.o(54201);
    }

    public void setSellingPointTagList(List<SellingPointRecWordDto> sellingPointTagList) {
        TraceWeaver.i(54208);
        this.sellingPointTagList = sellingPointTagList;
        TraceWeaver.o(54208);
    }

    @Override
    public String toString() {
        TraceWeaver.i(54212);
        StringBuilder builder = new StringBuilder("PicDisplayDto{leftIcon='");
        builder.append(this.leftIcon);
        builder.append('\'');
        builder.append(", rightIcon='");
        builder.append(this.rightIcon);
        builder.append('\'');
        builder.append(", message='");
        builder.append(this.message);
        builder.append('\'');
        // Code and the tag list are appended without quotes, and the list renders through its own
        // toString; with nothing set, the tail reads ", code=null, sellingPointTagList=null}".
        builder.append(", code=");
        builder.append(this.code);
        builder.append(", sellingPointTagList=");
        builder.append(this.sellingPointTagList);
        builder.append('}');
        String s = builder.toString();
        TraceWeaver.o(54212);
        return s;
    }
}
