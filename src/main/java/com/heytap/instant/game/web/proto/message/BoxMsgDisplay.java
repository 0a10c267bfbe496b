/*
 * Carries the display record of one message for serialization: a message id, a location, a module
 * number and a DisplayTouchDto. Fields are written only through setters and read only through
 * getters, each wrapped in TraceWeaver entry and exit calls that share one id. toString lists all
 * four fields in tag order.
 */
package com.heytap.instant.game.web.proto.message;

import com.heytap.game.instant.platform.proto.response.DisplayTouchDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class BoxMsgDisplay {
    /**
     * Tags 1 to 4 fix each field's position in the Protostuff encoding, so changing them breaks
     * compatibility with data or peers that use the current numbering.
     */
    @Tag(1)
    private Long msgId;
    @Tag(2)
    private Integer location;
    @Tag(3)
    private Integer msgModule;

    /**
     * Holds the DisplayTouchDto reference as given; toString prints it through that object's own
     * toString, or as null.
     */
    @Tag(4)
    private DisplayTouchDto displayTouchDto;



    public void setDisplayTouchDto(DisplayTouchDto displayTouchDto) {
        TraceWeaver.i(68015);
        this.displayTouchDto = displayTouchDto;
        TraceWeaver.o(68015);
    }

    public void setLocation(Integer location) {
        TraceWeaver.i(68009);
        this.location = location;
        TraceWeaver.o(68009);
    }
    public void setMsgId(Long msgId) {
        TraceWeaver.i(68013);
        this.msgId = msgId;
        TraceWeaver.o(68013);
    }
    public void setMsgModule(Integer msgModule) {
        TraceWeaver.i(68011);
        this.msgModule = msgModule;
        TraceWeaver.o(68011);
    }

    /**
     * Leaves every field null until the setters run.
     */
    public BoxMsgDisplay() {
        TraceWeaver.i(68007);
        TraceWeaver.o(68007);
    }

    public DisplayTouchDto getDisplayTouchDto() {
        TraceWeaver.i(68014);
        DisplayTouchDto r=displayTouchDto;
        TraceWeaver.o(68014);
        return r;
    }

    public Integer getLocation() {
        TraceWeaver.i(68008);
        Integer r=location;
        TraceWeaver.o(68008);
        return r;
    }
    public Long getMsgId() {
        TraceWeaver.i(68012);
        Long r=msgId;
        TraceWeaver.o(68012);
        return r;
    }
    public Integer getMsgModule() {
        TraceWeaver.i(68010);
        Integer r=msgModule;
        TraceWeaver.o(68010);
        return r;
    }

    @Override
    public String toString() {
        TraceWeaver.i(68016);
        String r="BoxMsgDisplay{" +
                "msgId=" + msgId +
                ", location=" + location +
                ", msgModule=" + msgModule +
                ", displayTouchDto=" + displayTouchDto +
                '}';
        TraceWeaver.o(68016);
        return r;
    }


}
