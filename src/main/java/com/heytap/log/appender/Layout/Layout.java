/*
 * Defines a base for layouts that turn a LoggingEvent into plain text, with subclasses supplying
 * format. getExtra renders the event's extras map as "key:value, key:value|", passing the RAMSize
 * and InternalFreeSpace byte counts through unitFormat to show gigabytes. Each shown method opens
 * with TraceWeaver.i and closes with TraceWeaver.o using the same number.
 */
package com.heytap.log.appender.Layout;

import android.text.TextUtils;

import com.heytap.log.collect.LoggingEvent;
import com.dalreren.perftest.trace.TraceWeaver;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Map;

public abstract class Layout {

    public Layout() {
        TraceWeaver.i(40735);
        TraceWeaver.o(40735);
    }

    private String unitFormat(String value) {
        TraceWeaver.i(40756);
        long memoryInBytes = 0;
        try {
            // A value that does not parse as a long leaves memoryInBytes at 0, so the result is
            // "0".
            memoryInBytes = Long.parseLong(value);
        } catch (Throwable throwable) {
        }
        DecimalFormat decimalFormat=new DecimalFormat("##.##");
        // Dividing by 1024*1024*1024 turns 1610612736 into "1.5" and 2147483648 into "2"; the pattern keeps
        // at most two decimals.
        String p=decimalFormat.format((float)memoryInBytes/(1024*1024*1024));
        TraceWeaver.o(40756);
        return p;
    }

    protected String getExtra(LoggingEvent event) {
        TraceWeaver.i(40743);
        StringBuilder extra = new StringBuilder();
        if (event.getExtras() != null) {
            Iterator<Map.Entry<String, String>> it = event.getExtras().entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<String, String> mapE = it.next();
                String value = null;
                String key = null;
                try {
                    key = mapE.getKey();
                    value = mapE.getValue();
                } catch (Throwable ignore) {
                }
                // Entries with a null or empty key or value add nothing to the output.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    if ("RAMSize".equals(key)) {
                        value = unitFormat(value) + "GB";
                    }
                    if ("InternalFreeSpace".equals(key)) {
                        value = unitFormat(value) + "GB";
                    }
                    extra.append(key).append(":").append(value);
                    if (it.hasNext()) {
                        extra.append(", ");
                    }
                }
            }
            // The "|" terminator is added even for an empty map, giving "|"; a null map gives "".
            extra.append("|");
        }
        String result = extra.toString();
        TraceWeaver.o(40743);
        return result;
    }

    public String getContentType() {
        TraceWeaver.i(40740);
        TraceWeaver.o(40740);
        return "text/plain";
    }

    /**
     * Subclasses build the full text line for one event here, and may call getExtra for the extras
     * part.
     */
    public abstract String format(LoggingEvent event);
}
