/*
 * Forwarding callback that reports non-success results to RouterStats, logs each response and
 * passes it to the callback set through setCallback. Each setCallback arms exactly one delivery,
 * because onResult clears the target after forwarding.
 */
package router.callback;

import com.dalreren.perftest.trace.TraceWeaver;

import app.crypto.DebugLogger;
import app.router.RouterStats;

import java.util.HashMap;
import java.util.Map;

public class DelegateCallback extends CursorCallback {

    private CursorCallback realCallback;

    public DelegateCallback() {
        TraceWeaver.i(42930);
        TraceWeaver.o(42930);
    }

    /**
     * 回调,参数为 response
     *
     * @param response 返回值
     */
    @Override
    public void onResult(Response2 response) {
        TraceWeaver.i(42943);
        // Only code 1 counts as success; the -1 fallback from dispatchCursor, for example, is
        // reported with its failMsg.
        if (1 != response.getCode()) {
            Map<String, String> ctx = new HashMap<>();
            ctx.put("failMsg", response.getMsg());
            RouterStats.getInstance().getListener().onResult(ctx);
        }
        DebugLogger.info("router_response", this + "response ==> " + response.toString());
        if (realCallback != null) {
            realCallback.onResult(response);
            // After this, a second result with no new setCallback only logs "real callback is
            // null".
            realCallback = null;
        } else {
            DebugLogger.info("router_response", "real callback is null");
        }
        TraceWeaver.o(42943);
    }

    public void setCallback(CursorCallback callback) {
        TraceWeaver.i(42937);
        if (callback == null) {
            // A null callback still arms a delivery, and the NoopCallback swallows it without the
            // null log line.
            realCallback = new NoopCallback();
            DebugLogger.info("router_response", this + " set default callback " + realCallback);
        } else {
            realCallback = callback;
            DebugLogger.info("router_response", this + " set new callback "  + realCallback);
        }
        TraceWeaver.o(42937);
    }
}
