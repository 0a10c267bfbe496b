/*
 * Carries one broadcast payload as raw bytes plus a flag for leaving the sender out. Protostuff
 * encodes the fields by their @Tag numbers, so tags 1 and 2 must stay fixed for peers to decode
 * it.
 */
package com.heytap.game.instant.battle.proto.game;

import io.protostuff.ByteString;
import io.protostuff.Tag;

/**
 * 广播实体类
 */
public class BroadCast {

    /**
     * 广播消息内容
     */
    @Tag(1)
    private ByteString msgContent;

    /**
     * 是否排除自己
     */
    @Tag(2)
    private boolean excepteSelf = true;

    /**
     * A new instance starts with true, so a sender only needs this call to include itself.
     */
    public void setExcepteSelf(boolean excepteSelf) {
        this.excepteSelf = excepteSelf;
    }

    public void setMsgContent(ByteString msgContent) {
        this.msgContent = msgContent;
    }

    public ByteString getMsgContent() {
        return msgContent;
    }

    public boolean isExcepteSelf() {
        return excepteSelf;
    }

    @Override
    public String toString() {
        return "BroadCast{" +
                "msgContent=" + msgContent +
                ", excepteSelf=" + excepteSelf +
                '}';
    }
}
