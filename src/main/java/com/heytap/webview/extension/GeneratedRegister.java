/*
 * Fills two name-to-class registries in one static call: eleven JS API names in the "common."
 * namespace are bound to executor classes through the JsApiRegister singleton, and the style names
 * "debug" and "default" are bound to fragment classes through StyleRegister. Classes rather than
 * instances are handed over, so creating an object for a name is left to the registries. The
 * constructor holds no state; init is the only method that does any work.
 */
package com.heytap.webview.extension;

import com.heytap.webview.extension.activity.DebugStyleFragment;
import com.heytap.webview.extension.activity.DefaultStyleFragment;
import com.heytap.webview.extension.activity.StyleRegister;
import com.heytap.webview.extension.jsapi.JsApiRegister;
import com.heytap.webview.extension.jsapi.common.executor.CommonAppInfoExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonCallExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonCloseExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonDeviceInfoExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonNetworkStateExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonOpenExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonReportExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonSDKVersionExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonStatusBarExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonSystemSettingExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonToastExecutor;
import com.dalreren.perftest.trace.TraceWeaver;

public final class GeneratedRegister {
    public GeneratedRegister() {
        TraceWeaver.i(16127);
        TraceWeaver.o(16127);
    }

    /**
     * Names are registered in alphabetical order, and each JS API name is paired with the executor
     * whose class name matches it, for example "common.sdk_version" with CommonSDKVersionExecutor.
     * What a second call does with names already present depends on registerJsApiExecutor and
     * registerFragment.
     */
    public static final void init() {
        TraceWeaver.i(16130);
        JsApiRegister register = JsApiRegister.INSTANCE;
        register.registerJsApiExecutor("common.app_info", CommonAppInfoExecutor.class);
        register.registerJsApiExecutor("common.call", CommonCallExecutor.class);
        register.registerJsApiExecutor("common.close", CommonCloseExecutor.class);
        register.registerJsApiExecutor("common.device_info", CommonDeviceInfoExecutor.class);
        register.registerJsApiExecutor("common.network_state", CommonNetworkStateExecutor.class);
        register.registerJsApiExecutor("common.open", CommonOpenExecutor.class);
        register.registerJsApiExecutor("common.report", CommonReportExecutor.class);
        register.registerJsApiExecutor("common.sdk_version", CommonSDKVersionExecutor.class);
        register.registerJsApiExecutor("common.status_bar", CommonStatusBarExecutor.class);
        register.registerJsApiExecutor("common.system_setting", CommonSystemSettingExecutor.class);
        register.registerJsApiExecutor("common.toast", CommonToastExecutor.class);
        // Style fragments go through a static method, unlike the JS APIs, which go through the
        // INSTANCE field.
        StyleRegister.registerFragment("debug", DebugStyleFragment.class);
        StyleRegister.registerFragment("default", DefaultStyleFragment.class);
        TraceWeaver.o(16130);
    }
}
