/*
 * Holds one activity record of five fields: id, name, start time, end time and rule. They are set
 * and read through plain accessors and printed by toString. Nothing here checks or parses the
 * values, so the two times stay as whatever strings were set.
 */
package com.heytap.game.instant.platform.proto.activity.rebate;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ActivityInfoDto {
    @Tag(4)
    private String endTime;
    @Tag(1)
    private Long id;
    @Tag(2)
    private String name;
    @Tag(5)
    private String rule;
    @Tag(3)
    private String startTime;

    public void setEndTime(String endTime) {
        TraceWeaver.i(69112);
        this.endTime = endTime;
        TraceWeaver.o(69112);
    }

    public void setId(Long id) {
        TraceWeaver.i(69096);
        this.id = id;
        TraceWeaver.o(69096);
    }

    public void setName(String name) {
        TraceWeaver.i(69101);
        this.name = name;
        TraceWeaver.o(69101);
    }

    public void setRule(String rule) {
        TraceWeaver.i(69115);
        this.rule = rule;
        TraceWeaver.o(69115);
    }

    public void setStartTime(String startTime) {
        TraceWeaver.i(69107);
        this.startTime = startTime;
        TraceWeaver.o(69107);
    }

    public ActivityInfoDto() {
        TraceWeaver.i(69091);
        TraceWeaver.o(69091);
    }

    public String getEndTime() {
        TraceWeaver.i(69109);
        // Each getter copies the field into a local so the closing TraceWeaver.o call runs before
        // the return.
        String value = this.endTime;
        TraceWeaver.o(69109);
        return value;
    }

    public Long getId() {
        TraceWeaver.i(69094);
        Long value = this.id;
        TraceWeaver.o(69094);
        return value;
    }

    public String getName() {
        TraceWeaver.i(69098);
        String value = this.name;
        TraceWeaver.o(69098);
        return value;
    }

    public String getRule() {
        TraceWeaver.i(69114);
        String value = this.rule;
        TraceWeaver.o(69114);
        return value;
    }

    public String getStartTime() {
        TraceWeaver.i(69105);
        String value = this.startTime;
        TraceWeaver.o(69105);
        return value;
    }

    public String toString() {
        TraceWeaver.i(69117);
        // This prints the fields in tag order and quotes only name and rule. For example, id 7,
        // name "A", times "s" and "e" and rule "r" give ActivityInfoDto{id=7, name='A',
        // startTime=s, endTime=e, rule='r'}.
        String result = "ActivityInfoDto{id=" + this.id + ", name='" + this.name + '\'' + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", rule='" + this.rule + '\'' + '}';
        TraceWeaver.o(69117);
        return result;
    }
}
