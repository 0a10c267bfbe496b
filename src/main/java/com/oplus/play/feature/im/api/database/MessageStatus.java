/*
 * States a chat message can be in; message rows read FAIL and LOADING to show their status slot.
 */
package com.oplus.play.feature.im.api.database;

/**
 * 消息状态
 */
public enum MessageStatus {
    LOADING,
    FINISH,
    FAIL,
    ILLEGAL
}
