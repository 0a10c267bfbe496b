/*
 * Joins strings with commas by appending a comma after each part and then removing the final one.
 */
package app.envcheck;

import com.dalreren.perftest.trace.TraceWeaver;

public class CsvJoiner {
    public static String join(String[] parts) {
        TraceWeaver.i(40062);
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part).append(",");
        }
        // An empty array leaves the builder empty, so nothing is trimmed. For ["a","b"] the
        // builder holds "a,b," and this step leaves "a,b". A null part appears as "null".
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        String csv = sb.toString();
        TraceWeaver.o(40062);
        return csv;
    }
}
