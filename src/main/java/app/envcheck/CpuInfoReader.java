/*
 * Reads /proc/cpuinfo into a map from field name to value. readCpuInfo opens the file and hands it
 * to parseStream, which decodes it as UTF-8 line by line and keeps each pair the LineParser
 * returns. Lines the parser rejects are skipped, and a repeated key keeps the last value seen.
 */
package app.envcheck;

import android.util.Pair;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class CpuInfoReader {
    /**
     * Returns null only when the file cannot be opened. Errors during reading are caught inside
     * parseStream, which still returns the entries read so far.
     */
    public static Map<String, String> readCpuInfo() {
        TraceWeaver.i(39951);
        try {
            Map<String, String> stringStringMap = parseStream(new FileInputStream("/proc/cpuinfo"), line -> {

                return parseLine(line);

            });
            TraceWeaver.o(39951);
            return stringStringMap;
        } catch (IOException e) {
            EnvLog.logError(e.toString());
            TraceWeaver.o(39951);
            return null;
        }
    }

    /**
     * Splits at the first colon only, so values that contain colons stay whole: "model name : A:B"
     * gives ("model name", "A:B"). Lines without a colon, such as blank separators, give null.
     */
    private static Pair<String, String> parseLine(String line) {
        String[] parts = line.split(":", 2);
        if (parts.length < 2) {
            return null;
        }
        return new Pair<>(parts[0].trim(), parts[1].trim());
    }

    public static Map<String, String> parseStream(InputStream stream, LineParser parser) {
        TraceWeaver.i(39958);
        Map<String, String> map = new HashMap<>();
        BufferedReader reader = null;
        try {
            try {
                reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    Pair<String, String> item = parser.parse(line);
                    if (item != null) {
                        map.put(item.first, item.second);
                    }
                }
            } catch (Exception e) {
                EnvLog.logError(e.toString());
            }
            // Whatever was parsed before an error is returned rather than thrown away.
            return map;
        } finally {
            // Closing the BufferedReader also closes the InputStreamReader and the stream it
            // wraps.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    EnvLog.logError(e.toString());
                }
            }
            TraceWeaver.o(39958);
        }
    }

    public interface LineParser {
        Pair<String, String> parse(String line);
    }
}
