/*
 * When its owner is created, decides whether to offer recovery of the "member" package through
 * MbaAgent, and if so requests a snackbar-style recovery guide and uploads a view statistic. Three
 * conditions must all hold. The package must be reported uninstalled, and the last recovery time,
 * stored per credit environment, must lie in the future or be older than RECOVERY_CHECK_TIME. The
 * OS version code must also be at least RECOVERY_ROM_VERSION.
 */
package com.platform.usercenter.credits.ui.observer;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import creditcore.RecoveryCallback;
import creditcore.UcAppInstallChecker;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.credits.sdk.CreditConstant;
import com.platform.usercenter.member.mba.MbaAgent;
import com.platform.usercenter.member.mba.entity.RecoverParam;
import com.platform.usercenter.member.mba.entity.RecoverTypeEnum;
import com.platform.usercenter.mws.view.observer.MwsBaseObserver;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCOSVersionUtil;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

import java.util.HashMap;

public class RecoveryObserver extends MwsBaseObserver {
    /**
     * 7 × 24 × 3600 × 1000 milliseconds.
     */
    private static final long RECOVERY_CHECK_TIME = 604800000L;
    private static final long RECOVERY_ROM_VERSION = 24;

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        TraceWeaver.i(6088);
        super.onCreate(owner);
        boolean enable = false;
        if (MbaAgent.isPkgUninstall(null, "member")) {
            // With no stored value, the default of 0 makes now minus 0 exceed a week, so a first
            // check passes the time test; the key includes the credit environment, so each
            // environment keeps its own time.
            long lastRestoreTime = SPreferenceCommonHelper.getLong(BaseApp.mContext,
                    "key_last_sign_recovery_time_" + CreditConstant.getCreditEnv(), 0L);
            // 距上次恢复超过一周（或时间异常）且系统版本满足时才展示
            enable = (System.currentTimeMillis() < lastRestoreTime
                    || (System.currentTimeMillis() - lastRestoreTime) > RECOVERY_CHECK_TIME)
                    && UCOSVersionUtil.getOSVersionCode() >= RECOVERY_ROM_VERSION;
        }
        if (enable) {
            RecoverParam recoverParam = new RecoverParam(RecoverTypeEnum.SNACK_BAR_GUIDE, 3600000, 0, null);
            recoverParam.pkg = "member";
            // Results of the recovery request go to a RecoveryCallback built around this observer.
            MbaAgent.recover(null, recoverParam, new RecoveryCallback(this));
            HashMap<String, String> uploadMap = new HashMap<>();
            uploadMap.put("event_result", "empty");
            uploadMap.put("page_mode", "native_dialog");
            uploadMap.put("type", "view");
            UcAppInstallChecker.uploadStatistics(null, "guide_install_page", uploadMap);
        } else {
            // Logged whenever the package is not reported uninstalled, the time test fails or the
            // OS version is too low.
            UCLogUtil.e("RecoveryObserver", "needShowRecovery false");
        }
        TraceWeaver.o(6088);
    }

}
