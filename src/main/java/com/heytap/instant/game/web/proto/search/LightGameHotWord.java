/*
 * Represents one hot search keyword with an id, two counters and a tag type, serialized by
 * protostuff under the @Tag numbers. Identity rests on keyword alone: equals and hashCode both
 * look only at it. Hash sets and map keys therefore treat entries with the same keyword as one,
 * whatever their id or counters. LightGameHotWordWrapper carries a list of these.
 */
package com.heytap.instant.game.web.proto.search;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Objects;

public class LightGameHotWord {

    @Tag(2)
    private String keyword;

    /**
     * The int fields default to 0 when never set, so a zero count cannot be told apart from one
     * that was never filled in.
     */
    @Tag(4)
    private int playerSearchNum;

    @Tag(3)
    private int searchNum;

    @Tag(1)
    private int id;

    @Tag(5)
    private int tagType;

    /**
     * Equality needs the exact same runtime class, so a subclass instance never equals a
     * LightGameHotWord. Two words with keyword "x" but ids 1 and 2 are equal. Two words with null
     * keywords are also equal, because Objects.equals(null, null) is true.
     */
    @Override
    public boolean equals(Object obj) {
        TraceWeaver.i(57451);
        if (this == obj) {
            TraceWeaver.o(57451);
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            TraceWeaver.o(57451);
            return false;
        } else {
            boolean result = Objects.equals(this.keyword, ((LightGameHotWord) obj).keyword);
            TraceWeaver.o(57451);
            return result;
        }
    }

    public void setId(int id) {
        TraceWeaver.i(57427);
        this.id = id;
        TraceWeaver.o(57427);
    }

    public void setKeyword(String keyword) {
        TraceWeaver.i(57435);
        this.keyword = keyword;
        TraceWeaver.o(57435);
    }

    public void setPlayerSearchNum(int playerSearchNum) {
        TraceWeaver.i(57446);
        this.playerSearchNum = playerSearchNum;
        TraceWeaver.o(57446);
    }

    public void setSearchNum(int searchNum) {
        TraceWeaver.i(57440);
        this.searchNum = searchNum;
        TraceWeaver.o(57440);
    }

    public void setTagType(int tagType) {
        TraceWeaver.i(57422);
        this.tagType = tagType;
        TraceWeaver.o(57422);
    }

    public LightGameHotWord() {
        TraceWeaver.i(57418);
        TraceWeaver.o(57418);
    }

    public int getId() {
        TraceWeaver.i(57425);
        int id = this.id;
        TraceWeaver.o(57425);
        return id;
    }

    public String getKeyword() {
        TraceWeaver.i(57433);
        String keyword = this.keyword;
        TraceWeaver.o(57433);
        return keyword;
    }

    public int getPlayerSearchNum() {
        TraceWeaver.i(57443);
        int playerSearchNum = this.playerSearchNum;
        TraceWeaver.o(57443);
        return playerSearchNum;
    }

    public int getSearchNum() {
        TraceWeaver.i(57437);
        int searchNum = this.searchNum;
        TraceWeaver.o(57437);
        return searchNum;
    }

    public int getTagType() {
        TraceWeaver.i(57420);
        int tagType = this.tagType;
        TraceWeaver.o(57420);
        return tagType;
    }

    /**
     * Must stay consistent with equals, so it hashes keyword only; if equals ever ignored a field
     * hashed here, equal objects could land in different hash buckets. A word with no keyword
     * hashes to 31, since Objects.hash wraps the null in a one-element array and computes 31 * 1 +
     * 0.
     */
    @Override
    public int hashCode() {
        TraceWeaver.i(57455);
        int hash = Objects.hash(this.keyword);
        TraceWeaver.o(57455);
        return hash;
    }

    /**
     * Only keyword is quoted; the ints always print as numbers, showing 0 when unset.
     */
    @Override
    public String toString() {
        TraceWeaver.i(57447);
        StringBuilder sb = new StringBuilder();
        sb.append("LightGameHotWord{id=");
        sb.append(this.id);
        sb.append(", keyword='");
        sb.append(this.keyword);
        sb.append('\'');
        sb.append(", searchNum=");
        sb.append(this.searchNum);
        sb.append(", playerSearchNum=");
        sb.append(this.playerSearchNum);
        sb.append(", tagType=");
        sb.append(this.tagType);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(57447);
        return result;
    }
}
