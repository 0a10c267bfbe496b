package com.dalreren.perftest.trace.items;

/**
 * A component started during application creation and the time it took, in milliseconds.
 */
public class ActivityItem {
    public final String name;
    public final long cost;

    public ActivityItem(String name, long cost) {
        this.name = name;
        this.cost = cost;
    }
}
