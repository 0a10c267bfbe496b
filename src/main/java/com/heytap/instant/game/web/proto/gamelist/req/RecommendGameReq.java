/*
 * Carries a card id, content id, game id, play duration and a list of exposed game ids as a
 * protostuff message with tags 1 to 5. All five fields are boxed values or a list that start as
 * null. Each getter and setter only moves the value between the caller and the field, framed by a
 * TraceWeaver.i and TraceWeaver.o pair sharing a number.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class RecommendGameReq {

    @Tag(1)
    private Long cardId;

    @Tag(2)
    private Long contentId;

    @Tag(3)
    private Long gameId;

    @Tag(4)
    private Long playDuration;

    /**
     * Null until setExposedGameIds is called, so callers iterating getExposedGameIds must allow
     * for null as well as an empty list.
     */
    @Tag(5)
    private List<Long> exposedGameIds;

    public RecommendGameReq() {
        TraceWeaver.i(66086);
        TraceWeaver.o(66086);
    }

    public void setCardId(Long cardId) {
        TraceWeaver.i(66088);
        this.cardId = cardId;
        TraceWeaver.o(66088);
    }

    public void setContentId(Long contentId) {
        TraceWeaver.i(66090);
        this.contentId = contentId;
        TraceWeaver.o(66090);
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here and in
     * getExposedGameIds, and the getter hands out the same list.
     */
    public void setExposedGameIds(List<Long> exposedGameIds) {
        TraceWeaver.i(66096);
        this.exposedGameIds = exposedGameIds;
        TraceWeaver.o(66096);
    }

    public void setGameId(Long gameId) {
        TraceWeaver.i(66092);
        this.gameId = gameId;
        TraceWeaver.o(66092);
    }

    public void setPlayDuration(Long playDuration) {
        TraceWeaver.i(66094);
        this.playDuration = playDuration;
        TraceWeaver.o(66094);
    }

    public Long getCardId() {
        TraceWeaver.i(66087);
        Long cardId = this.cardId;
        TraceWeaver.o(66087);
        return cardId;
    }

    public Long getContentId() {
        TraceWeaver.i(66089);
        Long contentId = this.contentId;
        TraceWeaver.o(66089);
        return contentId;
    }

    public List<Long> getExposedGameIds() {
        TraceWeaver.i(66095);
        List<Long> exposedGameIds = this.exposedGameIds;
        TraceWeaver.o(66095);
        return exposedGameIds;
    }

    public Long getGameId() {
        TraceWeaver.i(66091);
        Long gameId = this.gameId;
        TraceWeaver.o(66091);
        return gameId;
    }

    public Long getPlayDuration() {
        TraceWeaver.i(66093);
        Long playDuration = this.playDuration;
        TraceWeaver.o(66093);
        return playDuration;
    }

    /**
     * Relies on the list's own toString, so a list holding 3 and 7 prints exposedGameIds=[3, 7]
     * and an unset one prints null.
     */
    public String toString() {
        TraceWeaver.i(66097);
        StringBuilder sb = new StringBuilder("RecommendGameReq{");
        sb.append("cardId=");
        sb.append(this.cardId);
        sb.append(", contentId=");
        sb.append(this.contentId);
        sb.append(", gameId=");
        sb.append(this.gameId);
        sb.append(", playDuration=");
        sb.append(this.playDuration);
        sb.append(", exposedGameIds=");
        sb.append(this.exposedGameIds);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(66097);
        return result;
    }
}
