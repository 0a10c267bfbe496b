/*
 * Banner entry that pairs a picture URL with a game, an H5 value and topic data, all carried as
 * protostuff fields keyed by their @Tag numbers. Renumbering a tag changes the wire layout that
 * both ends of the exchange must share. Every accessor brackets its work with TraceWeaver.i and
 * TraceWeaver.o calls that use the same number, and it reads the field into a local first so the
 * closing call comes before the return.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class Banner {
    /**
     * 配置图片的url
     */
    @Tag(1)
    private String picUrl;
    /**
     * 游戏
     */
    @Tag(2)
    private Game game;
    /**
     * 元素类型
     */
    @Tag(3)
    private int elementType;
    /**
     * Tag 4 sits between the element type and the topic id; a new field needs a number not already
     * used in this class, such as 7.
     */
    @Tag(4)
    private H5 h5;
    /**
     * 专题id
     */
    @Tag(5)
    private Long topicId;
    /**
     * 专题标题
     */
    @Tag(6)
    String topicTitle;

    /**
     * The field is a primitive int, so an unset element type reads as 0 rather than null, unlike
     * the boxed topicId.
     */
    public int getElementType() {
        TraceWeaver.i(61401);
        int result = elementType;
        TraceWeaver.o(61401);
        return result;
    }

    public void setElementType(int elementType) {
        TraceWeaver.i(61403);
        this.elementType = elementType;
        TraceWeaver.o(61403);
    }

    public Banner() {
        TraceWeaver.i(61383);
        TraceWeaver.o(61383);
    }

    public Game getGame() {
        TraceWeaver.i(61397);
        Game game1 = game;
        TraceWeaver.o(61397);
        return game1;
    }

    public void setGame(Game game) {
        TraceWeaver.i(61398);
        this.game = game;
        TraceWeaver.o(61398);
    }

    public H5 getH5() {
        TraceWeaver.i(61404);
        H5 h51 = h5;
        TraceWeaver.o(61404);
        return h51;
    }

    public void setH5(H5 h5) {
        TraceWeaver.i(61407);
        this.h5 = h5;
        TraceWeaver.o(61407);
    }

    public String getPicUrl() {
        TraceWeaver.i(61394);
        String result = picUrl;
        TraceWeaver.o(61394);
        return result;
    }

    public void setPicUrl(String picUrl) {
        TraceWeaver.i(61395);
        this.picUrl = picUrl;
        TraceWeaver.o(61395);
    }

    public Long getTopicId() {
        TraceWeaver.i(61390);
        Long result = topicId;
        TraceWeaver.o(61390);
        return result;
    }

    public void setTopicId(Long topicId) {
        TraceWeaver.i(61392);
        this.topicId = topicId;
        TraceWeaver.o(61392);
    }

    public String getTopicTitle() {
        TraceWeaver.i(61386);
        String result = topicTitle;
        TraceWeaver.o(61386);
        return result;
    }

    public void setTopicTitle(String topicTitle) {
        TraceWeaver.i(61388);
        this.topicTitle = topicTitle;
        TraceWeaver.o(61388);
    }

    @Override
    public String toString() {
        TraceWeaver.i(61409);
        // Quoted fields show an unset value as 'null', while game and h5 print through their own
        // toString.
        String result = "Banner{" +
                "picUrl='" + picUrl + '\'' +
                ", game=" + game +
                ", elementType=" + elementType +
                ", h5=" + h5 +
                ", topicId=" + topicId +
                ", topicTitle='" + topicTitle + '\'' +
                '}';
        TraceWeaver.o(61409);
        return result;
    }
}
