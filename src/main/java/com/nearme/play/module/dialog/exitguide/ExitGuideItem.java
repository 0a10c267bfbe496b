/*
 * Plain holder for one entry's id, type and sort values, with a getter and setter for each and no
 * validation, so any value, negatives included, is stored as given. A new instance reads 0 for all
 * three until set, and nothing here orders entries by sort.
 */
package com.nearme.play.module.dialog.exitguide;

import com.dalreren.perftest.trace.TraceWeaver;

public class ExitGuideItem {

    private long id;
    private int type;
    private int sort;

    public ExitGuideItem() {
        TraceWeaver.i(120157);
        TraceWeaver.o(120157);
    }

    public long getId() {
        TraceWeaver.i(120166);
        long var = id;
        TraceWeaver.o(120166);
        return var;
    }

    public void setId(long id) {
        TraceWeaver.i(120162);
        this.id = id;
        TraceWeaver.o(120162);
    }

    public int getType() {
        TraceWeaver.i(120171);
        int var = type;
        TraceWeaver.o(120171);
        return var;
    }

    public void setType(int type) {
        TraceWeaver.i(120168);
        this.type = type;
        TraceWeaver.o(120168);
    }

    public int getSort() {
        TraceWeaver.i(120177);
        int var = sort;
        TraceWeaver.o(120177);
        return var;
    }

    public void setSort(int sort) {
        TraceWeaver.i(120174);
        this.sort = sort;
        TraceWeaver.o(120174);
    }
}
