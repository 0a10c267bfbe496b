package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 券配置信息
 */
public class WelfareVouConfigDto {

    /**
     * Instantiates a new Welfare vou config dto.
     */
    public WelfareVouConfigDto() {
        // All boxed fields start null, while faceValue is a primitive long and starts at 0.
        TraceWeaver.i(59298);
        TraceWeaver.o(59298);
    }

    /**
     * 券id
     */
    @Tag(1)
    private Long id;
    /**
     * 券名称
     */
    @Tag(2)
    private String vouName;
    /**
     * 券类型
     */
    @Tag(3)
    private Integer vouType;
    /**
     * 面值
     */
    @Tag(4)
    private long faceValue;
    /**
     * 有效期截止时间
     */
    @Tag(5)
    private Long validEndTime;

    /**
     * 设置面值.
     *
     * @param faceValue the face value
     */
    public void setFaceValue(long faceValue) {
        // Takes a primitive long, so a null can never be stored in faceValue.
        TraceWeaver.i(59317);
        this.faceValue = faceValue;
        TraceWeaver.o(59317);
    }

    /**
     * 设置券id.
     *
     * @param id the id
     */
    public void setId(Long id) {
        TraceWeaver.i(59304);
        this.id = id;
        TraceWeaver.o(59304);
    }

    /**
     * 设置 valid end time.
     *
     * @param validEndTime the valid end time
     */
    public void setValidEndTime(Long validEndTime) {
        // validEndTime is a Long holding a numeric time value and may be null when no end time is
        // set.
        TraceWeaver.i(59319);
        this.validEndTime = validEndTime;
        TraceWeaver.o(59319);
    }

    /**
     * 设置券名称.
     *
     * @param vouName the vou name
     */
    public void setVouName(String vouName) {
        TraceWeaver.i(59308);
        this.vouName = vouName;
        TraceWeaver.o(59308);
    }

    /**
     * 设置券类型.
     *
     * @param vouType the vou type
     */
    public void setVouType(Integer vouType) {
        TraceWeaver.i(59314);
        this.vouType = vouType;
        TraceWeaver.o(59314);
    }


    /**
     * 获取面值.
     *
     * @return the face value
     */
    public long getFaceValue() {
        TraceWeaver.i(59315);
        long faceValue = this.faceValue;
        TraceWeaver.o(59315);
        return faceValue;
    }

    /**
     * 获取券id.
     *
     * @return the id
     */
    public Long getId() {
        TraceWeaver.i(59300);
        Long id = this.id;
        TraceWeaver.o(59300);
        return id;
    }

    /**
     * 获取 valid end time.
     *
     * @return the valid end time
     */
    public Long getValidEndTime() {
        TraceWeaver.i(59318);
        Long validEndTime = this.validEndTime;
        TraceWeaver.o(59318);
        return validEndTime;
    }

    /**
     * 获取券名称.
     *
     * @return the vou name
     */
    public String getVouName() {
        TraceWeaver.i(59306);
        String vouName = this.vouName;
        TraceWeaver.o(59306);
        return vouName;
    }

    /**
     * 获取券类型.
     *
     * @return the vou type
     */
    public Integer getVouType() {
        TraceWeaver.i(59311);
        Integer vouType = this.vouType;
        TraceWeaver.o(59311);
        return vouType;
    }

    /**
     * The printed label is "WelfareVoucherInfo", not the class name, so log searches must use that
     * text.
     */
    @Override
    public String toString() {
        TraceWeaver.i(59320);
        String result = "WelfareVoucherInfo{"
                + "id=" + this.id
                + ", vouName='" + this.vouName + '\''
                + ", vouType=" + this.vouType
                + ", faceValue=" + this.faceValue
                + ", validEndTime=" + this.validEndTime
                + '}';
        TraceWeaver.o(59320);
        return result;
    }
}
