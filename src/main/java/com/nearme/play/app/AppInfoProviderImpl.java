/*
 * Answers app-information queries with fixed values. Every method returns a literal, a class
 * reference or a resource id, except isTestEnv, which asks the ExternalLinkManager singleton each
 * time it is called. Nothing is computed or cached, so changing an answer means editing its return
 * statement here.
 */
package com.nearme.play.app;

import com.nearme.play.QgModule;
import com.nearme.play.module.apk.ApkNotificationSiteActivity;
import com.nearme.play.module.game.EndGameActivity;
import com.nearme.play.module.main.MainActivity;
import com.nearme.play.module.main.external.ExternalLinkManager;
import com.nearme.play.module.others.LoadingActivity;
import com.nearme.play.module.ucenter.UserActivity;
import com.dalreren.perftest.R;

import app.platform.AppInfoProvider;

public class AppInfoProviderImpl implements AppInfoProvider {

    @Override
    public boolean isPlayAvailable() {
        return false;
    }

    @Override
    public int getMinVersion() {
        return 2131492935;
    }

    @Override
    public Class getMainActivity() {
        return EndGameActivity.class;
    }

    @Override
    public boolean isDebugMode() {
        return true;
    }

    /**
     * The only answer read at call time, so its result can change while the app is running if the
     * singleton's state changes.
     */
    @Override
    public boolean isTestEnv() {
        return ExternalLinkManager.COMPANION.getInstance().getDeepLink();
    }

    /**
     * R.mipmap.ic_launcher is a build-generated resource id, so its number can differ from one
     * build to the next.
     */
    @Override
    public int getChannelId() {
        return R.mipmap.ic_launcher;
    }

    @Override
    public boolean isInstallFromStore() {
        return false;
    }

    /**
     * The version code and version name are separate literals, and updating one does not update
     * the other.
     */
    @Override
    public int getVersionCode() {
        return 80901;
    }

    @Override
    public String getVersionName() {
        return "7.27.0beta1";
    }

    @Override
    public int getPlatformCode() {
        return 2131820708;
    }

    @Override
    public String getChannelName() {
        return "7.27.0";
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public boolean isFirstLaunch() {
        return false;
    }

    @Override
    public Class getSplashActivity() {
        return ApkNotificationSiteActivity.class;
    }

    @Override
    public String getPackageName() {
        return "com.oplus.play";
    }

    @Override
    public Class getServiceClass() {
        return LoadingActivity.class;
    }

    @Override
    public boolean isOverseas() {
        return true;
    }

    @Override
    public Class getLauncherActivity() {
        return QgModule.class;
    }

    @Override
    public String getAppName() {
        return "2.1.0";
    }

    @Override
    public Class getReceiverClass() {
        return UserActivity.class;
    }

    @Override
    public Class getProviderClass() {
        return MainActivity.class;
    }

}
