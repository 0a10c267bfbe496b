package resources;

import com.oplus.play.middleware.comp.common.app.BaseApp;

/**
 * The app's strings, read from the application's resources.
 */
public final class StringResources {

    public static String getString(int resId) {
        return BaseApp.getSharedBaseApp().getString(resId);
    }

    /** The text of a link as it stands inside a statement, e.g. the name of the page it opens. */
    public static String getJumpText(int resId) {
        return getString(resId);
    }
}
