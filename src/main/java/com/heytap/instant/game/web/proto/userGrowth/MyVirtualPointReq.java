package com.heytap.instant.game.web.proto.userGrowth;

import io.protostuff.Tag;

/**
 * Asks for the balance of one kind of virtual point (1 points, 4 game coins, as the callers use
 * them). Tag 2 is a guess.
 */
public class MyVirtualPointReq {

    @Tag(1)
    private String token;

    @Tag(2)
    private Integer virtualPointType;

    public MyVirtualPointReq() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVirtualPointType(Integer virtualPointType) {
        this.virtualPointType = virtualPointType;
    }

    @Override
    public String toString() {
        return "MyVirtualPointReq{" + "token='" + token + "'"
                + ", virtualPointType=" + virtualPointType + "}";
    }
}
