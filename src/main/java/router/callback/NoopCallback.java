/*
 * Callback that ignores every response; DelegateCallback installs it when setCallback receives
 * null.
 */
package router.callback;

import com.dalreren.perftest.trace.TraceWeaver;

public class NoopCallback extends CursorCallback {
    
    public NoopCallback() {
        TraceWeaver.i(42346);
        TraceWeaver.o(42346);
    }

    /**
     * 回调,参数为 response
     *
     * @param response 返回值
     */
    @Override
    public void onResult(Response2 response) {
        TraceWeaver.i(42348);
        TraceWeaver.o(42348);
    }
}
