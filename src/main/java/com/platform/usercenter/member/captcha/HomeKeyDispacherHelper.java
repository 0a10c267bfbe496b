/*
 * Listens for the system broadcast sent when system dialogs close, and calls a listener only when
 * that broadcast's reason extra is the home key. A caller creates the helper with its listener,
 * calls registerHomeKeyPress with a context, and later calls unRegisterHomeKeyPress with the same
 * context. The receiver is an inner class, so it reads the helper's listener field directly.
 */
package com.platform.usercenter.member.captcha;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.dalreren.perftest.trace.TraceWeaver;

class HomeKeyDispacherHelper {
    private static final String TAG = "HomeKeyDispacherHelper";
    /**
     * home key 监听器
     */
    private final HomeKeyDispatcherListener mHomeKeyDispatcherListener;
    /**
     * broadcast receiver fot home key dispatcher
     */
    private final HomeKeyEventBroadCastReceiver mHomeKeyReceiver;

    public HomeKeyDispacherHelper(final HomeKeyDispatcherListener homeKeyDispatcherListener) {
        TraceWeaver.i(190);
        mHomeKeyReceiver = new HomeKeyEventBroadCastReceiver();
        mHomeKeyDispatcherListener = homeKeyDispatcherListener;
        TraceWeaver.o(190);
    }

    void registerHomeKeyPress(final Context context) {
        TraceWeaver.i(197);
        try {
            // When UCUtils.hasT() is true, the overload taking an export flag is used, and
            // RECEIVER_EXPORTED lets the system's broadcast reach the receiver. Otherwise the
            // two-argument form is called.
            if (UCUtils.hasT()) {
                context.registerReceiver(mHomeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(mHomeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            }
        } catch (Exception e) {
            // do nothing
        }
        TraceWeaver.o(197);
    }

    void unRegisterHomeKeyPress(final Context context) {
        TraceWeaver.i(205);
        try {
            // Exceptions are swallowed, so unregistering a receiver that was never registered, or
            // unregistering it twice, does nothing.
            context.unregisterReceiver(mHomeKeyReceiver);
        } catch (Exception e) {
            // do nothing
        }
        TraceWeaver.o(205);
    }

    interface HomeKeyDispatcherListener {
         void onHomeKeyPress();
    }

    public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
        final static String SYSTEM_REASON = "reason";
        final static String SYSTEM_HOME_KEY = "homekey";
        final static String SYSTEM_RECENT_APPS = "recentapps";

        public HomeKeyEventBroadCastReceiver() {
            TraceWeaver.i(161);
            TraceWeaver.o(161);
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            TraceWeaver.setAppEndComponent(113,
                    "com.platform.usercenter.member.captcha.HomeKeyDispacherHelper$HomeKeyEventBroadCastReceiver");
            TraceWeaver.i(169);
            // Other actions are ignored. The reason extra separates a home press from opening
            // recent apps, and only the home reason reaches the listener.
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                try {
                    String reson = intent.getStringExtra(SYSTEM_REASON);
                    if (SYSTEM_HOME_KEY.equals(reson)) {
                        // A null listener passed to the constructor turns a home press into a
                        // no-op.
                        if (mHomeKeyDispatcherListener != null) {
                            mHomeKeyDispatcherListener.onHomeKeyPress();
                        }
                    } else if (SYSTEM_RECENT_APPS.equals(reson)) {
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }
            TraceWeaver.o(169);
        }
    }
}
