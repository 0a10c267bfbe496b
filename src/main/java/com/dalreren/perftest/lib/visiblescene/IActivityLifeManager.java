package com.dalreren.perftest.lib.visiblescene;

/**
 * Keeps the observers that are told of activity lifecycle steps.
 */
public interface IActivityLifeManager {
    void register(IActivityLifeObserver observer);

    void unregister(IActivityLifeObserver observer);
}
