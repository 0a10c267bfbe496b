/*
 * A shared Observable that listens for account broadcasts and notifies its observers.
 * registerAccountReceiver unregisters any earlier receiver, then picks one of two receiver types
 * based on OPUtils.isOPOS, builds the matching action filter and registers it. Observers are
 * notified with no argument, so they must read state such as getLoggedOut themselves. The
 * loggedOut flag is set only by the non-OPOS receiver, on logout actions, and is otherwise changed
 * only through setLoggedOut.
 */
package com.oplus.play.module.ucenter.component.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import logging.Logger;

import com.heytap.opnearmesdk.OPUtils;
import com.heytap.opnearmesdk.receiver.OPAccountReceiver;
import com.heytap.usercenter.accountsdk.utils.UCAccountXor8Provider;
import com.heytap.usercenter.accountsdk.utils.app.UserCenterOperateReceiver;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Observable;

public class BroadcastManager extends Observable {
    /**
     * The receiver currently registered, or null when none is.
     */
    private BroadcastReceiver accountReceiver;
    private static BroadcastManager instance;
    /**
     * Set to true by XGameAccountReceiver and never cleared here except through setLoggedOut.
     */
    private boolean loggedOut = false;//是否已退出登录

    public BroadcastManager() {
        TraceWeaver.i(94580);
        TraceWeaver.o(94580);
    }

    public static BroadcastManager getInstance() {
        TraceWeaver.i(94589);
        // Locking on the class keeps concurrent first calls from creating two instances.
        synchronized (BroadcastManager.class) {
            if (instance == null) {
                instance = new BroadcastManager();
            }
            TraceWeaver.o(94589);
            return instance;
        }
    }

    public boolean getLoggedOut() {
        TraceWeaver.i(94584);
        TraceWeaver.o(94584);
        return loggedOut;
    }

    public void registerAccountReceiver(final Context context) {
        TraceWeaver.i(94593);
        // Unregistering first means repeated calls replace the receiver instead of adding another
        // one.
        unregisterAccountReceiver(context);
        try {
            IntentFilter filter = new IntentFilter();
            // The platform check decides both the receiver class and the set of actions it listens
            // for.
            if (OPUtils.isOPOS(context)) {
                accountReceiver = new XGameOPAccountReceiver();
                filter.addAction("com.onplus.account.oplus.login.broadcast");
                filter.addAction("com.onplus.account.logout.broadcast");
                filter.addAction("com.heytap.usercenter.account_logout");
            } else {
                accountReceiver = new XGameAccountReceiver();
                // These action names come from UCAccountXor8Provider, in plain and component-safe
                // variants, alongside two literal actions.
                filter.addAction(UCAccountXor8Provider.getProviderUsercenterAccountLogoutXor8());
                filter.addAction(UCAccountXor8Provider.getProviderUsercenterAccountModifyNameXor8());
                filter.addAction(UCAccountXor8Provider.getProviderUsercenterAccountLoginXor8());
                filter.addAction(UCAccountXor8Provider.getProviderUsercenterAccountLogoutComponentSafeXor8());
                filter.addAction(UCAccountXor8Provider.getProviderUsercenterAccountModifyNameComponentSafeXor8());
                filter.addAction(UCAccountXor8Provider.getProviderUsercenterAccountLoginComponentSafeXor8());

                filter.addAction("com.heytap.usercenter.account_logout");
                filter.addAction("com.usercenter.action.receiver.account_login");


            }
            // Any failure while building the filter or registering is reported, and accountReceiver
            // is cleared so it is not left set while unregistered.
            context.registerReceiver(accountReceiver, filter);
        } catch (Throwable e) {
            e.printStackTrace();
            accountReceiver = null;
        }
        TraceWeaver.o(94593);
    }

    public void setLoggedOut(boolean loggedOut) {
        TraceWeaver.i(94586);
        this.loggedOut = loggedOut;
        TraceWeaver.o(94586);
    }

    public void unregisterAccountReceiver(final Context context) {
        TraceWeaver.i(94604);
        // Does nothing if nothing is registered. The field is cleared even when unregistering
        // fails.
        if (accountReceiver != null) {
            try {
                context.unregisterReceiver(accountReceiver);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            accountReceiver = null;
        }
        TraceWeaver.o(94604);
    }

    /**
     * Lets the base class handle the broadcast, then notifies observers on every broadcast. It has
     * no debounce and does not touch loggedOut.
     */
    public class XGameOPAccountReceiver extends OPAccountReceiver {

        public XGameOPAccountReceiver() {
            TraceWeaver.i(94538);
            TraceWeaver.o(94538);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            TraceWeaver.i(94543);
            super.onReceive(context, intent);
            Logger.debug("BroadcastManager", "XGameOPAccountReceiver success");
            // Without setChanged, notifyObservers returns without calling anyone.
            setChanged();
            notifyObservers();
            TraceWeaver.o(94543);
        }
    }

    public class XGameAccountReceiver extends UserCenterOperateReceiver {
        /**
         * Time of the last accepted broadcast. Each registration creates a new receiver, so the
         * value starts again at 0.
         */
        private long lastEventTime = 0;

        public XGameAccountReceiver() {
            TraceWeaver.i(94498);
            TraceWeaver.o(94498);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            TraceWeaver.i(94507);
            super.onReceive(context, intent);

            //过滤一秒内重复收到的广播
            long curEventTime = System.currentTimeMillis();
            // Compared against the last accepted event. Example: events at 10000 and 10600 ms mean
            // the second is dropped (600 ≤ 1000); one at 11200 ms passes (1200 > 1000).
            if (curEventTime - lastEventTime > 1000) {
                lastEventTime = curEventTime;
                String action = intent.getAction();
                // Case-insensitive substring match on "logout". Other accepted actions still
                // notify observers but leave loggedOut unchanged.
                if (!TextUtils.isEmpty(action) && action.toLowerCase().contains("logout")) {
                    loggedOut = true;
                }
                setChanged();
                notifyObservers();
            }

            TraceWeaver.o(94507);
        }
    }

}
