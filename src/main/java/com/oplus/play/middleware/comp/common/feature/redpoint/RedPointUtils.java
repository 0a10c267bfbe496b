/*
 * Copies the welfare task red point count into the app data store, and does nothing while no user
 * is logged in.
 */
package com.oplus.play.middleware.comp.common.feature.redpoint;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import app.account.LoginHelper;

public class RedPointUtils {

    /**
     * 刷新福利任务红点数
     */
    public static void refreshWelfareTask() {
        TraceWeaver.i(107156);
        if (!LoginHelper.isUserLoggedIn()) {
            TraceWeaver.o(107156);
            return;
        }
        // The count is the stored count of /welfare/task, read through RedPointManager.
        int taskCount = RedPointManager.obtainInstance().getRedPointCount("/welfare/task");
        AppBusinessProxy.INSTANCE.getDataStore().updateTaskRedPoint(taskCount, BaseApp.getSharedBaseApp());
        TraceWeaver.o(107156);
    }
}
