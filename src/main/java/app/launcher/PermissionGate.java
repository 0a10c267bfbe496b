/*
 * Gives launch code a single entry into the consent and permission flow. startPrivacyCheck marks
 * the session as not ready, and the flow sets it ready again once it finishes.
 */
package app.launcher;

import android.app.Activity;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.AppSessionInfo;

public class PermissionGate {
    private final PermissionHelper2 helper;

    public PermissionGate(Activity activity, PermissionHelper2.PermissionCallback callback) {
        TraceWeaver.i(124219);
        this.helper = new PermissionHelper2(activity, callback);
        TraceWeaver.o(124219);
    }

    public void startPrivacyCheck() {
        TraceWeaver.i(124224);
        AppSessionInfo.INSTANCE.setReady(false);
        helper.checkAndShowPrivacy();
        TraceWeaver.o(124224);
    }
}
