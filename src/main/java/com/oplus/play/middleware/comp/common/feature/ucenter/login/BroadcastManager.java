/*
 * Groups account broadcast receivers as inner classes of an Observable. Each receiver first lets
 * the SDK base receiver handle the intent, then routes into the manager's static helpers, passing
 * the enclosing instance.
 */
package com.oplus.play.middleware.comp.common.feature.ucenter.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.heytap.opnearmesdk.receiver.OPAccountReceiver;
import com.heytap.usercenter.accountsdk.utils.app.UserCenterOperateReceiver;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Observable;

import logging.Logger2;

public class BroadcastManager extends Observable {

    static boolean setLoggedOut(BroadcastManager manager, boolean loggedOut) {
        throw null;
    }

    static void onAccountOperate(BroadcastManager manager) {
        throw null;
    }

    static void onOPAccountOperate(BroadcastManager manager) {
        throw null;
    }

    public class XGameAccountReceiver extends UserCenterOperateReceiver {
        private long lastReceiveTime;

        @Override
        public void onReceive(Context context, Intent intent) {
            TraceWeaver.i(107963);
            super.onReceive(context, intent);

            long currentTimeMillis = System.currentTimeMillis();
            // Debounces the broadcast: lastReceiveTime starts at 0, so the first call passes; with
            // handled calls at 1000 and 1800 ms, the second is dropped, while one at 2100 ms is
            // handled.
            if(currentTimeMillis - lastReceiveTime > 1000L) {
                lastReceiveTime = currentTimeMillis;

                String action = intent.getAction();
                // The logout check is case-insensitive; a null or empty action skips the logout
                // flag but still reaches onAccountOperate.
                if (!TextUtils.isEmpty(action) && action.toLowerCase().contains("logout")) {
                    BroadcastManager.setLoggedOut(BroadcastManager.this, true);
                }

                BroadcastManager.onAccountOperate(BroadcastManager.this);
                throw null;
            } else {
                TraceWeaver.o(107963);
            }
        }
    }

    public class XGameOPAccountReceiver extends OPAccountReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            TraceWeaver.i(107981);
            super.onReceive(context, intent);
            Logger2.debug("BroadcastManager", "XGameOPAccountReceiver success");
            BroadcastManager.onOPAccountOperate(BroadcastManager.this);
            throw null;
        }
    }
}
