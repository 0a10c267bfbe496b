/*
 * Holds a pair of nullable Integer bounds that start as null. The setters store whatever value
 * they get, with no check that the minimum is at most the maximum.
 */
package com.nearme.play.model.data.entity;

import com.dalreren.perftest.trace.TraceWeaver;

public class IntRange2 {


    private Integer maxValue;
    private Integer minValue;

    public IntRange2()
    {
        TraceWeaver.i(134524);
        TraceWeaver.o(134524);
    }

    public void setMaxValue(Integer value)
    {

        TraceWeaver.i(134530);
        this.maxValue = value;
        TraceWeaver.o(134530);
    }

    public void setMinValue(Integer value)
    {

        TraceWeaver.i(134527);
        this.minValue = value;
        TraceWeaver.o(134527);
    }
}
