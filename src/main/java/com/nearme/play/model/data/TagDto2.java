/*
 * A tag that extends ResourceDto with a name and a count. The name is fixed at construction, while
 * the count stays mutable through setCount.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

public class TagDto2 extends ResourceDto {

    private final String name;

    /**
     * count starts at 0, and setCount replaces it outright with any int, including a negative one.
     * There is no increment helper, so callers supply the full value each time.
     */
    private int count;

    public TagDto2(String name) {
        TraceWeaver.i(133847);
        this.name = name;
        TraceWeaver.o(133847);
    }

    public void setCount(int count) {
        TraceWeaver.i(133850);
        this.count = count;
        TraceWeaver.o(133850);
    }

    public String getName() {
        TraceWeaver.i(133849);
        String result = name;
        TraceWeaver.o(133849);
        return result;
    }

    public int getCount() {
        TraceWeaver.i(133851);
        int i = count;
        TraceWeaver.o(133851);
        return i;
    }
}
