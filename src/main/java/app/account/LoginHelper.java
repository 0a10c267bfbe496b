/*
 * Static helpers that answer login and feature-gate questions and migrate per-app preferences. An
 * initialized flag lives here, while the analytics flag is the loaded state of the UserCache
 * singleton. The user id and platform token are read from a UserSession looked up in
 * ServiceHolder. Login state comes from LoginStateUtils, and the feature and recharge checks
 * combine that result with AppBusinessProxy. updateSetting copies two global preference values,
 * stored under a null app id, into a per-app key.
 */
package app.account;

import android.app.Application;
import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.LoginStateUtils;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.ChildModeState;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import app.instance.ServiceHolder;
import app.model.UserCache;
import com.oplus.play.middleware.comp.common.util.ToastUtil;
import id.StringResIds;

/**
 * Help run when login
 */
public class LoginHelper {

    /**
     * Set only through setInitialized; the static block gives it false inside its own TraceWeaver
     * bracket.
     */
    private static boolean initialized;

    static {
        TraceWeaver.i(107830);
        initialized = false;
        TraceWeaver.o(107830);
    }

    public static void setInitialized(boolean initialized) {
        TraceWeaver.i(107781);
        LoginHelper.initialized = initialized;
        TraceWeaver.o(107781);
    }

    public static boolean isInitialized() {
        TraceWeaver.i(107777);
        TraceWeaver.o(107777);
        return initialized;
    }

    public static boolean isAnalyticsEnabled() {
        TraceWeaver.i(107785);
        // Reads UserCache's loaded flag, the same flag setAnalyticsEnabled writes, so any other
        // code that sets that flag changes this answer too.
        boolean isAnalyticsEnabled = UserCache.getInstance().isLoaded();
        TraceWeaver.o(107785);
        return isAnalyticsEnabled;
    }

    public static void setAnalyticsEnabled(boolean enabled) {
        TraceWeaver.i(107789);
        UserCache.getInstance().setLoaded(enabled);
        TraceWeaver.o(107789);
    }

    public static String getUserId() {
        TraceWeaver.i(107798);
        UserSession userSession = ServiceHolder.getInstance(UserSession.class);
        // Null is returned both when no UserSession is registered and when it has no user, so
        // callers cannot tell the two cases apart.
        if (userSession == null) {
            TraceWeaver.o(107798);
            return null;
        }
        String userId = userSession.getUser() != null
                ? userSession.getUser().getId() : null;
        TraceWeaver.o(107798);
        return userId;
    }

    public static String getPlatformToken2() {
        TraceWeaver.i(107792);
        UserSession userSession = ServiceHolder.getInstance(UserSession.class);
        // Follows the same two null paths as getUserId.
        if (userSession == null) {
            TraceWeaver.o(107792);
            return null;
        }
        String platformToken = userSession.getUser() != null
                ? userSession.getUser().getPlatformToken() : null;
        TraceWeaver.o(107792);
        return platformToken;
    }

    public static boolean isUserLoggedIn() {
        TraceWeaver.i(107806);
        // The shared BaseApp's application context is cast to Application; a context of another
        // type would throw ClassCastException here.
        Application applicationContext = (Application) BaseApp.getSharedBaseApp().getApplicationContext();
        LoginStateUtils instance = LoginStateUtils.INSTANCE;
        LoginState loginState = instance.getLoginState(applicationContext);
        // True only for LoginState.Pending; any other state, or a null state, gives false because
        // instanceof is false for null.
        boolean isUserLoggedIn = loginState instanceof LoginState.Pending;

        TraceWeaver.o(107806);
        return isUserLoggedIn;
    }

    public static boolean canUseFeature(boolean required) {
        TraceWeaver.i(107811);
        // True only when isUserLoggedIn and AppBusinessProxy.isSupported both hold; the proxy is
        // not asked when the user is not logged in.
        boolean canUseFeature = isUserLoggedIn() && AppBusinessProxy.INSTANCE.isSupported();
        TraceWeaver.o(107811);
        return canUseFeature;
    }

    public static boolean canUseRecharge(Context context, boolean required) {
        TraceWeaver.i(107816);
        // Same short-circuit as canUseFeature, but the second check is
        // AppBusinessProxy.isBusinessReady.
        boolean canUseRecharge = isUserLoggedIn() && AppBusinessProxy.INSTANCE.isBusinessReady();
        TraceWeaver.o(107816);
        return canUseRecharge;
    }

    /**
     * Child mode is on while the signed-in account is a child's.
     */
    public static boolean isChildModeEnabled() {
        return ChildModeState.isEnabled();
    }

    /**
     * Tells the user that the feature needs the full mode; basic mode offers browsing only.
     */
    public static void showBasicModeDialog(boolean fromClick) {
        // A call with fromClick false does nothing at all.
        if (fromClick) {
            ToastUtil.show(StringResIds.basic_mode_unavailable);
        }
    }

    public static boolean isSupported() {
        TraceWeaver.i(107824);
        TraceWeaver.o(107824);
        // Always returns true, independent of any state.
        return true;
    }

    /**
     * update setting
     * @param appId
     */
    public static void updateSetting(String appId) {
        TraceWeaver.i(107819);
        BaseApp mBaseApp = BaseApp.getSharedBaseApp();
        // Migration runs only while the per-app value is false: the global value, stored under a
        // null id, is copied to appId and then reset to false. For example, with global true and
        // app A false, A becomes true and global becomes false, so a later app B copies false.
        if (!PreferenceHelper.isAgreeCreditUpgrade(mBaseApp, appId)) {
            //迁移历史配置数据
            Boolean oldValue = PreferenceHelper.isAgreeCreditUpgrade(mBaseApp, null);
            PreferenceHelper.setAgreeCreditUpgrade(mBaseApp, appId, oldValue);
            PreferenceHelper.setAgreeCreditUpgrade(mBaseApp, null, false);
        }

        // Migrates the IP introduction flag in the same way and order as the credit upgrade flag
        // above.
        if (!PreferenceHelper.getShowIpIntroduce2(mBaseApp, appId)) {
            //app迁移ip介绍的设置
            Boolean oldValue = PreferenceHelper.getShowIpIntroduce2(mBaseApp, null);
            PreferenceHelper.setShowIpIntroduce2(mBaseApp, appId, oldValue);
            PreferenceHelper.setShowIpIntroduce2(mBaseApp, null, false);
        }
        TraceWeaver.o(107819);
    }

}
