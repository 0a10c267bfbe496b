package com.oplus.play.middleware.comp.common.util;

/**
 * Whether the signed-in account is a child's, so child mode is on for this process. Set from the
 * account each time the user is read, and cleared on logout.
 */
public class ChildModeState {
    private static volatile boolean enabled;

    public static void update(boolean isChild) {
        enabled = isChild;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
