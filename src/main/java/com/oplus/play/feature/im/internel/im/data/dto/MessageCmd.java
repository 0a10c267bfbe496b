package com.oplus.play.feature.im.internel.im.data.dto;

/**
 * Commands sent to the open chat screen through ImMessageDispatcher: a message to show (or to
 * remove, by its error type), or clear the shown messages.
 */
public enum MessageCmd {
    CMD_SEND_MESSAGE,
    CMD_CLEAR_MESSAGE
}
