package com.heytap.log.collect;

import java.util.Map;

/**
 * One log entry as a layout formats it; its extras are the device facts (name to value) written
 * beside the message.
 */
public class LoggingEvent {
    private Map<String, String> extras;

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }
}
