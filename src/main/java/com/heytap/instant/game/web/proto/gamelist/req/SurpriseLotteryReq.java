/*
 * Carries a token together with a content id, card id and position as a protostuff message tagged
 * 1 to 4. Every field is a reference type with no default, so each getter returns null until its
 * setter runs. Each accessor is framed by a TraceWeaver.i and TraceWeaver.o pair with a shared
 * number.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class SurpriseLotteryReq {

    /**
     * Tag 1 here, whereas GameReq keeps its token at tag 5.
     */
    @Tag(1)
    private String token;

    @Tag(2)
    private Long contentId;

    @Tag(3)
    private Long cardId;

    /**
     * Boxed Integer, so an absent position stays null instead of 0.
     */
    @Tag(4)
    private Integer position;

    public SurpriseLotteryReq() {
        TraceWeaver.i(51657);
        TraceWeaver.o(51657);
    }

    public void setCardId(Long cardId) {
        TraceWeaver.i(51685);
        this.cardId = cardId;
        TraceWeaver.o(51685);
    }

    public void setContentId(Long contentId) {
        TraceWeaver.i(51677);
        this.contentId = contentId;
        TraceWeaver.o(51677);
    }

    public void setPosition(Integer position) {
        TraceWeaver.i(51696);
        this.position = position;
        TraceWeaver.o(51696);
    }

    public void setToken(String token) {
        TraceWeaver.i(51667);
        this.token = token;
        TraceWeaver.o(51667);
    }

    public Long getCardId() {
        TraceWeaver.i(51681);
        Long cardId = this.cardId;
        TraceWeaver.o(51681);
        return cardId;
    }

    public Long getContentId() {
        TraceWeaver.i(51671);
        Long contentId = this.contentId;
        TraceWeaver.o(51671);
        return contentId;
    }

    public Integer getPosition() {
        TraceWeaver.i(51693);
        Integer position = this.position;
        TraceWeaver.o(51693);
        return position;
    }

    public String getToken() {
        TraceWeaver.i(51661);
        String token = this.token;
        TraceWeaver.o(51661);
        return token;
    }

    /**
     * Includes the token value in the text, unlike GameReq.toString, so anything that logs this
     * string also records the token.
     */
    public String toString() {
        TraceWeaver.i(51699);
        StringBuilder sb = new StringBuilder("SurpriseLotteryReq{");
        sb.append("token='");
        sb.append(this.token);
        sb.append('\'');
        sb.append(", contentId=");
        sb.append(this.contentId);
        sb.append(", cardId=");
        sb.append(this.cardId);
        sb.append(", position=");
        sb.append(this.position);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(51699);
        return result;
    }
}
