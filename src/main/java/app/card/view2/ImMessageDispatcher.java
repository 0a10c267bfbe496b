/*
 * Holds one MessageCommandListener and forwards each MessageCmd and MessageDetails pair to it,
 * through a lazily created shared instance. setHandler replaces any earlier handler and
 * clearHandler removes it. dispatchMessage drops messages while no handler is set.
 */
package app.card.view2;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.im.internel.im.data.dto.MessageCmd;

import app.callback4.MessageCommandListener;
import message.model.MessageDetails;
import logging.Logger2;

/**
 * 用于监听发给IM的指令.
 */
public class ImMessageDispatcher {

    private MessageCommandListener handler;

    private static ImMessageDispatcher instance;

    private ImMessageDispatcher() {
        TraceWeaver.i(90537);
        TraceWeaver.o(90537);
    }

    public static ImMessageDispatcher getInstance() {
        TraceWeaver.i(90538);
        // The instance is created on the first call, and every later call returns that same
        // object.
        if (instance == null) {
            instance = new ImMessageDispatcher();
        }
        TraceWeaver.o(90538);
        return instance;
    }

    /**
     * 消息分发.
     *
     * @param command     - 命令
     * @param messageInfo - 消息体
     */
    public void dispatchMessage(MessageCmd command, MessageDetails messageInfo) {
        TraceWeaver.i(90545);
        // Any Exception thrown by the handler is caught here and only its message is logged, so it
        // does not reach the caller of dispatchMessage.
        try {
            if (handler != null) {
                handler.onMessageCommand(command, messageInfo);
            }
        } catch (Exception e) {
            Logger2.error("oppo_im", e.getMessage());
        }
        TraceWeaver.o(90545);
    }

    public void clearHandler() {
        TraceWeaver.i(90543);
        this.handler = null;
        TraceWeaver.o(90543);
    }

    /**
     * This is a single slot, so the last handler set replaces any earlier one.
     */
    public void setHandler(MessageCommandListener handler) {
        TraceWeaver.i(90540);
        this.handler = handler;
        TraceWeaver.o(90540);
    }
}
