/*
 * Holds one search-suggestion response as a protostuff message: a list of Game results, a list of
 * Word candidates, the sids and sourceKey strings, and a MultiChannelGames block, each under its
 * own fixed @Tag number. Callers fill it through the setters and read it back through the getters.
 * No method checks or derives a value, so every field stays null until its setter runs. The
 * setters keep the reference they are given, so a list passed in is still shared with the caller
 * afterwards.
 */
package com.heytap.instant.game.web.proto.search;

import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class SearchSuggestRsp {

    /**
     * 搜索结果
     */
    @Tag(1)
    private List<Game> games;

    /**
     * 候选词
     */
    @Tag(2)
    private List<Word> words;

    /**
     * sids has no description of its own; its tag 3 sits between words (2) and sourceKey (4). The
     * tag numbers, not the order of declaration, identify each field when serialized, so
     * renumbering one breaks any peer that still uses the old numbers.
     */
    @Tag(3)
    private String sids;

    /**
     * 客户端搜索词的sourceKey
     */
    @Tag(4)
    private String sourceKey;

    /**
     * 多元化搜索结果
     */
    @Tag(5)
    private MultiChannelGames multiChannelGames;

    /**
     * The list is stored without a copy, so a caller that later changes its own list also changes
     * what getGames returns.
     */
    public void setGames(List<Game> games) {
        TraceWeaver.i(45742);
        this.games = games;
        TraceWeaver.o(45742);
    }

    public void setMultiChannelGames(MultiChannelGames multiChannelGames) {
        TraceWeaver.i(45766);
        this.multiChannelGames = multiChannelGames;
        TraceWeaver.o(45766);
    }

    public void setSids(String sids) {
        TraceWeaver.i(45715);
        this.sids = sids;
        TraceWeaver.o(45715);
    }

    public void setSourceKey(String sourceKey) {
        TraceWeaver.i(45729);
        this.sourceKey = sourceKey;
        TraceWeaver.o(45729);
    }

    public void setWords(List<Word> words) {
        TraceWeaver.i(45753);
        this.words = words;
        TraceWeaver.o(45753);
    }

    public SearchSuggestRsp() {
        TraceWeaver.i(45707);
        TraceWeaver.o(45707);
    }

    public List<Game> getGames() {
        TraceWeaver.i(45736);
        List<Game> games = this.games;
        TraceWeaver.o(45736);
        return games;
    }

    public MultiChannelGames getMultiChannelGames() {
        TraceWeaver.i(45759);
        MultiChannelGames multiChannelGames = this.multiChannelGames;
        TraceWeaver.o(45759);
        return multiChannelGames;
    }

    public String getSids() {
        TraceWeaver.i(45712);
        String sids = this.sids;
        TraceWeaver.o(45712);
        return sids;
    }

    public String getSourceKey() {
        TraceWeaver.i(45722);
        String sourceKey = this.sourceKey;
        TraceWeaver.o(45722);
        return sourceKey;
    }

    public List<Word> getWords() {
        TraceWeaver.i(45748);
        List<Word> words = this.words;
        TraceWeaver.o(45748);
        return words;
    }

    @Override
    public String toString() {
        TraceWeaver.i(45774);
        // Fields are joined in declaration order, and a null field prints as "null". sids and
        // sourceKey are wrapped in single quotes, while the lists and multiChannelGames print
        // through their own toString.
        String result = "SearchSuggestRsp{games=" + this.games + ", words=" + this.words + ", sids='" + this.sids + '\'' + ", sourceKey='" + this.sourceKey + '\'' + ", multiChannelGames=" + this.multiChannelGames + '}';
        TraceWeaver.o(45774);
        return result;
    }
}
