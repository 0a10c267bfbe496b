package com.dalreren.perftest.upload.bean;

/**
 * A problem found by one of the monitor's plugins, as handed to its uploader, with the time it was
 * found.
 */
public abstract class BaseIssue {
    protected long stamp;
}
