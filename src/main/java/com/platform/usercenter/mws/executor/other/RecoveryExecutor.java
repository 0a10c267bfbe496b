/*
 * Handles the recover JS call by turning the page's arguments into a RecoverParam, passing it to
 * MbaAgent.recover and relaying the outcome back to the page. handleJsApi reads snackBarLinkUrl,
 * buildParam fills in defaults for missing values, and executeInner rejects a SNACK_BAR_GUIDE
 * request that has no link before it calls MbaAgent. Failures reach the page through
 * invokeBusinessFail, which uses the success channel but carries a code and msg payload. When the
 * loading callback reports code 5501, a toast is shown and the link is opened through
 * openTargetUrl.
 */
package com.platform.usercenter.mws.executor.other;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.heytap.tbl.webkit.WebView;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.tbl.jsapi.IJsApiCallback;
import com.heytap.webpro.tbl.jsapi.IJsApiFragment;
import com.heytap.webpro.tbl.jsapi.JsApiObject;
import com.heytap.webpro.tbl.score.SecurityExecutor;
import com.dalreren.perftest.trace.TraceWeaver;
import androidx.annotation.Keep;
import com.platform.usercenter.member.mba.IResultCallback;
import com.platform.usercenter.member.mba.MbaAgent;
import com.platform.usercenter.member.mba.entity.RecoverParam;
import com.platform.usercenter.member.mba.entity.RecoverTypeEnum;
import com.platform.usercenter.mws.executor.MwsBaseExecutor;
import com.platform.usercenter.router.util.RouterIntentUtil;
import com.platform.usercenter.router.wrapper.IntentWrapper;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 挽留拉活用户
 *
 */
@Keep
@JsApi(method = "recover", product = "vip")
@SecurityExecutor(score = 0)
public class RecoveryExecutor extends MwsBaseExecutor {

    private static final String TAG = "RecoveryExecutor";

    public RecoveryExecutor() {
        TraceWeaver.i(1192);
        TraceWeaver.o(1192);
    }

    @Override
    protected void handleJsApi(IJsApiFragment iJsApiFragment, JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) throws Throwable {
        TraceWeaver.i(1194);
        String snackBarLinkUrl = jsApiObject.getString("snackBarLinkUrl");
        executeInner(iJsApiFragment, buildParam(iJsApiFragment, jsApiObject), snackBarLinkUrl, iJsApiCallback);
        TraceWeaver.o(1194);
    }

    @NonNull
    private RecoverParam buildParam(IJsApiFragment iJsApiFragment, JsApiObject jsApiObject) {
        TraceWeaver.i(1200);
        // Missing values fall back to 2000 for snackBarDuration, 0 for minVersion and false for
        // isAutoOpen.
        int snackBarDuration = jsApiObject.getInt("snackBarDuration", 2000);
        int minVersion = jsApiObject.getInt("minVersion", 0);
        String type = jsApiObject.getString("type");
        String pkg = jsApiObject.getString("pkg");
        boolean isAutoOpen = jsApiObject.getBoolean("isAutoOpen", false);

        // The type string is mapped by getEnumByTypeString, and the root view of the page's
        // WebView is passed along with it.
        RecoverParam param = new RecoverParam(RecoverTypeEnum.getEnumByTypeString(type),
                snackBarDuration, minVersion, iJsApiFragment.getWebView(WebView.class).getRootView());
        param.autoOpen = isAutoOpen;
        // An empty or missing pkg leaves whatever default RecoverParam holds instead of
        // overwriting it.
        if (!StringUtil.isEmpty(pkg)) {
            param.pkg = pkg;
        }
        TraceWeaver.o(1200);
        return param;
    }

    protected void executeInner(final IJsApiFragment iJsApiFragment, RecoverParam recoverParam, final String snackBarLinkUrl, final IJsApiCallback
            iJsApiCallback) {
        TraceWeaver.i(1210);
        // A snack-bar guide request with no snackBarLinkUrl ends here with business code 4444, and
        // MbaAgent is never called.
        if (recoverParam.recoverTypeEnum == RecoverTypeEnum.SNACK_BAR_GUIDE && StringUtil.isEmpty(snackBarLinkUrl)) {
            invokeBusinessFail(iJsApiCallback, 4444, "snackBarLinkUrl must not be empty");
            TraceWeaver.o(1210);
            return;
        }
        MbaAgent.recover(iJsApiFragment.getActivity(), recoverParam, new IResultCallback() {
            {
                TraceWeaver.i(1164);
                TraceWeaver.o(1164);
            }

            @Override
            public void onSuccess() {
                TraceWeaver.i(1170);
                invokeSuccess(iJsApiCallback);
                TraceWeaver.o(1170);
            }

            @Override
            public void onFail(int code, String msg) {
                TraceWeaver.i(1173);
                invokeBusinessFail(iJsApiCallback, code, msg);
                TraceWeaver.o(1173);
            }

            @Override
            public void onLoading(int code, String msg) {
                TraceWeaver.i(1178);
                // Only code 5501 triggers the toast and the opening of snackBarLinkUrl. Every
                // loading code, 5501 included, is then reported to the page as a business result
                // with its code and msg.
                boolean ariseWakeError = (code == 5501);
                if (ariseWakeError) {
                    CustomToast.showToast(iJsApiFragment.getActivity(), msg);
                    openTargetUrl(iJsApiFragment, snackBarLinkUrl);
                }

                invokeBusinessFail(iJsApiCallback, code, msg);
                TraceWeaver.o(1178);
            }
        });
        TraceWeaver.o(1210);
    }

    private void openTargetUrl(IJsApiFragment iJsApiFragment, String snackBarLinkUrl) {
        TraceWeaver.i(1215);
        try {
            // The link is parsed as an intent URI (Intent.URI_INTENT_SCHEME) through
            // IntentWrapper.parseUriSecurity and handed to RouterIntentUtil.openInstalledApp. A
            // URISyntaxException is only logged, so the page hears nothing about it.
            RouterIntentUtil.openInstalledApp(iJsApiFragment.getActivity(),
                    IntentWrapper.parseUriSecurity(iJsApiFragment.getActivity(), snackBarLinkUrl, Intent.URI_INTENT_SCHEME), null);
        } catch (URISyntaxException ue) {
            UCLogUtil.e(TAG, ue);
        }
        TraceWeaver.o(1215);
    }

    /**
     * Reports a failure through invokeSuccess with a body like {"code":4444,"msg":"snackBarLinkUrl
     * must not be empty"}, so the page has to read code to tell a failure from a success. If a put
     * throws, the JSONException is logged and the partly filled object is still sent.
     */
    public void invokeBusinessFail(IJsApiCallback callback, int errorCode, String msg) {
        TraceWeaver.i(1222);
        JSONObject object = new JSONObject();
        try {
            object.put("code", errorCode);
            object.put("msg", msg);
        } catch (JSONException e) {
            UCLogUtil.e(TAG, e);
        }
        invokeSuccess(callback, object);
        TraceWeaver.o(1222);
    }
}
