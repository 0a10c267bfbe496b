package com.nearme.stat;

import java.util.Map;

import androidx.annotation.Keep;

/**
 * event statistics specification
 */
@Keep
public interface ICdoStat {

    /**
     * statistics invoke
     *
     * @param eventId event id
     * @param eventName event name
     * @param operationTime operation time
     * @param paramMap param map
     */
    void onEvent(String eventId, String eventName, long operationTime, Map<String, String> paramMap);
}
