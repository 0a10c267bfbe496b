/*
 * Defines the string names a web page may call through the bridge and binds each one to the
 * handler class that serves it. init pushes every name into the shared CommonJsInterfaces
 * singleton with the two-argument register, so all of them land in its type-1 class map.
 * CommonNativeApiProxy later looks a name up there, instantiates the class and calls its execute.
 * ISCBridge.bindWebView runs init before it adds the proxy to the WebView, so the map is filled
 * before the page can call in.
 */
package com.oplus.play.feature.web.internal.jsinterface.common;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.AddCalendarEvent;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.AppInfo;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.CancelDownload;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.CheckCalendarPermission;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.ClosePage;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.CommonListenerList;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.CommonMethodList;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.ContinueDownload;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.CopyText;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.DeleteCalendarEvent;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.DeviceId;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.DeviceInfo;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.DoLogin;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.Download;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.GetAppDownloadProgress;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.GetAppStatus;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.GetEnv;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.GetOrigin;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.GetSessionId;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.GetSsoid;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.GetToken;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.GetUa;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.IsBasicMode;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.IsInstalled;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.IsLogin;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.IsNightMode;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.NetworkInfo;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.OpenApp;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.OpenDialog;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.OpenUrl;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.OtherAppInfo;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.PauseDownload;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.QueryCalendarEvent;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.RefreshToken;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.Reload;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.SetStateBarColor;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.SetTitleBarText;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.SupportDownload;
import com.oplus.play.feature.web.internal.jsinterface.common.impl.Toast;

