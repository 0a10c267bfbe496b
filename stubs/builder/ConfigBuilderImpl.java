// Stands in for the quick-game engine SDK's request builder (ValriLio.newBuilder): it keeps the target
// game (tag), parameters, headers and result listener of a launch request. This host has no game
// engine to hand the request to, so a built request, when started or initialised, answers with code -1
// ("no game engine") through the SDK's own DelegateCallback (router.callback), which hands the result to
// the listener once and reports the failure to the stats callback registered with ValriLio.
package builder;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import router.callback.CursorCallback;
import router.callback.DelegateCallback;
import valrilio.ValriLio;

public class ConfigBuilderImpl extends ValriLio.ConfigBuilder {
    private final String appId;
    private final String appKey;
    private String tag;
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, String> headers = new HashMap<>();
    private final DelegateCallback delegate = new DelegateCallback();

    public ConfigBuilderImpl(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public ValriLio.ConfigBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public ValriLio.ConfigBuilder putParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public ValriLio.ConfigBuilder putHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    @Override
    public ValriLio.ConfigBuilder setListener(CursorCallback callback) {
        delegate.setCallback(callback);
        return this;
    }

    @Override
    public ValriLio.ConfigBuilder clearAll() {
        params.clear();
        headers.clear();
        return this;
    }

    @Override
    public ValriLio.LifecycleListener build() {
        return new ValriLio.LifecycleListener() {
            private void answer() {
                CursorCallback.Response2 response = new CursorCallback.Response2();
                response.setCode(-1);
                response.setMsg("no game engine");
                delegate.onResult(response);
            }

            @Override
            public void onInit(Context context) {
                answer();
            }

            @Override
            public void onStartup(Context context) {
                answer();
            }

            @Override
            public void onShutdown(Context context) {
            }

            @Override
            public void onRelease(Context context) {
            }
        };
    }
}
