package com.heytap.msp.push.mode;

/**
 * Stands in for the push SDK's pass-through message (com.heytap.msp.push.mode.DataMessage): the
 * payload a push delivers, with the notification id it is shown under. Plain fields, so Gson can
 * write it into a notification intent and read it back.
 */
public class DataMessage {

    private String content;
    private int notifyID;

    public DataMessage() {
    }

    public DataMessage(String content, int notifyID) {
        this.content = content;
        this.notifyID = notifyID;
    }

    public String getContent() {
        return content;
    }

    public int getNotifyID() {
        return notifyID;
    }

    @Override
    public String toString() {
        return "DataMessage{content='" + content + "', notifyID=" + notifyID + "}";
    }
}
