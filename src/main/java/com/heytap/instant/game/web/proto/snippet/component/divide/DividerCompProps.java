/*
 * Properties of a divider component, adding width, height and color to the CompProps fields under
 * protostuff tags 101 to 103.
 */
package com.heytap.instant.game.web.proto.snippet.component.divide;

import com.heytap.instant.game.web.proto.snippet.component.CompProps;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class DividerCompProps extends CompProps {
    /**
     * Width and height are primitive ints, so an unset value reads as 0 rather than null.
     */
    @Tag(101)
    private int width;

    @Tag(102)
    private int height;

    /**
     * The color is stored as text with no format check.
     */
    @Tag(103)
    private String color;

    public void setColor(String color) {
        TraceWeaver.i(63322);
        this.color = color;
        TraceWeaver.o(63322);
    }

    public void setHeight(int height) {
        TraceWeaver.i(63317);
        this.height = height;
        TraceWeaver.o(63317);
    }

    public void setWidth(int width) {
        TraceWeaver.i(63310);
        this.width = width;
        TraceWeaver.o(63310);
    }

    public DividerCompProps() {
        TraceWeaver.i(63303);
        TraceWeaver.o(63303);
    }

    public String getColor() {
        TraceWeaver.i(63320);
        String color = this.color;
        TraceWeaver.o(63320);
        return color;
    }

    public int getHeight() {
        TraceWeaver.i(63315);
        int height = this.height;
        TraceWeaver.o(63315);
        return height;
    }

    /**
     * Getters copy the field into a local between the two trace calls, then return it.
     */
    public int getWidth() {
        TraceWeaver.i(63307);
        int width = this.width;
        TraceWeaver.o(63307);
        return width;
    }
}
