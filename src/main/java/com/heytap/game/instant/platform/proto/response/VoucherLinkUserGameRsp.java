/*
 * Wraps a list of games and a title as a two-field protostuff message. The tags fix the serialized
 * layout, and setters and getters pass values through unchanged.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.instant.game.web.proto.card.GameDto;

import io.protostuff.Tag;

import java.util.List;

/**
 * 跳转关联玩法游戏列表
 */
public class VoucherLinkUserGameRsp {

    /**
     * The list is stored and returned as the same instance and stays null until set.
     */
    @Tag(1)
    private List<GameDto> gameList;
    @Tag(2)
    private String title;

    public VoucherLinkUserGameRsp() {

    }

    public void setGameList(List<GameDto> gameList) {
        this.gameList = gameList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<GameDto> getGameList() {
        return gameList;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "VoucherLinkUserGameRsp{" +
                "gameLit=" + gameList +
                ", title='" + title + '\'' +
                '}';
    }
}
