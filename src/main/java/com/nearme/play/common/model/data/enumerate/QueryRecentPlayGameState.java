package com.nearme.play.common.model.data.enumerate;

/**
 * Where the query of the user's recent-play games stands: not started, asked of the server,
 * answered, failed, or given up after the timeout (the local copy is shown then).
 */
public enum QueryRecentPlayGameState {
    IDLE,
    QUERYING,
    QUERY_SUCCESS,
    QUERY_FAIL,
    QUERY_TIMEOUT
}
