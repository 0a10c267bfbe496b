/*
 * Keeps one shared registry from each TangramConfigCtrl to its product id and relays update
 * notices from a kit service to those controllers. register caches the pair, then
 * registerCallbackToKit registers an IPC callback through a KitProxy built for that id, when kit
 * mode is supported. A non-empty callback result is taken as a product id and handed to dispatch,
 * which calls syncKitConfigs with an empty list on every cached controller mapped to that id. Kit
 * failures reach only the registering controller's inner update listener.
 */
package com.heytap.nearx.tangramconfig;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo;
import com.heytap.nearx.tangramconfig.kit.callback.IpcCallback;
import com.heytap.nearx.tangramconfig.kit.client.KitProxy;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class CallbackManager {
    private static final String TAG = "CloudConfig_CallbackManager";
    /**
     * Keyed by controller, so registering the same controller again replaces its product id, while
     * several controllers may share one id; the concurrent map lets dispatch iterate while
     * register adds entries.
     */
    private final ConcurrentHashMap<TangramConfigCtrl, String> cacheMap;

    public void dispatch(String productId) {
        TraceWeaver.i(18650);
        MspLog.d(TAG, "dispatch productId: " + productId);
        for (Map.Entry<TangramConfigCtrl, String> entry : this.cacheMap.entrySet()) {
            if (entry == null) {
                MspLog.d(TAG, "dispatch syncKitConfigs entry is null");
            } else {
                String value = entry.getValue();
                MspLog.d(TAG, "dispatch key: " + value);
                if (value == null || TextUtils.isEmpty(value)) {
                    MspLog.d(TAG, "dispatch key is null or empty");
                } else if (value.equals(productId)) {
                    TangramConfigCtrl key = entry.getKey();
                    if (key == null) {
                        MspLog.d(TAG, "dispatch tangramConfigCtrl is null");
                    } else {
                        // Each call is guarded separately, so one failing controller does not stop
                        // the rest of the loop.
                        try {
                            MspLog.d(TAG, "dispatch prepare exec syncKitConfigs");
                            key.syncKitConfigs(Collections.emptyList());
                        } catch (Exception e) {
                            MspLog.d(TAG, "dispatch syncKitConfigs error: " + e.getMessage());
                        }
                    }
                } else {
                    MspLog.d(TAG, "dispatch productId 不匹配");
                }
            }
        }
        TraceWeaver.o(18650);
    }

    public void register(Context context, String productId, TangramConfigCtrl tangramConfigCtrl) {
        TraceWeaver.i(18630);
        // Invalid input is ignored without caching or registering anything; the concurrent map
        // would reject a null key or value.
        if (tangramConfigCtrl == null || productId == null || TextUtils.isEmpty(productId)) {
            TraceWeaver.o(18630);
            return;
        }
        MspLog.d(TAG, "register pId : " + productId);
        // Caching comes before the kit call, so dispatch can still reach the controller even if
        // kit mode is unsupported or registration fails.
        this.cacheMap.put(tangramConfigCtrl, productId);
        registerCallbackToKit(context, productId, tangramConfigCtrl);
        TraceWeaver.o(18630);
    }

    public void registerCallbackToKit(Context context, String str, TangramConfigCtrl tangramConfigCtrl) {
        TraceWeaver.i(18641);
        try {
            KitProxy kitProxy = new KitProxy(str);
            if (!kitProxy.isSupportCloudCtrlKit(context)) {
                MspLog.d(TAG, "registerCallbackToKit not support kit mode");
                TraceWeaver.o(18641);
                return;
            }
            // The request names a single product id, e.g. {"productIds":"p1"}.
            HashMap hashMap = new HashMap();
            hashMap.put("productIds", str);
            JSONObject jSONObject = new JSONObject(hashMap);
            MspLog.d(TAG, "registerCallbackToKit pids: " + jSONObject.toString());
            kitProxy.registerCallback(context, jSONObject.toString(), new IpcCallback<String>() {

                {
                    TraceWeaver.i(18557);
                    TraceWeaver.o(18557);
                }

                @Override // com.heytap.nearx.tangramconfig.kit.callback.IpcCallback
                public void onFailed(@NonNull Exception exc) {
                    // Reports the failure to this controller only, as a ConfigVersionInfo that
                    // carries the product id and the error message.
                    TraceWeaver.i(18571);
                    MspLog.d(CallbackManager.TAG, "registerCallbackToKit callback onFailed: " + exc.getMessage());
                    tangramConfigCtrl.getInnerConfigUpdateListener().onConfigUpdateFailed(new ConfigVersionInfo(str, "主动检查配置更新失败, 错误信息 ：message-> " + exc.getMessage()));
                    TraceWeaver.o(18571);
                }

                @Override // com.heytap.nearx.tangramconfig.kit.callback.IpcCallback
                public void callback(@Nullable String result) {
                    TraceWeaver.i(18564);
                    MspLog.d(CallbackManager.TAG, "registerCallbackToKit callback result: " + result);
                    // A result reaches every controller cached under that product id, not only the
                    // one that registered this callback.
                    if (!TextUtils.isEmpty(result)) {
                        CallbackManager.this.dispatch(result);
                    }
                    TraceWeaver.o(18564);
                }
            });
        } catch (Throwable t) {
            // Any Throwable, including ones thrown from KitProxy, is only logged and never reaches
            // the caller of register.
            MspLog.e(TAG, "registerCallbackToKit error: " + t.getMessage());
        }
        TraceWeaver.o(18641);
    }

    private CallbackManager() {
        TraceWeaver.i(18616);
        this.cacheMap = new ConcurrentHashMap<>();
        TraceWeaver.o(18616);
    }

    public static CallbackManager getInstance() {
        TraceWeaver.i(18623);
        CallbackManager callbackManager = Holder.INSTANCE;
        TraceWeaver.o(18623);
        return callbackManager;
    }

    /**
     * Holder is initialized on the first getInstance call, and JVM class initialization creates
     * INSTANCE exactly once even with concurrent callers.
     */
    private static class Holder {
        public static final CallbackManager INSTANCE;

        static {
            TraceWeaver.i(18599);
            INSTANCE = new CallbackManager();
            TraceWeaver.o(18599);
        }

        private Holder() {
            TraceWeaver.i(18591);
            TraceWeaver.o(18591);
        }
    }
}
