/*
 * Handles the outcome of a patch cure run: it logs the result, notifies CureManager, and then
 * reports success or failure through CureReporter. On success it saves the patch state and deletes
 * the patch file. When needRestart is true it also kills the process, at once if the app is in the
 * background, otherwise on the next screen-off broadcast. ScreenOffReceiver registers a one-shot
 * receiver that unregisters itself before calling its listener.
 */
package com.nearme.platform.hotfix.cure.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;

import com.nearme.selfcure.lib.service.DefaultCureResultService;

import java.io.File;

import result.CureResult;
import cure.CureLogger;
import cure.CureManager;
import config.CureConfig;
import appstate.ForegroundChecker;
import report.CureReporter;

/**
 * 修复完成后的结果回调
 */
public class CdoCureResultService extends DefaultCureResultService {

	
	@Override
	public void onCureResult(final CureResult result) {
		// A null result is only logged; nothing is reported and CureManager is not notified.
		if (result == null) {
			CureLogger.error("CdoCureResultService", "CdoCureResultService received null result!!!!");
			return;
		}
		CureLogger.info("CdoCureResultService", "CdoCureResultService receive result: %s", result.toString());
        Context context = getApplicationContext();
        CureManager.onCureResult(context);
        String model = CureConfig.getConfigKey();
        if (result.isSuccess) {
            // Saves the config key, configValue and patch id as the current patch state before
            // reporting success.
            CureReporter.savePatchState(CureConfig.getConfigKey(), CureConfig.configValue, CureReporter.getPatchId(CureConfig.getConfigKey()));
            CureReporter.reportSuccess(CureReporter.getPatchId(model), CureReporter.getPatchVersion(model));
            //直接删除补丁文件
            deletePatchFile(new File(result.patchFilePath));
            // If needRestart is false, the patch is treated as already installed and only logged.
            if (needRestart(result)) {
                // just restart
                if (ForegroundChecker.isInBackground()) {
                    CureLogger.info("CdoCureResultService", "it is in background, just restart process");
                    restartProcess();
                } else {
                    CureLogger.info("CdoCureResultService", "cure wait screen to restart process");
                    // The receiver object is not kept in a field; the context keeps it registered
                    // until the first screen-off.
                    new ScreenOffReceiver(getApplicationContext(), new ScreenOffReceiver.ScreenOffListener() {
                        @Override
                        public void onScreenOff() {
                            restartProcess();
                        }
                    });
                }
            } else {
                CureLogger.info("CdoCureResultService", "I have already install the newly patch version!");
            }

        } else {
            Throwable e = result.error;
            String errorMsg = null;
            if(e != null){
                errorMsg = e.getMessage();
            }
            // Failure is reported with code "2" and the throwable's message, which is null when
            // there is no error.
            CureReporter.reportFailure(model, CureReporter.getPatchId(model), CureReporter.getPatchVersion(model), "2", errorMsg);
        }
	}
	
	private void restartProcess() {
		CureLogger.info("CdoCureResultService", "app is background now, i can kill quietly");
		// Killing its own pid ends the process, so nothing after this call runs.
		Process.killProcess(Process.myPid());
	}


	static class ScreenOffReceiver {

		interface ScreenOffListener {
			void onScreenOff();
		}

		ScreenOffReceiver(final Context context, final ScreenOffListener listener) {
			IntentFilter mScreenOffFilter = new IntentFilter();
			mScreenOffFilter.addAction(Intent.ACTION_SCREEN_OFF);
			context.registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
                    // A null intent yields an empty action, which never matches screen-off.
                    String intentAction = intent == null ? "" :  intent.getAction();

					CureLogger.info("CdoCureResultService", "ScreenReceiver action [%s] ", intentAction);

					if (Intent.ACTION_SCREEN_OFF.equals(intentAction)) {
						// Unregistering before calling the listener makes the restart fire at most
						// once.
						context.unregisterReceiver(this);
						if (listener != null) {
							listener.onScreenOff();
						}
					}
				}
			}, mScreenOffFilter);
		}
	}
}
