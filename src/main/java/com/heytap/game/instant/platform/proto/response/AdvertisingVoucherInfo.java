/*
 * Holds one advertising voucher's details as a plain data object that protostuff serializes by the
 * numbers in its @Tag annotations. Callers fill it through the setters and read it back through
 * the getters. Each accessor only reads or writes one field, between a TraceWeaver.i call and a
 * TraceWeaver.o call that pass the same number. No method checks or derives any value, so counts,
 * times and text are carried exactly as given.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class AdvertisingVoucherInfo {
    /**
     * 1.代金券名称
     */
    @Tag(1)
    private String name;
    /**
     * 2.代金券总数量
     */
    @Tag(2)
    private int totalCount;

    /**
     * 3.代金券剩余数量
     */
    @Tag(3)
    private int remainCount;

    /**
     * 4.有效期开始时间
     */
    @Tag(4)
    private String startTime;

    /**
     * 5.有效期结束时间
     */
    @Tag(5)
    private String expireTime;

    /**
     * 6.游戏券类型
     */
    @Tag(6)
    private int type;

    /**
     * 7.代金券周期类型
     */
    @Tag(7)
    private String cycleType;

    /**
     * 8.代金券描述信息
     */
    @Tag(8)
    private String description;

    /**
     * The constructor leaves every field at its Java default: null for the strings and 0 for the
     * ints.
     */
    public AdvertisingVoucherInfo() {
        TraceWeaver.i(61114);
        TraceWeaver.o(61114);
    }

    public String getCycleType() {
        TraceWeaver.i(61155);
        // Reading the field into a local first lets TraceWeaver.o run after the read yet before
        // the method returns; every getter here follows the same pattern.
        String cycleType = this.cycleType;
        TraceWeaver.o(61155);
        return cycleType;
    }

    public String getDescription() {
        TraceWeaver.i(61159);
        String description = this.description;
        TraceWeaver.o(61159);
        return description;
    }

    public String getExpireTime() {
        TraceWeaver.i(61145);
        String expireTime = this.expireTime;
        TraceWeaver.o(61145);
        return expireTime;
    }

    public String getName() {
        TraceWeaver.i(61117);
        String name = this.name;
        TraceWeaver.o(61117);
        return name;
    }

    public int getRemainCount() {
        TraceWeaver.i(61132);
        int remainCount = this.remainCount;
        TraceWeaver.o(61132);
        return remainCount;
    }

    public String getStartTime() {
        TraceWeaver.i(61138);
        String startTime = this.startTime;
        TraceWeaver.o(61138);
        return startTime;
    }

    public int getTotalCount() {
        TraceWeaver.i(61124);
        int totalCount = this.totalCount;
        TraceWeaver.o(61124);
        return totalCount;
    }

    public int getType() {
        TraceWeaver.i(61151);
        int type = this.type;
        TraceWeaver.o(61151);
        return type;
    }

    public void setCycleType(String cycleType) {
        TraceWeaver.i(61156);
        this.cycleType = cycleType;
        TraceWeaver.o(61156);
    }

    public void setDescription(String description) {
        TraceWeaver.i(61161);
        this.description = description;
        TraceWeaver.o(61161);
    }

    public void setExpireTime(String expireTime) {
        TraceWeaver.i(61148);
        this.expireTime = expireTime;
        TraceWeaver.o(61148);
    }

    public void setName(String name) {
        TraceWeaver.i(61119);
        this.name = name;
        TraceWeaver.o(61119);
    }

    public void setRemainCount(int remainCount) {
        TraceWeaver.i(61135);
        this.remainCount = remainCount;
        TraceWeaver.o(61135);
    }

    public void setStartTime(String startTime) {
        TraceWeaver.i(61142);
        this.startTime = startTime;
        TraceWeaver.o(61142);
    }

    public void setTotalCount(int totalCount) {
        TraceWeaver.i(61128);
        this.totalCount = totalCount;
        TraceWeaver.o(61128);
    }

    public void setType(int type) {
        TraceWeaver.i(61153);
        this.type = type;
        TraceWeaver.o(61153);
    }

    public String toString() {
        TraceWeaver.i(61162);
        // Null strings appear as 'null' inside the quotes. The two counts are quoted although they
        // are ints, while type is not, so totalCount 10 prints as totalCount='10' but type 2
        // prints as type=2.
        String result = "AdvertisingVoucherInfo{name='" + this.name + "', totalCount='" + this.totalCount + "', remainCount='" + this.remainCount + "', startTime='" + this.startTime + "', expireTime='" + this.expireTime + "', type=" + this.type + ", cycleType='" + this.cycleType + "', description='" + this.description + "'}";
        TraceWeaver.o(61162);
        return result;
    }
}
