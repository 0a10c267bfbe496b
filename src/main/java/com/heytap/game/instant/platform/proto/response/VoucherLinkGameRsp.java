/*
 * Describes one page of games returned as a protostuff message: the game list, a title, a source
 * key string and an end flag. Each @Tag number fixes the field's place in the serialized form.
 * Plain setters and getters store and return values as given.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.instant.game.web.proto.card.GameDto;

import io.protostuff.Tag;

import java.util.List;

public class VoucherLinkGameRsp {
    /**
     * A primitive boolean, so a response whose setter is never called reads false, the same as an
     * explicit false.
     */
    @Tag(1)
    private boolean end;
    @Tag(2)
    private List<GameDto> games;
    @Tag(3)
    private String title;
    @Tag(4)
    private String srcKey;

    /**
     * Starts with games, title and srcKey all null and end false.
     */
    public VoucherLinkGameRsp() {

    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public void setGames(List<GameDto> games) {
        this.games = games;
    }

    public void setSrcKey(String srcKey) {
        this.srcKey = srcKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<GameDto> getGames() {
        return games;
    }

    public String getSrcKey() {
        return srcKey;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnd() {
        return end;
    }

    @Override
    public String toString() {
        // Quotes the two String fields; the game list prints through the list's own toString.
        return "VoucherLinkGameRsp{" +
                "end=" + end +
                ", games=" + games +
                ", title='" + title + '\'' +
                ", srcKey='" + srcKey + '\'' +
                '}';
    }
}
