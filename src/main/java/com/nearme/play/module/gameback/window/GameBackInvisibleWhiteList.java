/*
 * Singleton that stamps a start time when commonRomPermissionCheck fails and later decides whether
 * enough minutes have passed to meet the prompt condition. It also keeps a list of package names.
 * setLocalCondition(true) stamps the time and setGoBack stores the return time. isLocalCondition
 * compares the whole-minute gap between them against floatingPermissionShowTime from
 * SuspendWindowConfigManager. refreshTime clears the stamp, so the check fails until the time is
 * stamped again.
 */
package com.nearme.play.module.gameback.window;

import android.text.TextUtils;

import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

public class GameBackInvisibleWhiteList {
    private static GameBackInvisibleWhiteList sInstance;
    private Long backTime;
    private List<String> mList;
    /**
     * Start time in epoch milliseconds; 0 means nothing is recorded, and isLocalCondition then
     * returns false.
     */
    private Long time;

    static {
        TraceWeaver.i(123587);
        sInstance = null;
        TraceWeaver.o(123587);
    }

    public GameBackInvisibleWhiteList() {
        TraceWeaver.i(123549);
        this.mList = null;
        Long valueOf = 0L;
        this.time = valueOf;
        this.backTime = valueOf;
        TraceWeaver.o(123549);
    }

    /**
     * Synchronized so concurrent first calls create only one shared instance.
     */
    public static synchronized GameBackInvisibleWhiteList getInstance() {
        GameBackInvisibleWhiteList gameBackInvisibleWhiteList;
        TraceWeaver.i(123552);
        if (sInstance == null) {
            sInstance = new GameBackInvisibleWhiteList();
        }
        gameBackInvisibleWhiteList = sInstance;
        TraceWeaver.o(123552);
        return gameBackInvisibleWhiteList;
    }

    public boolean isLocalCondition() {
        boolean result;
        TraceWeaver.i(123577);
        GameBackConfig suspendWindowConfig = SuspendWindowConfigManager.getInstance().getSuspendWindowConfig();
        result = false;
        if (suspendWindowConfig != null && suspendWindowConfig.getFloatingPermissionShowTime() != null) {

            String config = suspendWindowConfig.getFloatingPermissionShowTime();
            Logger2.log("GameBackUtils", "data game_back_gobcak_app_time = " + config + " time = " + this.time);
            if (0 != this.time.longValue()) {
                // minutes between the recorded time and the go-back time
                int time = (int) ((this.backTime.longValue() - this.time.longValue()) / 1000 / 60);
                Logger2.log("GameBackUtils", "go back time difference = " + time);
                try {
                    if (!TextUtils.isEmpty(config) && time >= Float.parseFloat(config)) {
                        result = true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        TraceWeaver.o(123577);
        return result;
    }

    public void refreshTime() {
        TraceWeaver.i(123568);
        this.time = 0L;
        TraceWeaver.o(123568);
    }

    public void setGoBack(Long backTime) {
        TraceWeaver.i(123574);
        this.backTime = backTime;
        TraceWeaver.o(123574);
    }

    public void setLocalCondition(boolean enable) {
        TraceWeaver.i(123562);
        // Stamps only when the permission check fails, so a passing check leaves any earlier stamp
        // in place.
        if (enable && !GameBackUtils.INSTANCE.commonRomPermissionCheck(BaseApp.getSharedBaseApp())) {
            this.time = System.currentTimeMillis();
        }
        TraceWeaver.o(123562);
    }

    public void setWhiteList(String packageName) {
        TraceWeaver.i(123555);
        // Replaces the whole list on each call: the two fixed packages first, then packageName
        // only if it is non-empty.
        ArrayList<String> arrayList = new ArrayList<>();
        this.mList = arrayList;
        arrayList.add("com.nearme.instant.platform");
        this.mList.add("com.heytap.xgame");
        if (!TextUtils.isEmpty(packageName)) {
            this.mList.add(packageName);
        }

        TraceWeaver.o(123555);
    }

    /**
     * Returns the field itself, which is null until setWhiteList has run.
     */
    public List<String> getWhiteList() {
        TraceWeaver.i(123559);
        List<String> list = this.mList;
        TraceWeaver.o(123559);
        return list;
    }
}
