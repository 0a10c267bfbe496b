/*
 * Serializes any object to a JSON string using one shared, default-configured Gson instance
 * created when the class is initialized.
 */
package app.util;

import com.google.gson.Gson;
import com.dalreren.perftest.trace.TraceWeaver;

public class JsonUtils {
    static Gson gson;

    static {
        TraceWeaver.i(5380);
        gson = new Gson();
        TraceWeaver.o(5380);
    }

    public static <T> String toJson(T t) {
        TraceWeaver.i(5350);
        String json = gson.toJson(t);
        TraceWeaver.o(5350);
        return json;
    }
}
