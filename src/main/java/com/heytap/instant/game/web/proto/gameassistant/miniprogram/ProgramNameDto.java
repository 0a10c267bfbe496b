/*
 * Holds one named entry with an Integer channel and a play time, and is the element type of
 * MiniProgramReq's list, encoded by protostuff under tags 1 to 3. The play time is stored as a
 * primitive long but exposed through boxed Long accessors.
 */
package com.heytap.instant.game.web.proto.gameassistant.miniprogram;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ProgramNameDto {

    @Tag(1)
    private String name;

    @Tag(2)
    private Integer miniProgramChannel;

    /**
     * This is a primitive, so it starts at 0 and can never be null in the object itself.
     */
    @Tag(3)
    private long playTime;

    public ProgramNameDto() {
        TraceWeaver.i(56841);
        TraceWeaver.o(56841);
    }

    public String getName() {
        TraceWeaver.i(56846);
        String name = this.name;
        TraceWeaver.o(56846);
        return name;
    }

    public Integer getMiniProgramChannel() {
        TraceWeaver.i(56850);
        Integer miniProgramChannel = this.miniProgramChannel;
        TraceWeaver.o(56850);
        return miniProgramChannel;
    }

    public Long getPlayTime() {
        TraceWeaver.i(56857);
        // Boxes the value on every call, so getPlayTime() never returns null, and an unset value
        // comes back as 0.
        Long playTime = Long.valueOf(this.playTime);
        TraceWeaver.o(56857);
        return playTime;
    }

    public void setName(String name) {
        TraceWeaver.i(56848);
        this.name = name;
        TraceWeaver.o(56848);
    }

    public void setMiniProgramChannel(Integer miniProgramChannel) {
        TraceWeaver.i(56853);
        this.miniProgramChannel = miniProgramChannel;
        TraceWeaver.o(56853);
    }

    public void setPlayTime(Long playTime) {
        TraceWeaver.i(56860);
        // Unboxing needs a non-null argument: setPlayTime(null) throws NullPointerException before
        // the field changes.
        this.playTime = playTime.longValue();
        TraceWeaver.o(56860);
    }

    @Override
    public String toString() {
        TraceWeaver.i(56863);
        StringBuilder builder = new StringBuilder("ProgramNameDto{name='");
        builder.append(this.name);
        builder.append('\'');
        builder.append(", miniProgramChannel=");
        builder.append(this.miniProgramChannel);
        builder.append(", playTime=");
        builder.append(this.playTime);
        builder.append('}');
        String s = builder.toString();
        TraceWeaver.o(56863);
        return s;
    }
}
