/*
 * Carries one surprise-lottery entry: a type code, a jump URL, an icon and a nested
 * LotteryAwardDto, under protostuff tags 1 to 4. Fields start null and change only through
 * setters, and getters return what was stored with no defaults or checks. Each method is bracketed
 * by TraceWeaver.i and TraceWeaver.o with a number of its own.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class SurpriseLotteryDto {

    /**
     * 类型
     */
    @Tag(1)
    private Integer type;
    /**
     * 跳转链接
     */
    @Tag(2)
    private String jumpUrl;
    /**
     * 图标
     */
    @Tag(3)
    private String icon;

    /**
     * Nested award object under tag 4; it is serialized with this entry and printed through its
     * own toString.
     */
    @Tag(4)
    private LotteryAwardDto lotteryAwardDto;

    public void setIcon(String icon) {
        TraceWeaver.i(61443);
        this.icon = icon;
        TraceWeaver.o(61443);
    }

    public void setJumpUrl(String jumpUrl) {
        TraceWeaver.i(61441);
        this.jumpUrl = jumpUrl;
        TraceWeaver.o(61441);
    }

    /**
     * Keeps the given object by reference, so later edits to it are visible here.
     */
    public void setLotteryAwardDto(LotteryAwardDto lotteryAwardDto) {
        TraceWeaver.i(61447);
        this.lotteryAwardDto = lotteryAwardDto;
        TraceWeaver.o(61447);
    }

    public void setType(Integer type) {
        TraceWeaver.i(61437);
        this.type = type;
        TraceWeaver.o(61437);
    }

    public SurpriseLotteryDto() {
        TraceWeaver.i(61433);
        TraceWeaver.o(61433);
    }

    public String getIcon() {
        TraceWeaver.i(61442);
        String icon = this.icon;
        TraceWeaver.o(61442);
        return icon;
    }

    public String getJumpUrl() {
        TraceWeaver.i(61439);
        String jumpUrl = this.jumpUrl;
        TraceWeaver.o(61439);
        return jumpUrl;
    }

    public LotteryAwardDto getLotteryAwardDto() {
        TraceWeaver.i(61445);
        LotteryAwardDto lotteryAwardDto = this.lotteryAwardDto;
        TraceWeaver.o(61445);
        return lotteryAwardDto;
    }

    public Integer getType() {
        TraceWeaver.i(61435);
        Integer type = this.type;
        TraceWeaver.o(61435);
        return type;
    }

    @Override
    public String toString() {
        // Joins all four fields in tag order and quotes jumpUrl and icon; with only type set to 2
        // the result is SurpriseLotteryDto{type=2, jumpUrl='null', icon='null',
        // lotteryAwardDto=null}.
        TraceWeaver.i(61449);
        StringBuilder sb = new StringBuilder();
        sb.append("SurpriseLotteryDto{");
        sb.append("type=");
        sb.append(this.type);
        sb.append(", jumpUrl='");
        sb.append(this.jumpUrl);
        sb.append("'");
        sb.append(", icon='");
        sb.append(this.icon);
        sb.append("'");
        sb.append(", lotteryAwardDto=");
        sb.append(this.lotteryAwardDto);
        sb.append('}');
        String s = sb.toString();
        TraceWeaver.o(61449);
        return s;
    }
}
