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
}
