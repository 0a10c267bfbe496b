package cure;

import android.content.Context;

/**
 * Stands in for the hot-fix library's manager (cure.CureManager): the patch version this process
 * loaded (none: the program has no patch loader, BaseApp's CureApplication is left out).
 */
public final class CureManager {
    private static volatile String loadedPatchVersion;

    private CureManager() {
    }

    public static String getLoadedPatchVersion() {
        return loadedPatchVersion;
    }

    /** A patch result came in; with no loader there is no patch lock to release. */
    public static void onCureResult(Context context) {
    }
}
