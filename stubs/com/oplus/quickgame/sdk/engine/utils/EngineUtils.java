// Stands in for the quick-game engine SDK's engine helper (com.oplus.quickgame.sdk.engine.utils). This
// host has no game engine running and no engine account: the engine is never ready and no one is
// signed in to it.
package com.oplus.quickgame.sdk.engine.utils;

import android.content.Context;

public class EngineUtils {

    public static boolean isEngineReady(Context context) {
        return false;
    }

    public static String getAccountName(Context context) {
        return null;
    }

    public static boolean isAccountSignedIn(String accountName) {
        return false;
    }
}
