/*
 * Holds one broadcast line: its display text, icon, jump URL and several identifiers, each
 * serialized by protostuff under its own tag from 1 to 7. Setters accept null and store the value
 * as given, and getters return the stored reference. No other logic runs.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 广播文本信息
 */
public class BroadcastTextDto {

    /**
     * 展示文本
     */
    @Tag(1)
    private String text;

    /**
     * 图标
     */
    @Tag(3)
    private String icon;

    /**
     * contentId
     */
    @Tag(2)
    private String contentId;

    /**
     * 投放id
     */
    @Tag(7)
    private String deliveryId;

    /**
     * 实验id
     */
    @Tag(4)
    private String expItemId;

    /**
     * odsId
     */
    @Tag(5)
    private String odsId;

    /**
     * deliveryId is declared earlier but carries tag 7, while jumpUrl carries 6. Protostuff
     * identifies fields by tag number, not by declaration order, so moving declarations around is
     * harmless. Renumbering a tag, however, breaks reading of data written under the old number.
     */
    @Tag(6)
    private String jumpUrl;

    /**
     * Every setter in this class assigns the field as given, with no checks on null or empty
     * strings.
     */
    public void setContentId(String contentId) {
        TraceWeaver.i(69780);
        this.contentId = contentId;
        TraceWeaver.o(69780);
    }

    public void setDeliveryId(String deliveryId) {
        TraceWeaver.i(69768);
        this.deliveryId = deliveryId;
        TraceWeaver.o(69768);
    }

    public void setExpItemId(String expItemId) {
        TraceWeaver.i(69790);
        this.expItemId = expItemId;
        TraceWeaver.o(69790);

    }

    public void setIcon(String icon) {
        TraceWeaver.i(69785);
        this.icon = icon;
        TraceWeaver.o(69785);
    }

    public void setJumpUrl(String jumpUrl) {
        TraceWeaver.i(69800);
        this.jumpUrl = jumpUrl;
        TraceWeaver.o(69800);
    }

    public void setOdsId(String odsId) {
        TraceWeaver.i(69795);
        this.odsId = odsId;
        TraceWeaver.o(69795);
    }

    public void setText(String text) {
        TraceWeaver.i(69775);
        this.text = text;
        TraceWeaver.o(69775);
    }

    public BroadcastTextDto() {
        TraceWeaver.i(69763);
        TraceWeaver.o(69763);
    }

    public String getContentId() {
        TraceWeaver.i(69777);
        String tmp = contentId;
        TraceWeaver.o(69777);
        return tmp;
    }

    public String getDeliveryId() {
        TraceWeaver.i(69766);
        String tmp = deliveryId;
        TraceWeaver.o(69766);
        return tmp;
    }

    public String getExpItemId() {
        TraceWeaver.i(69788);
        String tmp = expItemId;
        TraceWeaver.o(69788);
        return tmp;
    }

    public String getIcon() {
        TraceWeaver.i(69783);
        String tmp = icon;
        TraceWeaver.o(69783);
        return tmp;
    }

    public String getJumpUrl() {
        TraceWeaver.i(69797);
        String tmp = jumpUrl;
        TraceWeaver.o(69797);
        return tmp;
    }

    public String getOdsId() {
        TraceWeaver.i(69793);
        String tmp = odsId;
        TraceWeaver.o(69793);
        return tmp;
    }

    public String getText() {
        TraceWeaver.i(69773);
        String tmp = text;
        TraceWeaver.o(69773);
        return tmp;
    }
}
