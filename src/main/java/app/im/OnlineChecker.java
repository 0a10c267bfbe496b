/*
 * Holds a process-wide online status and gates user actions on connection readiness. checkReady
 * tests the network, then login, then the socket's connection state, in that order. On the first
 * check that fails it shows a toast or the login prompt and returns false. The stored status is
 * separate: checkReady never reads it.
 */
package app.im;

import android.content.Context;
import android.widget.Toast;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import app.account.AccountHelper2;
import app.account.LoginHelper;
import app.connection.Connection;
import id.StringRes;

public class OnlineChecker {

    /**
     * Null until setOnlineStatus is first called, and isOnline then returns false.
     */
    private static OnlineStatusEnum onlineStatus;

    public static void setOnlineStatus(OnlineStatusEnum statusEnum) {
        TraceWeaver.i(93060);
        onlineStatus = statusEnum;
        TraceWeaver.o(93060);
    }

    public static OnlineStatusEnum getOnlineStatus() {
        TraceWeaver.i(93068);
        TraceWeaver.o(93068);
        return onlineStatus;
    }

    public static boolean isOnline() {
        TraceWeaver.i(93063);
        boolean online = OnlineStatusEnum.ONLINE == onlineStatus;
        TraceWeaver.o(93063);
        return online;
    }

    /**
     * The context is used only for the toasts; the network check uses the shared app instance
     * instead.
     */
    public static boolean checkReady(Context context) {
        TraceWeaver.i(93070);
        if (!NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
            Toast.makeText(context, StringRes.networkUnavailable, Toast.LENGTH_SHORT).show();
            TraceWeaver.o(93070);
            return false;
        } else if (!LoginHelper.isUserLoggedIn()) {
            AccountHelper2.showLogin();
            TraceWeaver.o(93070);
            return false;
        } else if (AppBusinessProxy.INSTANCE.getDataStore().getService(Connection.class).getConnectionState() != ConnectionState.LOGINED) {
            Toast.makeText(context, StringRes.connectionNotReady, Toast.LENGTH_SHORT).show();
            TraceWeaver.o(93070);
            return false;
        } else {
            TraceWeaver.o(93070);
            return true;
        }
    }
}
