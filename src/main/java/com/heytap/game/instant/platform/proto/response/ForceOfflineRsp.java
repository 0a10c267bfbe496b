package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

/**
 * Push (message 11109) telling this client to go offline; errCode says why (ForceOffLineEvent tells
 * codes 1 and 2 apart).
 */
public class ForceOfflineRsp {

    @Tag(1)
    private int errCode;

    public ForceOfflineRsp() {
    }

    public int getErrCode() {
        return errCode;
    }

    @Override
    public String toString() {
        return "ForceOfflineRsp{" + "errCode=" + errCode + "}";
    }
}
