package com.heytap.webpro.tbl.jsapi;

import com.heytap.webpro.tbl.common.exception.NotImplementException;
import com.heytap.webpro.tbl.common.exception.ParamException;

/**
 * The base of the SDK's JS API executors: execute runs the executor's handleJsApi and answers what
 * it throws through the call's callback, illegal arguments (ParamException) with their own code, any
 * other failure with code 1, as the manager answers an unsupported call.
 */
public class BaseJsApiExecutor implements IJsApiExecutor {

    @Override
    public void execute(IJsApiFragment fragment, JsApiObject apiArguments, IJsApiCallback callback) {
        try {
            handleJsApi(fragment, apiArguments, callback);
        } catch (ParamException e) {
            JsApiResponse.invokeIllegal(callback, String.valueOf(e.getMessage()));
        } catch (Throwable t) {
            callback.fail(1, String.valueOf(t.getMessage()));
        }
    }

    /** The executor's own work; an executor that has none answers "not implemented". */
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject apiArguments, IJsApiCallback callback) throws Throwable {
        throw new NotImplementException(getClass().getSimpleName() + " is not implemented");
    }

    protected void invokeSuccess(IJsApiCallback callback) {
        callback.success();
    }
}
