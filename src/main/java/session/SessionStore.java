package session;

import com.oplus.play.middleware.comp.common.module.data.entity.User;

/**
 * The user of the current session, in memory; the login business sets it each time it caches the
 * user, together with the user cache.
 */
public final class SessionStore {

    private static volatile User user;

    private SessionStore() {
    }

    public static void setUser(User user) {
        SessionStore.user = user;
    }
}
