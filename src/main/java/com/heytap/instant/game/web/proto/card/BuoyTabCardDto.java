/*
 * A generic card whose tab list has element type T, together with the tab types selected by
 * default, serialized under tags 51 and 52 next to the fields inherited from BaseCardDto. Callers
 * choose T, and the accessors pass the list through unchanged.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * 悬浮球接口卡片
 */
public class BuoyTabCardDto<T> extends BaseCardDto {
    /**
     * 默认选中tab列表
     */
    @Tag(52)
    private List<Integer> selectedTypes;

    /**
     * 卡片内容
     */
    @Tag(51)
    private List<T> buoyTabDtos;

    public BuoyTabCardDto() {
        TraceWeaver.i(66654);
        TraceWeaver.o(66654);

    }

    /**
     * T is erased at run time, so the type of the elements is checked only at compile time, where
     * the caller declares it.
     */
    public void setBuoyTabDtos(List<T> buoyTabDtos) {
        TraceWeaver.i(66656);
        this.buoyTabDtos = buoyTabDtos;
        TraceWeaver.o(66656);
    }

    public void setSelectedTypes(List<Integer> selectedTypes) {
        TraceWeaver.i(66658);
        this.selectedTypes = selectedTypes;
        TraceWeaver.o(66658);
    }

    public List<T> getBuoyTabDtos() {
        TraceWeaver.i(66655);
        List<T> tmp = buoyTabDtos;
        TraceWeaver.o(66655);
        return tmp;
    }

    public List<Integer> getSelectedTypes() {
        TraceWeaver.i(66657);
        List<Integer> tmp = selectedTypes;
        TraceWeaver.o(66657);
        return tmp;
    }

    @Override
    public String toString() {
        TraceWeaver.i(66659);
        // The output places selectedTypes right after the list, for example
        // "BuoyTabCardDto{buoyTabDtos=[a, b]selectedTypes=[1]}", and it leaves out the base card
        // text.
        final StringBuilder sb = new StringBuilder("BuoyTabCardDto{");
        sb.append("buoyTabDtos=").append(buoyTabDtos);
        sb.append("selectedTypes=").append(selectedTypes);
        sb.append('}');
        TraceWeaver.o(66659);
        return sb.toString();
    }
}
