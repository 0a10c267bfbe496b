/*
 * Rebuilds a URL before each launch. buildParams merges the parameters parsed from the query with
 * the route params and fills in a default scheme and host. UrlUtils.buildUrl then turns that map
 * back into the URL handed to UriUtils.
 */
package app.dispatch;

import android.content.Context;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;
import java.util.Map;

import uri.UriUtils;

import org.json.JSONObject;

import urlparams.UrlUtils;

public class SchemeRoute extends BaseRoute {
    SchemeRoute(RouteBuilder builder) {
        super(builder);
        TraceWeaver.i(42260);
        TraceWeaver.o(42260);
    }

    /**
     * Later puts win: values parsed from the query are overwritten by this.params, and the
     * defaults apply only to keys that are still absent. Example: a query giving host=a together
     * with params host=b yields host=b.
     */
    private Map<String, Object> buildParams() {
        TraceWeaver.i(42263);
        Map<String, Object> baseParams = new HashMap();
        if (!TextUtils.isEmpty(this.query)) {
            baseParams.putAll(UrlUtils.parseUrl(this.query));
        }
        // extra args are merged into the JSON carried by the "f" parameter
        if (this.extraArgs != null && this.extraArgs.size() > 0 && this.params.containsKey("f")) {
            String fValue = this.params.get("f");
            try {
                JSONObject fData = new JSONObject(fValue);
                for (String key : this.extraArgs.keySet()) {
                    fData.put(key, this.extraArgs.get(key));
                }
                // Writes the merged JSON back into this.params itself. The route's own map
                // therefore changes, and each later launch merges into the already merged value
                // again.
                this.params.put("f", fData.toString());
            } catch (Exception e) {
            }
        }
        // this.params must be non-null here, because putAll on a HashMap throws on a null map.
        baseParams.putAll(this.params);
        if (!baseParams.containsKey("scheme")) {
            baseParams.put("scheme", "oaps");
        }
        if (!baseParams.containsKey("host")) {
            baseParams.put("host", "instant");
        }
        TraceWeaver.o(42263);
        return baseParams;
    }

    @Override
    public void launch(Context activity) {
        TraceWeaver.i(42280);
        // Because buildParams runs first, the this.params passed below already carries the merged
        // f value.
        Map<String, Object> allParams = buildParams();
        UriUtils.startInApp(activity.getApplicationContext(), UrlUtils.buildUrl(allParams), this.params, this.headers, this.extraArgs, this.options, this.listener);
        TraceWeaver.o(42280);
    }

    @Override
    public void launchDirect(Context activity) {
        TraceWeaver.i(42275);
        UriUtils.startWithContext(activity, UrlUtils.buildUrl(buildParams()), this.params, this.headers, this.extraArgs, this.options, this.listener);
        TraceWeaver.o(42275);
    }
}
