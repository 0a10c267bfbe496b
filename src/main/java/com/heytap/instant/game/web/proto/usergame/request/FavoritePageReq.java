package com.heytap.instant.game.web.proto.usergame.request;

import io.protostuff.Tag;

/**
 * Asks for one page of the user's favorites; the collection screen counts pages from 0. Tag numbers
 * after the token are a guess.
 */
public class FavoritePageReq {

    @Tag(1)
    private String token;

    @Tag(2)
    private Integer pageNo;

    @Tag(3)
    private Integer size;

    public FavoritePageReq() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "FavoritePageReq{" + "token='" + token + "'" + ", pageNo=" + pageNo
                + ", size=" + size + "}";
    }
}
