/*
 * An event exposing a string label and an int count through getters. Each getter is bracketed by a
 * TraceWeaver.i and TraceWeaver.o pair.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;

public class ValueEvent {

    private String label;
    private int count;

    public int getCount() {
        TraceWeaver.i(112172);
        int temp = count;
        TraceWeaver.o(112172);
        return temp;
    }

    public String getLabel() {
        TraceWeaver.i(112170);
        String temp = label;
        TraceWeaver.o(112170);
        return temp;
    }
}
