package app.dispatch;

import java.util.HashMap;
import java.util.Map;

import router.AuthCallback;

/**
 * The inputs of one route: the link or query, its params, headers, extra args (merged into the
 * "f" JSON by SchemeRoute), options and the listener told the outcome.
 */
public class RouteBuilder {
    Map<String, String> params = new HashMap<>();
    Map<String, String> headers = new HashMap<>();
    Map<String, String> extraArgs = new HashMap<>();
    Map<String, String> options = new HashMap<>();
    AuthCallback listener;
    String query;

    /** A route for the caller app (its instant-platform id and key go with the options). */
    public static RouteBuilder create(String appId, String appKey) {
        RouteBuilder builder = new RouteBuilder();
        builder.options.put("app_id", appId);
        builder.options.put("app_key", appKey);
        return builder;
    }

    /** What to start: a link (oaps://instant/..., hap://...) or a game's package. */
    public RouteBuilder setAppId(String target) {
        this.query = target;
        return this;
    }

    public RouteBuilder putStat(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public RouteBuilder putExtra(String key, String value) {
        params.put(key, value);
        return this;
    }

    public RouteBuilder enableDebug() {
        options.put("debug", "true");
        return this;
    }

    public RouteBuilder setOldListener(AuthCallback listener) {
        this.listener = listener;
        return this;
    }

    /** A link is rebuilt with the params (SchemeRoute); anything else goes as it is (RawRoute). */
    public BaseRoute build() {
        if (query != null && query.contains("://")) {
            return new SchemeRoute(this);
        }
        return new RawRoute(this);
    }
}
