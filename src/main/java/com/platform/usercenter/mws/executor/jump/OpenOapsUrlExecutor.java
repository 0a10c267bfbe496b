/*
 * JS API "openOapsUrl" for product "vip". It reads the oapsUrl argument from the page, opens it
 * from the hosting activity through RouterOapsWrapper, and then reports success to the page's
 * callback.
 */
package com.platform.usercenter.mws.executor.jump;

import android.text.TextUtils;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.tbl.common.exception.ParamException;
import com.heytap.webpro.tbl.jsapi.IJsApiCallback;
import com.heytap.webpro.tbl.jsapi.IJsApiFragment;
import com.heytap.webpro.tbl.jsapi.JsApiObject;
import com.heytap.webpro.tbl.score.SecurityExecutor;
import com.dalreren.perftest.trace.TraceWeaver;
import androidx.annotation.Keep;
import com.platform.usercenter.mws.executor.MwsBaseExecutor;
import com.platform.usercenter.router.wrapper.RouterOapsWrapper;

/**
 * 通过oaps链接跳转页面
 */
@Deprecated
@Keep
@JsApi(method = OpenOapsUrlExecutor.OPEN_OAPS_URL, product = "vip")
@SecurityExecutor(score = 1)
public class OpenOapsUrlExecutor extends MwsBaseExecutor {

    /**
     * Method name the page calls. It is also used in the JsApi annotation that registers this
     * executor.
     */
    public static final String OPEN_OAPS_URL = "openOapsUrl";

    public OpenOapsUrlExecutor() {
        TraceWeaver.i(1068);
        TraceWeaver.o(1068);
    }

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject jsapiObject, IJsApiCallback callback) throws Throwable {
        TraceWeaver.i(1072);
        String oapsUrl = jsapiObject.getString("oapsUrl");
        // A missing or empty oapsUrl throws ParamException before any navigation, so the callback
        // never receives success for that call.
        if (TextUtils.isEmpty(oapsUrl)) {
            ParamException paramException = new ParamException("oapsUrl is null");
            TraceWeaver.o(1072);
            throw paramException;
        }
        // Success is reported only after openOaps returns. If openOaps throws, the exception
        // leaves handleJsApi and invokeSuccess is skipped.
        RouterOapsWrapper.openOaps(fragment.getActivity(), oapsUrl);
        invokeSuccess(callback);
        TraceWeaver.o(1072);
    }
}
