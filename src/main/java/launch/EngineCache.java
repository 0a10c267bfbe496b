package launch;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The engine each game package was last found to run on, kept for the process so that later
 * launches of that game skip the engine check. An entry is INSTANT (the old engine, the instant
 * platform) or XGAME (the new engine); a package never checked has none ("").
 */
public class EngineCache {
    public static final String INSTANT = "instant";
    public static final String XGAME = "xgame";

    private static final Map<String, String> ENGINES = new ConcurrentHashMap<>();

    public static void cacheEngine(String pkgName, boolean useOldEngine) {
        if (!TextUtils.isEmpty(pkgName)) {
            ENGINES.put(pkgName, useOldEngine ? INSTANT : XGAME);
        }
    }

    public static String getCachedEngine(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return "";
        }
        String engine = ENGINES.get(pkgName);
        return engine == null ? "" : engine;
    }

    public static boolean isInstantEngine(String engine) {
        return INSTANT.equals(engine);
    }
}
