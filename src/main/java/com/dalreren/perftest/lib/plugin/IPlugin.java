package com.dalreren.perftest.lib.plugin;

/** A monitor plugin: the name it is registered under, and its start and stop. */
public interface IPlugin {
    String getTag();

    void start();

    void stop();
}
