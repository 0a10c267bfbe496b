/*
 * Decides what happens when an activity finishes. hookFinish first tries to route back to the
 * app's main page, and only when that does not apply does it check the root-screen "press again to
 * quit" rule. Both paths return whether the caller should still run its own finish(). The only
 * shared state is the time of the last quit toast, kept per instance, so the double-press window
 * works only when the same helper instance handles successive presses.
 */
package com.platform.usercenter.support.util;

import android.app.Activity;
import android.content.Intent;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.ui.R;

/**
 * 公共切面切入，页面的跳转逻辑
 *
 */
public class CommonUiHookHelper {
    public static final String BACK_MAIN = "backMain";
    public static final String SELECT_CURRENT_TAB = "select_current_tab";
    public static final String TRUE = "true";
    public static final String EXIT_REMIND = "exit_remind";
    private static final String ACTION_FROM_PUSH = "com.usercenter.action.activity.FROM_PUSH";
    /**
     * Window in milliseconds within which a second back press on the root screen is allowed to
     * finish.
     */
    private static final int CONTINUOUS_CLICK_TIME_INTERVAL = 2000;
    /**
     * Time of the last quit toast; starting at 0 makes the first press always exceed the window
     * and show the toast.
     */
    private long mFirstTime = 0;
    public static final String KEY_TAB_TYPE = "KEY_TAB_TYPE";

    public CommonUiHookHelper() {
        TraceWeaver.i(21241);
        TraceWeaver.o(21241);
    }

    /**
     * 先跳转到 MainActivity，然后在进行后退
     *
     * @param activity
     * @param intent 当前页面的 intent
     * @return true 继续执行原有的 finish(); <p />
     * false 不继续执行原有的 finish();
     */
    public boolean hookFinish(final Activity activity, Intent intent) {
        TraceWeaver.i(21246);
        boolean hookFinished;
        // Routing to the main page wins; when it starts the main activity, the current one is
        // still allowed to finish.
        if (hookFinishBackMain(activity, intent)) {
            hookFinished = true;
        } else {
            hookFinished = hookFinishBackAlert(activity, intent);
        }
        TraceWeaver.o(21246);

        return hookFinished;
    }

    /**
     * intent 中 EXIT_REMIND 判断是否弹窗
     * 首页不属于这中情况
     *
     */
    public boolean hookFinishBackAlert(final Activity activity, Intent intent) {
        TraceWeaver.i(21263);
        // Only the task root gets the double-press guard; any other activity finishes straight
        // away.
        if (!activity.isTaskRoot()) {
            TraceWeaver.o(21263);
            return true;
        }

        // A nonzero EXIT_REMIND int extra skips the toast logic entirely and lets finish proceed.
        boolean showAlert = intent.getIntExtra(EXIT_REMIND, 0) != 0;
        if (!showAlert) {
            long currentTimeMillis = System.currentTimeMillis();
            // Example: a toast at 10000 ms, then a press at 11500 gives 1500, not over 2000, so
            // finish proceeds; a press at 12500 instead gives 2500, which shows the toast again
            // and restarts the window.
            if (currentTimeMillis - mFirstTime > CONTINUOUS_CLICK_TIME_INTERVAL) {
                mFirstTime = currentTimeMillis;
                String appString = ApkInfoHelper.getAppName(activity, activity.getPackageName());
                CustomToast.showToast(activity, activity.getString(R.string.vip_press_again_quit_tip, appString));
                TraceWeaver.o(21263);
                return false;
            }
        }
        TraceWeaver.o(21263);
        return true;
    }

    /**
     * backMain 返回主页逻辑
     *
     */
    public boolean hookFinishBackMain(final Activity activity, Intent intent) {
        TraceWeaver.i(21250);
        try {
            // Push origin is accepted in three forms: a boolean extra, the intent action, or the
            // string extra "true".
            boolean fromPush = intent.getBooleanExtra(ACTION_FROM_PUSH, false)
                    || ACTION_FROM_PUSH.equals(intent.getAction())
                    || TRUE.equals(intent.getStringExtra(ACTION_FROM_PUSH));

            // 需要返回主页时，跳转到主页面
            boolean backMain = intent.getBooleanExtra(BACK_MAIN, false);
            boolean backMainFlag = backMain || TRUE.equals(intent.getStringExtra(BACK_MAIN));
            if (!backMainFlag) {
                TraceWeaver.o(21250);
                return false;
            }
            Intent inte = new Intent(Intent.ACTION_MAIN);
            inte.setPackage(activity.getPackageName());
            inte.putExtra(ACTION_FROM_PUSH, fromPush);
            inte.putExtra(KEY_TAB_TYPE, intent.getStringExtra(KEY_TAB_TYPE));
            // CLEAR_TOP brings an existing instance of the main page forward and finishes the
            // activities above it; the forwarded tab type may be null.
            inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(inte);
            TraceWeaver.o(21250);
            return true;
        } catch (Exception e) {

        }
        // Any exception from reading extras or starting the activity ends here as "not handled",
        // so hookFinish then runs the back-alert check.
        TraceWeaver.o(21250);
        return false;
    }
}
