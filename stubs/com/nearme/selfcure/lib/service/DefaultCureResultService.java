package com.nearme.selfcure.lib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

import cure.CureManager;
import result.CureResult;

/**
 * Stands in for the hot-fix library's patch result service (com.nearme.selfcure.lib.service
 * DefaultCureResultService). No patch loader runs here: whoever applied a patch starts the service
 * with its CureResult as the EXTRA_RESULT extra, and it is handed to onCureResult, which the app's
 * service overrides.
 */
public class DefaultCureResultService extends Service {
    public static final String EXTRA_RESULT = "cure_result";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getSerializableExtra(EXTRA_RESULT) instanceof CureResult) {
            onCureResult((CureResult) intent.getSerializableExtra(EXTRA_RESULT));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onCureResult(CureResult result) {
    }

    /** The process must restart when the patch it applied is not the one this process has loaded. */
    public boolean needRestart(CureResult result) {
        return result.isSuccess && result.patchVersion != null
                && !result.patchVersion.equals(CureManager.getLoadedPatchVersion());
    }

    public void deletePatchFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
