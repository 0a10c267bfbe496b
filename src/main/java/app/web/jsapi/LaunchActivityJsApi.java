/*
 * Handles the "launchActivity" JS call in the "vip" group. handle passes the request params to the
 * subclass's buildParams and returns the resulting map as a JSONObject through callbackSuccess. It
 * reports failure code 5000 when the map is null or when anything is thrown.
 */
package app.web.jsapi;

import androidx.annotation.NonNull;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.web.container.comunication.jsapi.BaseJsApi;

import java.util.Map;

import nr.JsApiCallback;
import nr.JsApiContext;
import nr.JsApiRequest;

import org.json.JSONObject;

public abstract class LaunchActivityJsApi extends BaseJsApi {
    public LaunchActivityJsApi() {
        super("vip", "launchActivity");
        TraceWeaver.i(12109);
        TraceWeaver.o(12109);
    }

    /**
     * Always returns true, even after a failure, so the caller learns the outcome only from the
     * callback. When a Throwable is caught, its message may be null.
     */
    @Override
    public boolean handle(@NonNull JsApiContext context, @NonNull JsApiRequest request, @NonNull JsApiCallback callback) {
        TraceWeaver.i(12114);
        try {
            Map<String, String> buildParams = buildParams(context, request.getParams());
            if (buildParams == null) {
                callbackFailure(callback, 5000, "map is null");
            } else {
                callbackSuccess(callback, new JSONObject(buildParams));
            }
        } catch (Throwable throwable) {
            callbackFailure(callback, 5000, throwable.getMessage());
        }
        TraceWeaver.o(12114);
        return true;
    }

    /**
     * Subclasses return null to signal failure with the message "map is null". They may also
     * throw, and handle turns the exception into a 5000 failure.
     */
    protected abstract Map<String, String> buildParams(JsApiContext context, JSONObject params);
}
