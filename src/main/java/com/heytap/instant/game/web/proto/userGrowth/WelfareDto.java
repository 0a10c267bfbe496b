/*
 * Carries three protostuff-tagged values, a name, an integer type and an award description, with
 * setters and getters that only store and return them inside paired TraceWeaver calls;
 * UserLevelWelfareDto holds a list of these.
 */
package com.heytap.instant.game.web.proto.userGrowth;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class WelfareDto {
    @Tag(1)
    private String name;
    /**
     * Boxed, so an unset type stays null and unboxing getType into an int throws
     * NullPointerException; no set of allowed values is checked here.
     */
    @Tag(2)
    private Integer type;
    @Tag(3)
    private String awardDesc;

    public void setAwardDesc(String awardDesc) {
        TraceWeaver.i(70483);
        this.awardDesc = awardDesc;
        TraceWeaver.o(70483);
    }

    public void setName(String name) {
        TraceWeaver.i(70471);
        this.name = name;
        TraceWeaver.o(70471);
    }

    public void setType(Integer type) {
        TraceWeaver.i(70478);
        this.type = type;
        TraceWeaver.o(70478);
    }

    public WelfareDto() {
        TraceWeaver.i(70469);
        TraceWeaver.o(70469);
    }

    public String getAwardDesc() {
        TraceWeaver.i(70482);
        String awardDesc = this.awardDesc;
        TraceWeaver.o(70482);
        return awardDesc;
    }

    public String getName() {
        TraceWeaver.i(70470);
        String name = this.name;
        TraceWeaver.o(70470);
        return name;
    }

    public Integer getType() {
        TraceWeaver.i(70475);
        Integer type = this.type;
        TraceWeaver.o(70475);
        return type;
    }

    /**
     * Quotes name and awardDesc but not type, for example WelfareDto{name='x', type=null,
     * awardDesc='null'} when only name is set.
     */
    @Override
    public String toString() {
        TraceWeaver.i(70485);
        String result = "WelfareDto{name='" + this.name + "', type=" + this.type + ", awardDesc='" + this.awardDesc + "'}";
        TraceWeaver.o(70485);
        return result;
    }
}
