package com.heytap.tbl.webkit;

/**
 * A page's console message as the TBL chrome client sees it; the same fields as the platform
 * message.
 */
public class ConsoleMessage extends android.webkit.ConsoleMessage {
    public ConsoleMessage(String message, String sourceId, int lineNumber, MessageLevel messageLevel) {
        super(message, sourceId, lineNumber, messageLevel);
    }
}
