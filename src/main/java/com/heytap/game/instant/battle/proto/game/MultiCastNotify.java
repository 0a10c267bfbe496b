/*
 * Holds an opaque ByteString payload together with the table id, camp id and sender player id it
 * relates to, serialized by protostuff through the numeric tags. Each field is set and read on its
 * own, and the class requires none of them, so any may stay null.
 */
package com.heytap.game.instant.battle.proto.game;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.ByteString;
import io.protostuff.Tag;

public class MultiCastNotify{
    /**
     * Boxed Integer, so an unset camp id stays null rather than reading as 0.
     */
    @Tag(2)
    private Integer campId;

    @Tag(3)
    private ByteString msgContent;

    /**
     * Tag 1 is declared after tags 2 to 4, which is harmless because protostuff matches fields by
     * tag number, not by declaration order; moving a field changes nothing, but renumbering a tag
     * changes the wire form.
     */
    @Tag(1)
    private String tableId;

    @Tag(4)
    private String senderPlayerId;

    public MultiCastNotify() {
        TraceWeaver.i(66854);
        TraceWeaver.o(66854);
    }

    public Integer getCampId() {
        TraceWeaver.i(66855);

        TraceWeaver.o(66855);
        return campId;
    }

    public ByteString getMsgContent() {
        TraceWeaver.i(66857);

        TraceWeaver.o(66857);
        return msgContent;
    }

    public String getSenderPlayerId() {
        TraceWeaver.i(66859);

        TraceWeaver.o(66859);
        return senderPlayerId;
    }

    public String getTableId() {
        TraceWeaver.i(66861);

        TraceWeaver.o(66861);
        return tableId;
    }

    public void setCampId(Integer campId) {
        TraceWeaver.i(66856);
        this.campId = campId;
        TraceWeaver.o(66856);
    }

    public void setMsgContent(ByteString msgContent) {
        TraceWeaver.i(66858);
        this.msgContent = msgContent;
        TraceWeaver.o(66858);
    }

    public void setSenderPlayerId(String senderPlayerId) {
        TraceWeaver.i(66860);
        this.senderPlayerId = senderPlayerId;
        TraceWeaver.o(66860);
    }

    public void setTableId(String tableId) {
        TraceWeaver.i(66862);
        this.tableId = tableId;
        TraceWeaver.o(66862);
    }

    @Override
    public String toString() {
        TraceWeaver.i(66863);
        // Only campId is wrapped in quotes here, although it is an Integer, and any null field
        // prints as null.
        String s = "MultiCastNotify{" +
                "campId='" + campId + '\'' +
                ", msgContent=" + msgContent +
                ", tableId=" + tableId +
                ", senderPlayerId=" + senderPlayerId +
                '}';
        TraceWeaver.o(66863);
        return s;
    }
}
