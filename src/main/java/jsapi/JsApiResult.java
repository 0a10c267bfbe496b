package jsapi;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.oplus.play.middleware.comp.common.app.BaseApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the values the web pages' JS API calls answer with.
 */
public class JsApiResult {

    /** The page's answer: {"ret": value}. */
    public static JSONObject toJsonValue(Object value) {
        JSONObject result = new JSONObject();
        try {
            result.put("ret", value);
        } catch (JSONException e) {
            // "ret" is never null, so put can't fail
        }
        return result;
    }

    /** A list of names (the registered methods or listeners) as a JSON array. */
    public static String arrayToJsonString(Object[] names) {
        JSONArray array = new JSONArray();
        for (Object name : names) {
            array.put(name);
        }
        return array.toString();
    }

    /**
     * {"pkg", "versionCode", "versionName"} of an installed package; the version fields are empty
     * when the package is not installed.
     */
    public static JSONObject getAppInfo(String packageName) {
        JSONObject result = new JSONObject();
        try {
            result.put("pkg", packageName);
            PackageInfo info = null;
            try {
                info = BaseApp.getSharedBaseApp().getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
            result.put("versionCode", info == null ? "" : String.valueOf(info.versionCode));
            result.put("versionName", info == null || info.versionName == null ? "" : info.versionName);
        } catch (JSONException e) {
            // the keys are never null, so put can't fail
        }
        return result;
    }
}
