package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

/**
 * Answer to a reconnect login (message 11000). Like LoginPlatRsp it carries the result and an error
 * code; playerStatus is the player's state on the platform (see CommonCode), null when idle. result
 * is boxed and may be null when absent.
 */
public class ReConnectPlatRsp {

    @Tag(1)
    private Boolean result;

    @Tag(2)
    private String errCode;

    @Tag(3)
    private String playerStatus;

    public ReConnectPlatRsp() {
    }

    public Boolean getResult() {
        return result;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getPlayerStatus() {
        return playerStatus;
    }

    @Override
    public String toString() {
        return "ReConnectPlatRsp{" + "result=" + result + ", errCode='" + errCode + "'"
                + ", playerStatus='" + playerStatus + "'" + "}";
    }
}
