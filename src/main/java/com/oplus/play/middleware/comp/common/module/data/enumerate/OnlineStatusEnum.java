package com.oplus.play.middleware.comp.common.module.data.enumerate;

/**
 * A friend's online state as the IM server reports it.
 */
public enum OnlineStatusEnum {
    ONLINE,
    OFFLINE,
    UNKNOW;

    /** The stored form: the constant's name, which valueOf reads back. */
    public String state() {
        return name();
    }
}
