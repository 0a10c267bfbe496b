package util;

import com.oplus.play.middleware.comp.common.app.BaseApp;

/**
 * The texts of the user statement (agreement, privacy policy, their link phrases), read from the
 * application's resources so that they follow the app-wide configuration whatever screen shows
 * them.
 */
public class StatementTextProvider {

    public static String getString(int resId) {
        return BaseApp.getSharedBaseApp().getResources().getString(resId);
    }

    /** A statement text or phrase. */
    public static String getText(int resId) {
        return getString(resId);
    }

    /** The body of the statement page. */
    public static String getContentText(int resId) {
        return getString(resId);
    }
}
