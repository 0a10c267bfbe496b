/*
 * Opens the game whose package name arrives in the "Extra" intent string, showing only a loading
 * dialog meanwhile. It fetches GameInfo from GameRepository, then hands resource type 2 to
 * MiniProgramLauncher and every other type to launchGameOrMain. A GameResEvent for the fetched
 * package whose type and value are both 0 also runs launchGameOrMain. The fetched GameInfo is the
 * state shared by the event handler and the launch helper. A failed fetch stores a download-error
 * tip and finishes.
 */
package com.nearme.play.module.others;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import dialog.DialogHelper2;

import launcher.MiniProgramLauncher;

import app.view.GameLauncherService;
import app.view.GameRepository;

import gameres.GameResEvent;

import app.instance.ServiceHolder;

import io.reactivex.disposables.Disposable;

import logging.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuickGameActivity extends AppCompatActivity {
    /**
     * Created only after the system-setup check passes, so it is null on the early-finish path.
     * onDestroy checks for that.
     */
    private AlertDialog loadingDialog;
    private Disposable requestDisposable;
    /**
     * Null until the repository call succeeds, and onGameResEvent ignores events until then.
     */
    private GameInfo gameInfo;

    public QuickGameActivity() {
        TraceWeaver.i(123477);
        TraceWeaver.o(123477);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceWeaver.setAppEndComponent(100, "com.nearme.play.module.others.QuickGameActivity");
        TraceWeaver.i(123480);
        super.onCreate(savedInstanceState);
        // Before system setup the activity closes at once, before the layout, dialog, EventBus
        // registration or game request exist.
        if (!BaseApp.isSystemSetup()) {
            finish();
            TraceWeaver.o(123480);
            return;
        }
        setContentView(R.layout.activity_quick_game);
        // Zero animation ids suppress the enter transition.
        overridePendingTransition(0, 0);
        loadingDialog = DialogHelper2.INSTANCE.showCancelableDialog(this, getString(R.string.App_loading), null);

        // This package name is also the key later compared with GameResEvent.getGameId().
        String pkgName = getIntent().getStringExtra("Extra");
        Logger2.log("QuickGameActivity_Log", "pkgName: " + pkgName);
        EventBus2.register(this);
        // The subscription is stored in requestDisposable, so onDestroy can dispose it. No
        // callback arrives after the activity has been destroyed.
        requestDisposable = ServiceHolder.getInstance(GameRepository.class).getGameObservable(pkgName)
                .subscribe(info -> {
                    Logger2.log("QuickGameActivity_Log", "get game succeed.");
                    gameInfo = info;
                    if (info.getResourceType() == 2) {
                        MiniProgramLauncher.launchGame(info);
                    } else {
                        launchGameOrMain();
                    }

                }, throwable -> {
                    Logger2.log("QuickGameActivity_Log", "get game failed.");
                    // Failure path: dismiss the dialog, store the download-error tip id via
                    // PreferenceHelper, log the throwable, then close.
                    loadingDialog.dismiss();
                    PreferenceHelper.saveInt(R.string.game_download_tips_download_game_error);
                    Logger2.log("game_download", "QuickGameActivity  onGetGameFail error:" + throwable);
                    finish();
                });
        TraceWeaver.o(123480);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(123485);
        super.onDestroy();
        // Each release step tolerates the early-finish path in onCreate. The disposable and dialog
        // are null-checked, and unregister runs inside a try.
        if (requestDisposable != null) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        try {
            EventBus2.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(123485);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameResEvent(GameResEvent event) {
        TraceWeaver.i(123490);
        // Launches only when a game has been fetched, the event's type and value are both 0, and
        // its game id equals the fetched package name. With a fetched package "a", an event
        // carrying id "b" is ignored.
        if (gameInfo != null) {
            if (event.getEventType() == 0) {
                if (event.getValue() == 0) {
                    if (event.getGameId().equals(gameInfo.getPkgName())) {
                        Logger2.log("QuickGameActivity_Log", "download game succeed:" + event.getGameId());
                        launchGameOrMain();
                    }
                }
            }
        }
        TraceWeaver.o(123490);
    }

    private void launchGameOrMain() {
        TraceWeaver.i(123498);
        loadingDialog.dismiss();
        // With no gameInfo the launcher is never called, because of the short-circuit. Both
        // branches finish this activity and differ only in what is logged, depending on whether
        // launchGame returned true.
        if ((gameInfo) == null || !ServiceHolder.getInstance(GameLauncherService.class).launchGame(QuickGameActivity.this, gameInfo)) {
            Logger2.log("QuickGameActivity_Log", "start Main activity");
            finish();
        } else {
            Logger2.log("QuickGameActivity_Log", "start Game: " + gameInfo.getPkgName());
            finish();
        }
        TraceWeaver.o(123498);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
