/*
 * Carries suggestion results as two lists, MultiChannelGames groups at tag 1 and Word entries at
 * tag 2, plus two strings, sids and sourceKey, at tags 3 and 4, all serialized by protostuff.
 * Setters store the given references as they are and getters return them, each call bracketed by a
 * TraceWeaver.i/TraceWeaver.o pair with a matching number. Unlike MultiSearchRsp, it has no end
 * flag and no intervention or experiment objects.
 */
package com.heytap.instant.game.web.proto.search;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class MultiSearchSuggestRsp {

    @Tag(1)
    private List<MultiChannelGames> games;

    @Tag(3)
    private String sids;

    @Tag(4)
    private String sourceKey;

    /**
     * Declared after sids and sourceKey but tagged 2, so it is the second field in the serialized
     * form and the second in toString.
     */
    @Tag(2)
    private List<Word> words;

    public void setGames(List<MultiChannelGames> list) {
        TraceWeaver.i(70283);
        this.games = list;
        TraceWeaver.o(70283);
    }

    public void setSids(String sids) {
        TraceWeaver.i(70290);
        this.sids = sids;
        TraceWeaver.o(70290);
    }

    public void setSourceKey(String sourceKey) {
        TraceWeaver.i(70294);
        this.sourceKey = sourceKey;
        TraceWeaver.o(70294);
    }

    public void setWords(List<Word> list) {
        TraceWeaver.i(70285);
        this.words = list;
        TraceWeaver.o(70285);
    }

    public MultiSearchSuggestRsp() {
        TraceWeaver.i(70279);
        TraceWeaver.o(70279);
    }

    public List<MultiChannelGames> getGames() {
        TraceWeaver.i(70281);
        List<MultiChannelGames> games = this.games;
        TraceWeaver.o(70281);
        return games;
    }

    public String getSids() {
        TraceWeaver.i(70287);
        String sids = this.sids;
        TraceWeaver.o(70287);
        return sids;
    }

    public String getSourceKey() {
        TraceWeaver.i(70291);
        String sourceKey = this.sourceKey;
        TraceWeaver.o(70291);
        return sourceKey;
    }

    public List<Word> getWords() {
        TraceWeaver.i(70284);
        List<Word> words = this.words;
        TraceWeaver.o(70284);
        return words;
    }

    /**
     * A null list prints as null and an empty list as []; the two strings are quoted, so unset
     * ones appear as 'null'.
     */
    @Override
    public String toString() {
        TraceWeaver.i(70297);
        StringBuilder sb = new StringBuilder();
        sb.append("MultiSearchSuggestRsp{games=");
        sb.append(this.games);
        sb.append(", words=");
        sb.append(this.words);
        sb.append(", sids='");
        sb.append(this.sids);
        sb.append('\'');
        sb.append(", sourceKey='");
        sb.append(this.sourceKey);
        sb.append('\'');
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(70297);
        return result;
    }
}
