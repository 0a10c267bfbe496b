package com.nearme.play.feature.antiAddiction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.format.DateUtils;

import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.nearme.play.card.impl.R;
import com.nearme.play.feature.antiAddiction.table.GameLaunchRecordTable;
import com.nearme.play.feature.antiAddiction.table.PlayTimeTable;
import com.oplus.play.core.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

/**
 * Times the play session of a game under anti-addiction control. While it runs it broadcasts an
 * auto-save tick every minute and, once the given time has passed, a time-up; the played time is
 * stored (PlayTimeTable) when saved.
 */
public class AntiAddictionTimer {
    private static final String TAG = "AntiAddictionTimer";

    public static final String ACTION_AUTO_SAVE = "com.nearme.play.feature.antiAddiction.anti_addiction_action_auto_save";
    public static final String ACTION_TIME_UP = "com.nearme.play.feature.antiAddiction.anti_addiction_action_time_up";
    public static final String EXTRA_PKG_NAME = "pkg_name";

    private static final long AUTO_SAVE_INTERVAL = DateUtils.MINUTE_IN_MILLIS;

    private static volatile AntiAddictionTimer instance;

    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    private GameLaunchRecordTable.LaunchRecord session;
    private String sessionPkgName;
    /** Start of the time not saved yet; 0 while the timer is stopped. */
    private long segmentStart;
    private Runnable autoSaveTick;
    private Runnable timeUp;

    private AntiAddictionTimer() {
    }

    public static AntiAddictionTimer getInstance() {
        if (instance == null) {
            synchronized (AntiAddictionTimer.class) {
                if (instance == null) {
                    instance = new AntiAddictionTimer();
                }
            }
        }
        return instance;
    }

    /** The receiver hears the auto-save ticks and the time-up of this app. */
    public void register(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_AUTO_SAVE);
        filter.addAction(ACTION_TIME_UP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context().registerReceiver(receiver, filter);
        }
        receivers.add(receiver);
    }

    /** Starts timing the game: ticks every minute, and the time-up after delay ms. */
    public void start(String pkgName, long delay) {
        Logger2.info(TAG, "start " + pkgName + ", time up in " + delay);
        cancelCallbacks();
        if (session == null || !pkgName.equals(sessionPkgName)) {
            session = PlayTimeTable.startSession(pkgName);
            sessionPkgName = pkgName;
        }
        segmentStart = System.currentTimeMillis();
        scheduleAutoSave(pkgName);
        timeUp = () -> broadcast(ACTION_TIME_UP, pkgName);
        ThreadUtils.postDelayed(timeUp, Math.max(0, delay));
    }

    /** Schedules the next auto-save tick a minute from now. */
    public void restart(String pkgName) {
        if (segmentStart == 0) {
            return;
        }
        scheduleAutoSave(pkgName);
    }

    /** Stores the time played since the last save into the game's session. */
    public void save(String pkgName) {
        if (sessionFor(pkgName) == null || segmentStart == 0) {
            return;
        }
        long now = System.currentTimeMillis();
        long played = now - segmentStart;
        segmentStart = now;
        if (played > 0) {
            PlayTimeTable.addPlayTime(context(), session, played);
        }
    }

    /** Stops timing; the time since the last save is stored only when save is true. */
    public void stop(String pkgName, boolean save) {
        Logger2.info(TAG, "stop " + pkgName + ", save " + save);
        if (save) {
            save(pkgName);
        }
        segmentStart = 0;
        cancelCallbacks();
    }

    /** Stops timing without saving and lets go of the receivers and the session. */
    public void release() {
        segmentStart = 0;
        cancelCallbacks();
        for (BroadcastReceiver receiver : receivers) {
            try {
                context().unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                Logger2.error(TAG, "unregister " + e.getMessage());
            }
        }
        receivers.clear();
        session = null;
        sessionPkgName = null;
    }

    /** A duration as the dialogs show it, in hours and minutes (whole minutes, rounded down). */
    public String formatDuration(long millis) {
        long minutes = getDurationValue(millis);
        long hours = minutes / 60;
        if (hours > 0) {
            return context().getString(R.string.anti_addiction_duration_hours_minutes, hours, minutes % 60);
        }
        return context().getString(R.string.anti_addiction_duration_minutes, minutes);
    }

    /** A duration in whole minutes (rounded down). */
    public long getDurationValue(long millis) {
        return Math.max(0, millis) / DateUtils.MINUTE_IN_MILLIS;
    }

    /** The app's context (the timer outlives any screen). */
    private static Context context() {
        return BaseApp.getSharedBaseApp().getApplicationContext();
    }

    private GameLaunchRecordTable.LaunchRecord sessionFor(String pkgName) {
        return pkgName != null && pkgName.equals(sessionPkgName) ? session : null;
    }

    private void scheduleAutoSave(String pkgName) {
        if (autoSaveTick != null) {
            ThreadUtils.removeCallbacks(autoSaveTick);
        }
        autoSaveTick = () -> broadcast(ACTION_AUTO_SAVE, pkgName);
        ThreadUtils.postDelayed(autoSaveTick, AUTO_SAVE_INTERVAL);
    }

    private void cancelCallbacks() {
        if (autoSaveTick != null) {
            ThreadUtils.removeCallbacks(autoSaveTick);
            autoSaveTick = null;
        }
        if (timeUp != null) {
            ThreadUtils.removeCallbacks(timeUp);
            timeUp = null;
        }
    }

    private void broadcast(String action, String pkgName) {
        Intent intent = new Intent(action);
        intent.setPackage(context().getPackageName());
        intent.putExtra(EXTRA_PKG_NAME, pkgName);
        context().sendBroadcast(intent);
    }
}
