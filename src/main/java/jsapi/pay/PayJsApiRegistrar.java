/*
 * Binds seven JavaScript API names, each with the prefix "pay.", to executor classes in the shared
 * JsApiRegister singleton, so that web pages in the container can call them by name. registerAll
 * has to run before a page invokes any of these names.
 */
package jsapi.pay;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.web.container.comunication.jsapi.JsApiRegister;

import pay.jsapi.GetZoomStateExecutor;
import pay.jsapi.HideZoomWindowExecutor;
import pay.jsapi.IsPackageInstalledExecutor;
import pay.jsapi.OpenAppExecutor;
import pay.jsapi.OpenFloatBallExecutor;
import pay.jsapi.OpenZoomWindowExecutor;
import pay.jsapi.SyncPackageStatusExecutor;

/**
 * 描述：Pay JsApi Registration
 */
public final class PayJsApiRegistrar {

    /**
     * 注册所有 Pay JSAPI 的执行器
     */
    public static final void registerAll() {
        // Classes are registered, not instances. The name strings are the contract with the web
        // side, so renaming one breaks any page that still calls the old name.
        TraceWeaver.i(12557);
        // 1. OpenFloatBall
        JsApiRegister.getInstance().registerJsApiExecutor("pay.openFloatBall", OpenFloatBallExecutor.class);

        // 2. OpenApp
        JsApiRegister.getInstance().registerJsApiExecutor("pay.openApp", OpenAppExecutor.class);

        // 3. HideZoomWindow
        JsApiRegister.getInstance().registerJsApiExecutor("pay.hideZoomWindow", HideZoomWindowExecutor.class);

        // 4. IsPackageInstalled
        JsApiRegister.getInstance().registerJsApiExecutor("pay.isPackageInstalled", IsPackageInstalledExecutor.class);

        // 5. SyncPackageStatus
        JsApiRegister.getInstance().registerJsApiExecutor("pay.syncPackageStatus", SyncPackageStatusExecutor.class);

        // 6. OpenZoomWindow
        JsApiRegister.getInstance().registerJsApiExecutor("pay.openZoomWindow", OpenZoomWindowExecutor.class);

        // 7. GetCurrentZoomWindowState
        JsApiRegister.getInstance().registerJsApiExecutor("pay.getCurrentZoomWindowState", GetZoomStateExecutor.class);

        TraceWeaver.o(12557);
    }
}
