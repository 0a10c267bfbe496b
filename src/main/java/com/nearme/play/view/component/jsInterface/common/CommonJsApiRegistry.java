/*
 * Declares the string names that page JavaScript uses to call native functions, and maps each name
 * to the class that implements it in the CommonJsInterfaces singleton. init puts every pair
 * through the two-argument register, which files all of them in the plain (TYPE_JSAPI_SUPPORT)
 * class table; none goes to the async table. CommonNativeApiProxy later reads the "method" field
 * of a call, looks the class up by that name and creates a fresh instance for each call. A name
 * declared in ApiName but not registered in init therefore cannot be invoked.
 */
package com.nearme.play.view.component.jsInterface.common;

import com.nearme.play.view.component.jsInterface.common.impl.AddCalendarEvent;
import com.nearme.play.view.component.jsInterface.common.impl.AppInfo;
import com.nearme.play.view.component.jsInterface.common.impl.CancelDownload;
import com.nearme.play.view.component.jsInterface.common.impl.CheckCalendarPermission;
import com.nearme.play.view.component.jsInterface.common.impl.ClosePage;
import com.nearme.play.view.component.jsInterface.common.impl.CommonListenerList;
import com.nearme.play.view.component.jsInterface.common.impl.CommonMethodList;
import com.nearme.play.view.component.jsInterface.common.impl.ContinueDownload;
import com.nearme.play.view.component.jsInterface.common.impl.CopyText;
import com.nearme.play.view.component.jsInterface.common.impl.DeleteCalendarEvent;
import com.nearme.play.view.component.jsInterface.common.impl.DeviceId;
import com.nearme.play.view.component.jsInterface.common.impl.DeviceInfo;
import com.nearme.play.view.component.jsInterface.common.impl.DoLogin;
import com.nearme.play.view.component.jsInterface.common.impl.Download;
import com.nearme.play.view.component.jsInterface.common.impl.GetAppDownloadProgress;
import com.nearme.play.view.component.jsInterface.common.impl.GetAppStatus;
import com.nearme.play.view.component.jsInterface.common.impl.GetEnv;
import com.nearme.play.view.component.jsInterface.common.impl.GetOrigin;
import com.nearme.play.view.component.jsInterface.common.impl.GetSessionId;
import com.nearme.play.view.component.jsInterface.common.impl.GetSsoid;
import com.nearme.play.view.component.jsInterface.common.impl.GetToken;
import com.nearme.play.view.component.jsInterface.common.impl.GetUa;
import com.nearme.play.view.component.jsInterface.common.impl.IsBasicMode;
import com.nearme.play.view.component.jsInterface.common.impl.IsInstalled;
import com.nearme.play.view.component.jsInterface.common.impl.IsLogin;
import com.nearme.play.view.component.jsInterface.common.impl.IsNightMode;
import com.nearme.play.view.component.jsInterface.common.impl.NetworkInfo;
import com.nearme.play.view.component.jsInterface.common.impl.OpenApp;
import com.nearme.play.view.component.jsInterface.common.impl.OpenDialog;
import com.nearme.play.view.component.jsInterface.common.impl.OpenUrl;
import com.nearme.play.view.component.jsInterface.common.impl.OtherAppInfo;
import com.nearme.play.view.component.jsInterface.common.impl.PauseDownload;
import com.nearme.play.view.component.jsInterface.common.impl.QueryCalendarEvent;
import com.nearme.play.view.component.jsInterface.common.impl.RefreshToken;
import com.nearme.play.view.component.jsInterface.common.impl.Reload;
import com.nearme.play.view.component.jsInterface.common.impl.SetStateBarColor;
import com.nearme.play.view.component.jsInterface.common.impl.SetTitleBarText;
import com.nearme.play.view.component.jsInterface.common.impl.SupportDownload;
import com.nearme.play.view.component.jsInterface.common.impl.Toast;

/**
 * Used only through static members and keeps no state itself; all the tables live in
 * CommonJsInterfaces.
 */
public final class CommonJsApiRegistry {

    /**
     * Type code that register(int, ...) sends to the plain method and class tables; the
     * two-argument register uses it by default.
     */
    public static final int TYPE_JSAPI_SUPPORT = 1;
    /**
     * Type code for the async tables. register ignores any type other than 1 or 2, so a call with,
     * say, 3 stores nothing.
     */
    public static final int TYPE_JSAPI_SUPPORT_ASYNC = 2;


