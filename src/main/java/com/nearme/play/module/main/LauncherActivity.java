/*
 * Routes an incoming launch intent to one of three outcomes: opening a game uri directly, handing
 * the intent to IntentDispatcher, or starting the main activity and finishing itself on the next
 * main-looper turn. onCreate first records the time since the app base time and resets that base
 * time, then passes the action to LaunchHelper.handleUri and reports the entry with the calling
 * package. The three flags carry state across the lifecycle: shouldFinish is set in onPause when
 * the ExternalGameUtil from getOrCreate reports active, and onResume or onStop then finish the
 * activity. That ExternalGameUtil is released in finish, in onDestroy and before dispatching.
 */
package com.nearme.play.module.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.nearme.play.app.App;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import app.stat2.StatContext;
import com.oplus.play.feature.web.internal.ui.H5WebActivity;
import com.dalreren.perftest.trace.TraceWeaver;

import logging.Logger;

import com.nearme.play.module.main.external.LaunchHelper;

import app.util2.ExternalGameUtil;

import com.oplus.play.middleware.comp.common.util.ActivityUtils;

import app.platform.AppInfo2;

import xg.IntentDispatcher;

import di.PermissionUtil;

import rh.OapsUriHelper;

import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;

public class LauncherActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Set only in onPause when ExternalGameUtil reports active; once true, the next onResume or
     * onStop calls finish.
     */
    private boolean shouldFinish = false;
    /**
     * True once a non-empty oaps url was found in onCreate, whether or not a game was started;
     * unless gameLaunched returns first, it sends the intent to IntentDispatcher.
     */
    private boolean handledIntent = false;
    /**
     * True only when openUri ran; onCreate then returns without dispatching or starting the main
     * activity, so the activity stays open until onResume, onStop or another path calls finish.
     */
    private boolean gameLaunched = false;

    private void startMainActivity() {
        TraceWeaver.i(119880);
        final Intent mainActivityIntent = new Intent();
        mainActivityIntent.setClass(this, AppInfo2.getProviderClass());
        startActivity(mainActivityIntent);
        // Passing 0 and 0 turns off the transition animation, so the hand-off from this launcher
        // to the main screen shows none.
        overridePendingTransition(0, 0);
        TraceWeaver.o(119880);
    }

    @Override
    public void finish() {
        TraceWeaver.i(119904);
        // Overseas builds report the intent action to LaunchHelper here, and onPause does the same
        // for overseas builds or when storage permission is granted, so one launch can reach
        // handleAction more than once.
        if (BaseApp.getInstance().isOverseas()) {
            LaunchHelper.INSTANCE.handleAction(getIntent().getAction());
        }
        // release is also called from onDestroy and before dispatch in onCreate, so it can run
        // more than once for one launch.
        ExternalGameUtil.Companion.getOrCreate(this).release();
        super.finish();
        TraceWeaver.o(119904);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        TraceWeaver.setAppEndComponent(100, "com.nearme.play.module.main.LauncherActivity");
        TraceWeaver.i(119850);
        // Stores the time elapsed since the app base time under launcherActivityCreate, then
        // resets the base time to now so later records measure from here; swapping the two lines
        // would record about zero.
        BaseApp.getInstance().putTimeRecord("launcherActivityCreate", System.currentTimeMillis()
                - BaseApp.getInstance().getBaseTime());
        BaseApp.getInstance().setBaseTime(System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final String action = intent.getAction();
        Logger.debug("LauncherActivity", "action=>" + action);
        // isOaps stays false when the action is empty or when parsing or handleUri throws; the
        // exception is swallowed so a malformed action falls through to the normal launch path.
        boolean isOaps = false;
        if (!TextUtils.isEmpty(action)) {
            try {
                isOaps = LaunchHelper.INSTANCE.handleUri(Uri.parse(action));
            } catch (Exception ignore) {}
        }
        if (isOaps) {
            BaseApp.getInstance().setFirstLaunch(true);
        }
        final String callingPackage = ActivityUtils.getCallingPackage(LauncherActivity.this);
        LaunchHelper.INSTANCE.handleEnter(callingPackage, isOaps);
        // Stat context is initialised here only for overseas builds, and isInitialized keeps it to
        // a single init.
        if (App.getInstance().isOverseas()
                && !StatContext.getInstance().isInitialized()) {
            StatContext.getInstance().init();
        }
        // When the action was an oaps uri and the top activity is already an H5WebActivity, the
        // launcher finishes at once and starts nothing else.
        if (isOaps && FeatureManager.getTopActivity() instanceof H5WebActivity) {
            finish();
            TraceWeaver.o(119850);
            return;
        }
        final ExternalGameUtil launchHelper = ExternalGameUtil.Companion.getOrCreate(this);
        // An empty result skips the whole game branch and leaves handledIntent false.
        String oapsUrl = launchHelper.getOapsUrl(getIntent());
        if (!TextUtils.isEmpty(oapsUrl)) {
            final Uri uri = Uri.parse(oapsUrl);
            Logger.debug("LauncherActivity", "oaps=>" + uri);
            uri.getPath();
            // A game is opened only if the url passes isGameUrl, carries a non-empty pkgName and
            // isEnabledFlag accepts playType; for example a url with pkgName set but a rejected
            // playType still sets handledIntent and goes to dispatch.
            if (launchHelper.isGameUrl(oapsUrl)) {
                final String gameType = uri.getQueryParameter("playType");
                Logger.debug("LauncherActivity", "gameType=>" + gameType);
                final String pkgName = uri.getQueryParameter("pkgName");
                if (!TextUtils.isEmpty(pkgName)) {
                    Logger.debug("LauncherActivity", "pkgName=>" + pkgName);
                    //启动应用
                    if (launchHelper.isEnabledFlag(gameType)) {
                        Logger.debug("LauncherActivity", "启动非对战游戏或非H5游戏");
                        launchHelper.openUri(uri);
                        gameLaunched = true;
                    }
                }
            }
            handledIntent = true;
        }
        if (gameLaunched) {
            TraceWeaver.o(119850);
            return;
        }
        // Either a parsed oaps url or an intent that OapsUriHelper recognises is dispatched, with
        // release running first.
        if (handledIntent || OapsUriHelper.isOapsIntent(intent)) {
            launchHelper.release();
            IntentDispatcher.dispatch(this, intent);
            TraceWeaver.o(119850);
            return;
        }
        // finish is posted rather than called directly so it runs after onCreate returns, on a
        // later main-looper turn.
        startMainActivity();
        final Handler handler = new Handler(getMainLooper());
        handler.post(this::finish);
        TraceWeaver.o(119850);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(119908);
        super.onDestroy();
        ExternalGameUtil.Companion.getOrCreate(this).release();
        TraceWeaver.o(119908);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(119900);
        super.onPause();
        if (BaseApp.getInstance().isOverseas() || PermissionUtil.hasStoragePermission()) {
            LaunchHelper.INSTANCE.handleAction(getIntent().getAction());
        }
        final ExternalGameUtil launchHelper = ExternalGameUtil.Companion.getOrCreate(this);
        // isActive is sampled at pause time; if true, coming back to or stopping this activity
        // closes it.
        if (launchHelper.isActive()) {
            shouldFinish = true;
        }
        TraceWeaver.o(119900);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(119898);
        super.onResume();
        if (shouldFinish) {
            finish();
            Logger.debug("LauncherActivity", "onStop 销毁页面");
        }
        TraceWeaver.o(119898);
    }

    @Override
    protected void onStop() {
        TraceWeaver.i(119901);
        super.onStop();
        if (shouldFinish) {
            finish();
            Logger.debug("LauncherActivity", "onStop 销毁页面");
        }
        TraceWeaver.o(119901);
    }
}
