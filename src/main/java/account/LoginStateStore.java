package account;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.UserCache;

import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

/**
 * What the login keeps between runs: whether the last platform login ended logged in, the uid it
 * gave, and the platform token of the user it cached. The platform login sends that last token
 * again, and the home refresh compares it with the new one.
 */
public final class LoginStateStore {

    private static final String PREFS_NAME = "login_state";
    private static final String KEY_UID = "uid";

    private LoginStateStore() {
    }

    /**
     * The platform token of the user the previous login cached, or "" when none is cached. It must
     * be read before a new login caches its user.
     */
    public static String getLastToken() {
        User user = UserCache.getInstance().getUser();
        String token = user == null ? null : user.getPlatformToken();
        return token == null ? "" : token;
    }

    /** The lobby login status the app already keeps (PreferenceHelper's, also set by the desktop shortcut). */
    public static void setLoggedIn(boolean loggedIn) {
        PreferenceHelper.setLoginStatus(BaseApp.getSharedBaseApp(), loggedIn);
    }

    public static void saveUid(String uid) {
        prefs().edit().putString(KEY_UID, uid).apply();
    }

    private static SharedPreferences prefs() {
        return BaseApp.getSharedBaseApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