    /**
     * ISCBridge.bindWebView calls this on every bind, so it can run many times. HashMap.put
     * replaces the old value for a key, so each repeat run rewrites the same name-class pairs
     * instead of adding duplicates. It must run before the page calls the bridge, or lookups log
     * an error and return null.
     */
    public static void init() {
        // The two list entries are fetched by name in CommonNativeApiProxy's getCommonMethodList
        // and getCommonListenerList, which call execute with null params.
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.GET_COMMON_METHOD_LIST,
                CommonMethodList.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.GET_COMMON_LISTENER_LIST,
                CommonListenerList.class);
        // For these query entries, invoke hands execute the proxy's Context and the raw params
        // text, or null when the call has no params.
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.GET_DEVICE_INFO,
                DeviceInfo.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.GET_NETWORK,
                NetworkInfo.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.GET_DEVICE_ID,
                DeviceId.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.GET_APP_INFO,
                AppInfo.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.GET_OTHER_APP_INFO,
                OtherAppInfo.class);
        // OpenUrl and OpenApp are the two classes that CommonNativeApiProxy exempts from its URL
        // whitelist check. The match is by simple class name, so renaming either class changes
        // which pages may call it.
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.OPEN_URL,
                OpenUrl.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.OPEN_APP,
                OpenApp.class);
        // Names must match the JavaScript "method" field exactly because HashMap keys are
        // case-sensitive: "isLogin" finds IsLogin.class, while "islogin" finds nothing.
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.IS_LOGIN,
                IsLogin.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.DO_LOGIN,
                DoLogin.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.GET_TOKEN,
                GetToken.class);
        // Page-level actions. Like every entry other than openUrl and openApp, they run only when
        // the page URL is a bundled asset or passes the whitelist.
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.CLOSE_PAGE,
                ClosePage.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.COPY_TEXT,
                CopyText.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.SET_TITLEBAR_TEXT,
                SetTitleBarText.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.TOAST,
                Toast.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.RELOAD,
                Reload.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.SET_STATE_BAR_COLOR,
                SetStateBarColor.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.GET_ENV,
                GetEnv.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.IS_NIGHT_MODE,
                IsNightMode.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.REFRESH_TOKEN,
                RefreshToken.class);
        // Each invoke builds a new instance, so instance fields do not carry over from one call to
        // the next, for example from download to pauseDownload.
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.GET_APP_STATUS,
                GetAppStatus.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.IS_INSTALLED,
                IsInstalled.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.DOWNLOAD,
                Download.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.CONTINUE_DOWNLOAD,
                ContinueDownload.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.PAUSE_DOWNLOAD,
                PauseDownload.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.CANCEL_DOWNLOAD,
                CancelDownload.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.GET_APP_DOWNLOAD_PROGRESS,
                GetAppDownloadProgress.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.SUPPORT_DOWNLOAD,
                SupportDownload.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.OPEN_DIALOG,
                OpenDialog.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.IS_BASIC_MODE,
                IsBasicMode.class);
        // Registration order has no effect, since each name is its own HashMap key.
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.GET_SSOID,
                GetSsoid.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.GET_SESSION_ID,
                GetSessionId.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.GET_ORIGIN,
                GetOrigin.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.GET_UA,
                GetUa.class);
        // Two names may map to one class. Registering one name twice keeps only the last class.
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.ADD_CALENDAR_EVENT,
                AddCalendarEvent.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.DEL_CALENDAR_EVENT,
                DeleteCalendarEvent.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.QUERY_CALENDAR_EVENT,
                QueryCalendarEvent.class);
        CommonJsInterfaces.getInstance().register(CommonJsApiRegistry.ApiName.CHECK_CALENDAR_PERMISSION,
                CheckCalendarPermission.class);
    }

    public static final class ApiName {

        @JsApiSupport
        public static final String GET_COMMON_METHOD_LIST = "getCommonMethodList";

        @JsApiSupport
        public static final String GET_COMMON_LISTENER_LIST = "getCommonListenerList";

        @JsApiSupport
        public static final String GET_DEVICE_INFO = "getDeviceInfo";

        @JsApiSupport
        public static final String GET_NETWORK = "getNetwork";

        @JsApiSupport
        public static final String GET_DEVICE_ID = "getDeviceId";

        @JsApiSupport
        public static final String GET_APP_INFO = "getAppInfo";

        @JsApiSupport
        public static final String GET_OTHER_APP_INFO = "getOtherAppInfo";

        @JsApiSupport
        public static final String OPEN_URL = "openUrl";

        @JsApiSupport
        public static final String OPEN_APP = "openApp";

        @JsApiSupport
        public static final String IS_LOGIN = "isLogin";

        @JsApiSupport
        public static final String DO_LOGIN = "doLogin";

        @JsApiSupport
        public static final String GET_TOKEN = "getToken";

        @JsApiSupport
        public static final String CLOSE_PAGE = "closePage";

        @JsApiSupport
        public static final String COPY_TEXT = "copyText";

        @JsApiSupport
        public static final String SET_TITLEBAR_TEXT = "setTitleBarText";

        @JsApiSupport
        public static final String TOAST = "toast";

        @JsApiSupport
        public static final String RELOAD = "reload";

        @JsApiSupport
        public static final String SET_STATE_BAR_COLOR = "setStateBarColor";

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
         * download, continueDownload, pauseDownload and cancelDownload are separate names, and
         * init maps each to its own class.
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
        public static final String IS_BASIC_MODE = "isBasicMode";

        @JsApiSupport
        public static final String GET_SSOID = "getSsoid";

        @JsApiSupport
        public static final String GET_SESSION_ID = "getSessionId";

        @JsApiSupport
        public static final String GET_ORIGIN = "getOrigin";

        @JsApiSupport
        public static final String GET_UA = "getUa";

        /**
         * The delete key is "delCalendarEvent", which is shorter than its class name, so
         * JavaScript must send that exact spelling.
         */
        @JsApiSupport
        public static final String ADD_CALENDAR_EVENT = "addCalendarEvent";

        @JsApiSupport
        public static final String DEL_CALENDAR_EVENT = "delCalendarEvent";

        @JsApiSupport
        public static final String QUERY_CALENDAR_EVENT = "queryCalendarEvent";

        public static final String CHECK_CALENDAR_PERMISSION = "checkCalendarPermission";
    }

}
