/*
 * Copies page options from a JSON object and the URL's "ot" query parameter into a
 * WebContentParams. For most fields, a JsonArgs value of -1 means absent and keeps the existing
 * value. Tri-state ints become booleans by comparing them with 1.
 */
package webview;

import android.text.TextUtils;

import app.jsbridge.JsonArgs;
import app.util.url.UrlUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import org.json.JSONObject;

public class WebParamsParser {
    public static void applyParams(WebContentParams params, JSONObject obj, String url) {
        TraceWeaver.i(87817);
        int actionbarTranslucent = JsonArgs.getActionbarTranslucent(obj);
        int showActionbar = JsonArgs.getShowActionbar(obj);
        float actionbarAlpha = JsonArgs.getActionbarAlpha(obj);
        int useH5Title = JsonArgs.getUseH5Title(obj);
        int loadingStyle = JsonArgs.getLoadingStyle(obj);
        int statusBarHeight = JsonArgs.getStatusBarHeight(obj);
        String queryParam = UrlUtils.getQueryParam(url, "ot");
        boolean compKeyboard = JsonArgs.getBoolean(obj, "comp_keyboard");
        int flatColor = JsonArgs.getFlatColor(obj);
        int softColor = JsonArgs.getSoftColor(obj);
        if (-1 != actionbarTranslucent) {
            // Example: 1 gives true, while 0 or 2 give false.
            params.actionbarTransulcentEnabled = 1 == actionbarTranslucent;
        }
        if (-1 != showActionbar) {
            params.showActionbarEnabled = 1 == showActionbar;
        }
        if (-1.0f != actionbarAlpha) {
            params.actionbarAlpha = actionbarAlpha;
        }
        if (-1 != useH5Title) {
            params.useH5Title = 1 == useH5Title;
        }
        // Unlike the other fields, an absent loadingStyle resets the value to 2 instead of keeping
        // the previous one.
        if (-1 != loadingStyle) {
            params.loadingStyle = loadingStyle;
        } else {
            params.loadingStyle = 2;
        }
        // An "ot" value of "0" enables portrait, any other non-empty value disables it, and a
        // missing or empty one keeps the current setting.
        if (!TextUtils.isEmpty(queryParam)) {
            params.portraitEnable = "0".equals(queryParam);
        }
        // compKeyboard has no absent case and is always overwritten.
        params.compKeyboard = compKeyboard;
        if (-1 != statusBarHeight) {
            // The statusBarHeight argument decides fullscreen, with 1 meaning true.
            params.fullscreen = 1 == statusBarHeight;
        }
        // Because -1 is the absent marker, neither color field can be set to -1 from JSON.
        if (-1 != flatColor) {
            params.titleTextColor = flatColor;
        }
        if (-1 != softColor) {
            params.statusBarStyle = softColor;
        }
        TraceWeaver.o(87817);
    }
}