public final class CommonJsApiRegistry {
    public static final int TYPE_JSAPI_SUPPORT = 1;
    /**
     * Type code for the async maps, mJsApiAsyncRegistry and mJsApiClassAsyncRegistry; init passes
     * no type, so none of its names use this code, and lookups reach those maps only when the
     * type-1 map has no entry.
     */
    public static final int TYPE_JSAPI_SUPPORT_ASYNC = 2;
    /**
     * JsApi method name
     */
    public static final class ApiName {
        /**
         * The string value, not the constant name, is what a page sends as "method" in the JSON
         * given to invoke; the proxy also looks up this exact literal in getCommonMethodList, so
         * changing it here breaks that direct entry point.
         */
        @JsApiSupport
        public static final String GET_COMMON_METHOD_LIST = "getCommonMethodList";
        /**
         * Same rule for getCommonListenerList: the proxy hard-codes this literal, and if init
         * stops registering it, getJsApiClazz returns null and the proxy's newInstance call throws
         * a NullPointerException that its catch blocks do not handle.
         */
        @JsApiSupport
        public static final String GET_COMMON_LISTENER_LIST = "getCommonListenerList";
        /**
         * init binds this name to OpenUrl, and the proxy exempts that simple class name from the
         * page-URL whitelist check; renaming the class would put these calls under the check.
         */
        @JsApiSupport
        public static final String OPEN_URL = "openUrl";
        @JsApiSupport
        public static final String GET_DEVICE_INFO = "getDeviceInfo";
        @JsApiSupport
        public static final String GET_DEVICE_ID = "getDeviceId";
        @JsApiSupport
        public static final String GET_APP_INFO = "getAppInfo";
        @JsApiSupport
        public static final String IS_BASIC_MODE = "isBasicMode";
        @JsApiSupport
        public static final String RELOAD = "reload";
        @JsApiSupport
        public static final String DO_LOGIN = "doLogin";
        @JsApiSupport
        public static final String GET_TOKEN = "getToken";
        @JsApiSupport
        public static final String GET_SSOID = "getSsoid";
        @JsApiSupport
        public static final String GET_SESSION_ID = "getSessionId";
        @JsApiSupport
        public static final String CLOSE_PAGE = "closePage";
        @JsApiSupport
        public static final String TOAST = "toast";
        @JsApiSupport
        public static final String GET_ORIGIN = "getOrigin";
        @JsApiSupport
        public static final String GET_UA = "getUa";
        /**
         * Bound to OpenApp, the other class name the proxy exempts from the whitelist check, so
         * pages outside the whitelist may still call it.
         */
        @JsApiSupport
        public static final String OPEN_APP = "openApp";
        @JsApiSupport
        public static final String GET_OTHER_APP_INFO = "getOtherAppInfo";
        @JsApiSupport
        public static final String IS_LOGIN = "isLogin";
        @JsApiSupport
        public static final String COPY_TEXT = "copyText";
        @JsApiSupport
        public static final String SET_TITLEBAR_TEXT = "setTitleBarText";
        @JsApiSupport
        public static final String SET_STATE_BAR_COLOR = "setStateBarColor";
        @JsApiSupport
        public static final String GET_NETWORK = "getNetwork";
        @JsApiSupport
        public static final String GET_ENV = "getEnv";
        @JsApiSupport
        public static final String IS_NIGHT_MODE = "isNightMode";
        @JsApiSupport
        public static final String REFRESH_TOKEN = "refreshToken";
        @JsApiSupport
        public static final String GET_APP_STATUS = "getAppStatus";
        @JsApiSupport
        public static final String IS_INSTALLED = "isInstalled";
        /**
         * invoke creates a fresh handler instance for every call, so instance fields of Download
         * do not persist from one download call to the next.
         */
        @JsApiSupport
        public static final String DOWNLOAD = "download";
        @JsApiSupport
        public static final String CONTINUE_DOWNLOAD = "continueDownload";
        @JsApiSupport
        public static final String PAUSE_DOWNLOAD = "pauseDownload";
        @JsApiSupport
        public static final String CANCEL_DOWNLOAD = "cancelDownload";
        @JsApiSupport
        public static final String GET_APP_DOWNLOAD_PROGRESS = "getAppDownloadProgress";
        @JsApiSupport
        public static final String SUPPORT_DOWNLOAD = "supportDownload";
        @JsApiSupport
        public static final String OPEN_DIALOG = "openDialog";
        @JsApiSupport
        public static final String ADD_CALENDAR_EVENT = "addCalendarEvent";
        /**
         * The page-facing string is "delCalendarEvent" while init binds it to DeleteCalendarEvent;
         * lookups go only by this string, and a class's simple name matters only for OpenUrl and
         * OpenApp.
         */
        @JsApiSupport
        public static final String DEL_CALENDAR_EVENT = "delCalendarEvent";
        @JsApiSupport
        public static final String QUERY_CALENDAR_EVENT = "queryCalendarEvent";
        public static final String CHECK_CALENDAR_PERMISSION = "checkCalendarPermission";

        public ApiName() {
            TraceWeaver.i(85265);
            TraceWeaver.o(85265);
        }
    }

