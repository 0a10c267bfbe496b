package app.contenturi;

import android.text.TextUtils;

import log.ExceptionLogger;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads request parameters given as a JSON object; a malformed or empty text gives no parameters.
 */
public class ParamsParser {

    public static Map<String, Object> parse(String json) {
        Map<String, Object> params = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return params;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, object.get(key));
            }
        } catch (Throwable e) {
            ExceptionLogger.logException(e);
        }
        return params;
    }
}
