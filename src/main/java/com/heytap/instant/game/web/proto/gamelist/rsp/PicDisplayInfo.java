/*
 * Holds two icon strings, a message, an Integer code and a list of SellingPointRecWordDto items
 * under protostuff tags 1 to 5. The list element type comes from the card package, so its own
 * tagged fields decide how those nested items encode inside this message. The accessors only store
 * or return fields between matching TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.heytap.instant.game.web.proto.card.SellingPointRecWordDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class PicDisplayInfo {
    @Tag(4)
    private Integer code;
    /**
     * leftIcon is tag 1 and rightIcon tag 2, while code, though declared first, is tag 4.
     */
    @Tag(1)
    private String leftIcon;
    @Tag(3)
    private String message;
    @Tag(2)
    private String rightIcon;
    /**
     * Tag 5 holds the list, and a null list and an empty one are both kept exactly as given.
     */
    @Tag(5)
    private List<SellingPointRecWordDto> sellingPointTagList;

    public void setCode(Integer code) {
        TraceWeaver.i(66112);
        this.code = code;
        TraceWeaver.o(66112);
    }

    public void setLeftIcon(String leftIcon) {
        TraceWeaver.i(66106);
        this.leftIcon = leftIcon;
        TraceWeaver.o(66106);
    }

    public void setMessage(String message) {
        TraceWeaver.i(66110);
        this.message = message;
        TraceWeaver.o(66110);
    }

    public void setRightIcon(String rightIcon) {
        TraceWeaver.i(66108);
        this.rightIcon = rightIcon;
        TraceWeaver.o(66108);
    }

    /**
     * Replaces the whole list reference without copying, so changes made later to the passed list
     * are still seen here.
     */
    public void setSellingPointTagList(List<SellingPointRecWordDto> sellingPointTagList) {
        TraceWeaver.i(66114);
        this.sellingPointTagList = sellingPointTagList;
        TraceWeaver.o(66114);
    }

    public PicDisplayInfo() {
        TraceWeaver.i(66104);
        TraceWeaver.o(66104);
    }

    public Integer getCode() {
        TraceWeaver.i(66111);
        Integer code = this.code;
        TraceWeaver.o(66111);
        return code;
    }

    public String getLeftIcon() {
        TraceWeaver.i(66105);
        String leftIcon = this.leftIcon;
        TraceWeaver.o(66105);
        return leftIcon;
    }

    public String getMessage() {
        TraceWeaver.i(66109);
        String message = this.message;
        TraceWeaver.o(66109);
        return message;
    }

    public String getRightIcon() {
        TraceWeaver.i(66107);
        String rightIcon = this.rightIcon;
        TraceWeaver.o(66107);
        return rightIcon;
    }

    public List<SellingPointRecWordDto> getSellingPointTagList() {
        TraceWeaver.i(66113);
        List<SellingPointRecWordDto> sellingPointTagList = this.sellingPointTagList;
        TraceWeaver.o(66113);
        return sellingPointTagList;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(66115);
        // Quotes the three strings but not code or the list, so an unset code prints as code=null;
        // the list prints through its own toString.
        String result = "PicDisplayInfo{leftIcon='" + this.leftIcon + "', rightIcon='" + this.rightIcon + "', message='" + this.message + "', code=" + this.code + ", sellingPointTagList=" + this.sellingPointTagList + '}';
        TraceWeaver.o(66115);
        return result;
    }
}
