package com.heytap.upgrade.install;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.util.Log;

/**
 * Handles the package installer's answers about an upgrade's install session that
 * InstallEventReceiver receives: an install that waits for the user starts the installer's
 * confirmation screen; any other answer (installed, failed, aborted) is logged with its session.
 */
class EventResultDispatcher {
    private static final String TAG = "UpgradeInstall";

    void dispatch(Context context, Intent intent) {
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
        int sessionId = intent.getIntExtra(PackageInstaller.EXTRA_SESSION_ID, -1);
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (confirm != null) {
                confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(confirm);
            }
            return;
        }
        Log.i(TAG, "session " + sessionId + " status " + status + ": "
                + intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
    }
}
