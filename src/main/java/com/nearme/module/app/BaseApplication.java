/*
 * Application base that serves resources through DisplayUtil and intercepts startService. On API
 * 26+ the platform throws IllegalStateException when a service is started from the background. In
 * the main process, startService then either retries the same intent as a foreground service or
 * returns a placeholder ComponentName. In other processes the failure is swallowed; any other
 * IllegalStateException is rethrown. Whether this is the main process is computed once and cached
 * for later calls.
 */
package com.nearme.module.app;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.nearme.network.util.LogUtility;
import com.nearme.selfcure.loader.app.CureApplication;
import com.nearme.widget.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import com.oplus.play.core.util.ProcessNameHelper;

public class BaseApplication extends CureApplication {
    /**
     * Boxed Boolean so that null means not yet computed.
     */
    private Boolean mainProcess;
    /**
     * Set once a background-start refusal is seen in the main process, whether or not a foreground
     * start follows.
     */
    private boolean foregroundStarted = false;

    private boolean debugEnabled = false;

    private ArrayList<Class<?>> foregroundServiceClasses = null;
    private ArrayList<String> foregroundActions = null;
    private ServiceStartListener startListener;

    public BaseApplication() {
        super(7, "com.heytap.cdo.client.CdoApplicationLike", "com.nearme.selfcure.loader.CureLoader", false);
    }

    /**
     * Takes the first service that resolves the intent, or null when none match.
     */
    private ServiceInfo queryServiceInfo(Intent intent) {
        List<ResolveInfo> targets = getPackageManager().queryIntentServices(intent, 4);
        ServiceInfo targetInfo = null;
        if (targets != null && targets.size() > 0) {
            targetInfo = targets.get(0).serviceInfo;
            if (debugEnabled) {
                LogUtility.w("foreground_service", "service info = " + targetInfo);
            }
        }
        return targetInfo;
    }

    /**
     * A null info counts as another package, so an intent that resolves to no service is never
     * retried in the foreground.
     */
    private boolean isOtherPackage(ServiceInfo info) {
        if (info != null) {
            return !getPackageName().equals(info.packageName);
        }
        return true;
    }

    /**
     * The main process runs under the package's own name, while other processes carry a suffix, so
     * only the main process matches.
     */
    private boolean computeIsMainProcess() {
        return getApplicationInfo().packageName.equals(ProcessNameHelper.getProcessName());
    }

    /**
     * Checks the component class name against whitelisted classes, then the action against
     * whitelisted actions. A match on either returns true, and a null on either side skips that
     * check.
     */
    private boolean isForegroundWhitelisted(Intent intent) {
        ComponentName cn = intent.getComponent();
        if (cn != null && foregroundServiceClasses != null) {
            String targetClassName = cn.getClassName();
            for (Class<?> target : foregroundServiceClasses) {
                if (target.getName().equals(targetClassName)) {
                    return true;
                }
            }
        }

        String actionName = intent.getAction();
        if (actionName != null && foregroundActions != null) {
            for (String action : foregroundActions) {
                if (action.equals(actionName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isNonMainProcess() {
        if (mainProcess == null) {
            mainProcess = computeIsMainProcess();
        }

        if (debugEnabled) {
            LogUtility.w("foreground_service", "isMainProcess = " + mainProcess);
        }

        return !mainProcess;
    }

    @Override
    public Resources getResources() {
        // Every call wraps the platform's resources with DisplayUtil.getFontNoScaleResource.
        return DisplayUtil.getFontNoScaleResource(this, super.getResources());
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public boolean isForegroundStarted() {
        return foregroundStarted;
    }

    @Override
    public ComponentName startService(Intent intent) {
        if (debugEnabled) {
            LogUtility.w("foreground_service", intent.toString());
        }
        try {
            return super.startService(intent);
        } catch (IllegalStateException e) {
            // Handles only the background-start refusal, which requires both message fragments to
            // be present; anything else is rethrown below.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("Not allowed to start service Intent")
                    && e.getMessage().contains("app is in background")) {
                // Off the main process, or below API 26, the refusal is swallowed and a
                // placeholder is returned.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isNonMainProcess()) {
                    if (debugEnabled) {
                        LogUtility.w("foreground_service", "startService fail = " + e.getMessage() + "intent = " + intent.toString());
                    }

                    foregroundStarted = true;
                    ServiceInfo info = queryServiceInfo(intent);
                    // Whitelisted intents, and services that resolve to another package or to
                    // nothing, are not retried; the listener is told and a placeholder is
                    // returned. For example, an unwhitelisted service in this package falls
                    // through to startForegroundService.
                    if (isForegroundWhitelisted(intent) || isOtherPackage(info)) {
                        if (debugEnabled) {
                            LogUtility.w("foreground_service", "throw to out, msg = " + e.getMessage());
                        }
                        if (startListener != null) {
                            startListener.onStartFailed(e, intent, info);
                        }
                        // The placeholder uses this package with an empty class name, so callers
                        // still get a non-null result.
                        return new ComponentName(this, "");
                    }
                    if (startListener != null) {
                        startListener.onStartFailed(e, intent, info);
                    }
                    return startForegroundService(intent);
                } else {
                    return new ComponentName(this, "");
                }
            } else {
                if (debugEnabled) {
                    LogUtility.w("foreground_service", "throw to out, msg = " + e.getMessage());
                }
                throw e;
            }
        }
    }

    /**
     * Receives the original exception, the intent and its resolved ServiceInfo (possibly null)
     * whenever a background start is refused in the main process.
     */
    public interface ServiceStartListener {
        void onStartFailed(Exception e, Intent intent, ServiceInfo info);
    }
}