    /**
     * Each call is a HashMap put, so running init again, as each bindWebView does, rebinds the
     * same names to the same classes without adding entries. Registration order has no effect on
     * lookup, and getMethodNames reports names in HashMap order. A new page API needs both a
     * constant in ApiName and a line here; a constant alone cannot be called.
     */
    public static void init() {
        TraceWeaver.i(85296);
        // Register JsApi
        CommonJsInterfaces.getInstance().register(ApiName.GET_COMMON_METHOD_LIST, CommonMethodList.class);
        CommonJsInterfaces.getInstance().register(ApiName.GET_COMMON_LISTENER_LIST, CommonListenerList.class);
        CommonJsInterfaces.getInstance().register(ApiName.GET_DEVICE_INFO, DeviceInfo.class);
        CommonJsInterfaces.getInstance().register(ApiName.GET_NETWORK, NetworkInfo.class);
        CommonJsInterfaces.getInstance().register(ApiName.GET_DEVICE_ID, DeviceId.class);
        CommonJsInterfaces.getInstance().register(ApiName.GET_APP_INFO, AppInfo.class);
        CommonJsInterfaces.getInstance().register(ApiName.GET_OTHER_APP_INFO, OtherAppInfo.class);
        CommonJsInterfaces.getInstance().register(ApiName.OPEN_URL, OpenUrl.class);
        CommonJsInterfaces.getInstance().register(ApiName.OPEN_APP, OpenApp.class);
        CommonJsInterfaces.getInstance().register(ApiName.IS_LOGIN, IsLogin.class);
        CommonJsInterfaces.getInstance().register(ApiName.DO_LOGIN, DoLogin.class);
        CommonJsInterfaces.getInstance().register(ApiName.GET_TOKEN, GetToken.class);
        CommonJsInterfaces.getInstance().register(ApiName.CLOSE_PAGE, ClosePage.class);
        CommonJsInterfaces.getInstance().register(ApiName.COPY_TEXT, CopyText.class);
        CommonJsInterfaces.getInstance().register(ApiName.SET_TITLEBAR_TEXT, SetTitleBarText.class);
        CommonJsInterfaces.getInstance().register(ApiName.TOAST, Toast.class);
        CommonJsInterfaces.getInstance().register(ApiName.RELOAD, Reload.class);
        CommonJsInterfaces.getInstance().register(ApiName.SET_STATE_BAR_COLOR, SetStateBarColor.class);
        CommonJsInterfaces.getInstance().register(ApiName.GET_ENV, GetEnv.class);
        CommonJsInterfaces.getInstance().register(ApiName.IS_NIGHT_MODE, IsNightMode.class);
        CommonJsInterfaces.getInstance().register(ApiName.REFRESH_TOKEN, RefreshToken.class);
        CommonJsInterfaces.getInstance().register(ApiName.GET_APP_STATUS, GetAppStatus.class);
        CommonJsInterfaces.getInstance().register(ApiName.IS_INSTALLED, IsInstalled.class);
        CommonJsInterfaces.getInstance().register(ApiName.DOWNLOAD, Download.class);
        CommonJsInterfaces.getInstance().register(ApiName.CONTINUE_DOWNLOAD, ContinueDownload.class);
        CommonJsInterfaces.getInstance().register(ApiName.PAUSE_DOWNLOAD, PauseDownload.class);
        CommonJsInterfaces.getInstance().register(ApiName.CANCEL_DOWNLOAD, CancelDownload.class);
        CommonJsInterfaces.getInstance().register(ApiName.GET_APP_DOWNLOAD_PROGRESS, GetAppDownloadProgress.class);
        CommonJsInterfaces.getInstance().register(ApiName.SUPPORT_DOWNLOAD, SupportDownload.class);
        CommonJsInterfaces.getInstance().register(ApiName.OPEN_DIALOG, OpenDialog.class);
        CommonJsInterfaces.getInstance().register(ApiName.IS_BASIC_MODE, IsBasicMode.class);
        CommonJsInterfaces.getInstance().register(ApiName.GET_SSOID, GetSsoid.class);
        CommonJsInterfaces.getInstance().register(ApiName.GET_SESSION_ID, GetSessionId.class);
        CommonJsInterfaces.getInstance().register(ApiName.GET_ORIGIN, GetOrigin.class);
        CommonJsInterfaces.getInstance().register(ApiName.GET_UA, GetUa.class);
        // A later register under the same name replaces the class bound earlier, since each map
        // keeps one class per name.
        CommonJsInterfaces.getInstance().register(ApiName.ADD_CALENDAR_EVENT,AddCalendarEvent.class);
        CommonJsInterfaces.getInstance().register(ApiName.DEL_CALENDAR_EVENT,DeleteCalendarEvent.class);
        CommonJsInterfaces.getInstance().register(ApiName.QUERY_CALENDAR_EVENT,QueryCalendarEvent.class);
        CommonJsInterfaces.getInstance().register(ApiName.CHECK_CALENDAR_PERMISSION,CheckCalendarPermission.class);
        TraceWeaver.o(85296);
    }

    public CommonJsApiRegistry() {
        TraceWeaver.i(85292);
        TraceWeaver.o(85292);
    }
}
