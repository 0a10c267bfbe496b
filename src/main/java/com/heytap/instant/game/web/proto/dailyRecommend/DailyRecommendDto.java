/*
 * Carries one daily recommendation: a date, two picture links, a description, a snippet id, an
 * online flag and a nested GameDto, under protostuff tags 1 to 7. Setters store whatever they
 * receive and getters hand back the same references, each wrapped in a TraceWeaver.i and
 * TraceWeaver.o pair. Every field is a reference type, so any field never set stays null, and
 * toString prints it as null.
 */
package com.heytap.instant.game.web.proto.dailyRecommend;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Date;

public class DailyRecommendDto {

    public void setDesc(String desc) {
        TraceWeaver.i(67266);
        this.desc = desc;
        TraceWeaver.o(67266);
    }

    public void setGame(GameDto game) {
        TraceWeaver.i(67264);
        this.game = game;
        TraceWeaver.o(67264);
    }

    /**
     * Boolean rather than boolean, so null is a third state besides true and false; unboxing a
     * null result of getGameOnline to boolean throws NullPointerException.
     */
    public void setGameOnline(Boolean gameOnline) {
        TraceWeaver.i(67256);
        this.gameOnline = gameOnline;
        TraceWeaver.o(67256);
    }

    public void setPicUrl(String picUrl) {
        TraceWeaver.i(67262);
        this.picUrl = picUrl;
        TraceWeaver.o(67262);
    }

    public void setPrefecturePic(String prefecturePic) {
        TraceWeaver.i(67268);
        this.prefecturePic = prefecturePic;
        TraceWeaver.o(67268);
    }

    public void setRecommendDate(Date recommendDate) {
        TraceWeaver.i(67260);
        this.recommendDate = recommendDate;
        TraceWeaver.o(67260);
    }

    /**
     * A Long, so null is kept as is; unboxing a null getSnippetId result to long throws
     * NullPointerException.
     */
    public void setSnippetId(Long snippetId) {
        TraceWeaver.i(67258);
        this.snippetId = snippetId;
        TraceWeaver.o(67258);
    }

    public DailyRecommendDto() {
        TraceWeaver.i(67254);
        TraceWeaver.o(67254);
    }

    public String getDesc() {
        TraceWeaver.i(67265);
        String desc = this.desc;
        TraceWeaver.o(67265);
        return desc;
    }

    /**
     * Returns the nested GameDto itself, so changes made through the result are visible in this
     * object.
     */
    public GameDto getGame() {
        TraceWeaver.i(67263);
        GameDto game = this.game;
        TraceWeaver.o(67263);
        return game;
    }

    public Boolean getGameOnline() {
        TraceWeaver.i(67255);
        Boolean gameOnline = this.gameOnline;
        TraceWeaver.o(67255);
        return gameOnline;
    }

    public String getPicUrl() {
        TraceWeaver.i(67261);
        String picUrl = this.picUrl;
        TraceWeaver.o(67261);
        return picUrl;
    }

    public String getPrefecturePic() {
        TraceWeaver.i(67267);
        String prefecturePic = this.prefecturePic;
        TraceWeaver.o(67267);
        return prefecturePic;
    }

    public Date getRecommendDate() {
        TraceWeaver.i(67259);
        Date recommendDate = this.recommendDate;
        TraceWeaver.o(67259);
        return recommendDate;
    }

    public Long getSnippetId() {
        TraceWeaver.i(67257);
        Long snippetId = this.snippetId;
        TraceWeaver.o(67257);
        return snippetId;
    }

    @Tag(1)
    private Date recommendDate;
    @Tag(2)
    private String picUrl;
    /**
     * Nested object; protostuff writes the whole GameDto under tag 3 with that class's own field
     * numbering.
     */
    @Tag(3)
    private GameDto game;
    @Tag(4)
    private String desc;
    @Tag(5)
    private Long snippetId;
    @Tag(6)
    private Boolean gameOnline;
    @Tag(7)
    private String prefecturePic;

    @Override
    public String toString() {
        // Strings are quoted, while the Date, Long, Boolean and GameDto are not. For example, an
        // object with only desc "top" set prints DailyRecommendDto{recommendDate=null,
        // picUrl='null', game=null, desc='top', snippetId=null, gameOnline=null,
        // prefecturePic='null'}.
        TraceWeaver.i(67269);
        StringBuilder sb = new StringBuilder();
        sb.append("DailyRecommendDto{");
        sb.append("recommendDate=");
        sb.append(this.recommendDate);
        sb.append(", picUrl='");
        sb.append(this.picUrl);
        sb.append('\'');
        sb.append(", game=");
        // A non-null game adds whatever GameDto.toString returns, and a null game prints null.
        sb.append(this.game);
        sb.append(", desc='");
        sb.append(this.desc);
        sb.append('\'');
        sb.append(", snippetId=");
        sb.append(this.snippetId);
        sb.append(", gameOnline=");
        sb.append(this.gameOnline);
        sb.append(", prefecturePic='");
        sb.append(this.prefecturePic);
        sb.append('\'');
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(67269);
        return result;
    }
}
