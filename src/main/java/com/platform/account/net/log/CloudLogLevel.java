package com.platform.account.net.log;

/**
 * How much the account network layer logs: everything (debug builds) or nothing (release).
 */
public enum CloudLogLevel {
    LEVEL_VERBOSE,
    LEVEL_NONE
}
