package trace;

import android.content.Context;

/**
 * The network trace log, set up at start (InitNetWorkTask) with the app context and its switch,
 * "true" or "false"; anything else counts as off.
 */
public class TraceLogger {

    private static volatile Context context;
    private static volatile boolean enabled;

    public static void init(Context ctx, String enable) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        enabled = Boolean.parseBoolean(enable);
    }

    public static boolean isEnabled() {
        return enabled && context != null;
    }
}
