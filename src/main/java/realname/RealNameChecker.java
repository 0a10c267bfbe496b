package realname;

import android.content.Context;

import com.nearme.play.account.auth.RealNameManager;

/**
 * Whether the signed-in user has passed the real-name check, as far as this device knows it: the
 * real-name manager's record of the user's last positive answer.
 */
public final class RealNameChecker {

    private RealNameChecker() {
    }

    public static boolean isVerified(Context context) {
        return RealNameManager.getInstance().hasCachedAuth();
    }
}
