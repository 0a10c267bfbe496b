/*
 * Bridges the web page's showDialog call to a native dialog: the call's fields become a
 * DialogParam bundle, dialogType picks the fragment class, and the dialog is shown under a freshly
 * generated id. A fragment result listener on the activity then forwards dialogId plus clickEvent
 * to the page's callbackFn whenever a result arrives under FRAGMENT_CORRESPOND_REQUEST_KEY. The
 * success reply carrying dialogId goes out at once, before any click, so the page learns the id
 * first and matches later click events to it.
 */
package com.platform.usercenter.mws.executor.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.tbl.core.WebProFragment;
import com.heytap.webpro.tbl.jsapi.IJsApiCallback;
import com.heytap.webpro.tbl.jsapi.IJsApiFragment;
import com.heytap.webpro.tbl.jsapi.JsApiObject;
import com.heytap.webpro.tbl.score.SecurityExecutor;
import androidx.annotation.Keep;
import com.platform.usercenter.mws.executor.MwsBaseExecutor;
import com.platform.usercenter.mws.executor.dialog.view.UwsBottomDialogFragment;
import com.platform.usercenter.mws.executor.dialog.view.UwsBottomPanelDialogFragment;
import com.platform.usercenter.mws.executor.dialog.view.UwsCenterDialogFragment;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 展示dialog
 **/
@JsApi(method = ShowDialogExecutor.SHOW_DIALOG, product = "vip")
@SecurityExecutor(score = 0)
@Keep
public class ShowDialogExecutor extends MwsBaseExecutor {
    private final static String TAG = "ShowDialogExecutor";
    public static final String SHOW_DIALOG = "showDialog";
    /**
     * Sent both in the immediate success reply and in each click callback, letting the page pair
     * clicks with the dialog it opened.
     */
    public static final String JSON_DIALOG_ID_KEY = "dialogId";
    public static final String JSON_DIALOG_TYPE_KEY = "dialogType";
    public static final String JSON_CLICK_EVENT_KEY = "clickEvent";
    public static final String JSON_BOTTOM_DIALOG_VALUE = "bottomDialog";
    public static final String JSON_CENTER_DIALOG_VALUE = "centerDialog";
    public static final String JSON_BOTTOM_PANEL_VALUE = "bottomPanel";


    /**
     * fragment关联结果回调key
     */
    public static final String FRAGMENT_CORRESPOND_REQUEST_KEY = "fragment_correspond_request_key";

    /**
     * dialog->fragment传递参数key
     */
    public static final String FRAGMENT_BUNDLE_PARAM_KEY = "fragment_bundle_param_key";

    @Override
    protected void handleJsApi(IJsApiFragment fragment, @NonNull JsApiObject jsApiObject, @NonNull IJsApiCallback iJsApiCallback) throws JSONException, IllegalArgumentException {
        Bundle bundle = generateDialogBundle(jsApiObject);
        DialogFragment dialogFragment = null;
        // A missing dialogType becomes the empty string, which matches no case and leaves
        // dialogFragment null; for example "centerDialog" selects UwsCenterDialogFragment.
        String dialogType = jsApiObject.getString(JSON_DIALOG_TYPE_KEY, "");
        switch (dialogType) {
            case JSON_BOTTOM_DIALOG_VALUE:
                dialogFragment = UwsBottomDialogFragment.newInstance(bundle);
                break;
            case JSON_CENTER_DIALOG_VALUE:
                dialogFragment = UwsCenterDialogFragment.newInstance(bundle);
                break;
            case JSON_BOTTOM_PANEL_VALUE:
                dialogFragment = UwsBottomPanelDialogFragment.newInstance(bundle);
                break;
        }
        if (dialogFragment == null) {
            invokeFailed(iJsApiCallback, 4005, "error dialogType param");
            return;
        }

        // The generated id serves as the fragment tag and as the dialogId returned to the page.
        int dialogId = View.generateViewId();
        final FragmentActivity activity = fragment.getActivity();
        dialogFragment.show(activity.getSupportFragmentManager(), String.valueOf(dialogId));

        // FragmentManager keeps one listener per request key, so each call replaces the listener
        // of any earlier dialog; with the activity as lifecycle owner, the listener is dropped
        // when the activity is destroyed.
        activity.getSupportFragmentManager().setFragmentResultListener(FRAGMENT_CORRESPOND_REQUEST_KEY, activity, (requestKey, bundle1) -> {
            JSONObject jsonObject = new JSONObject();
            try {
                // Without callbackFn the name is the empty string, and the result is still passed
                // to callJsFunction.
                String callbackfn = jsApiObject.getString("callbackFn", "");
                jsonObject.put(JSON_DIALOG_ID_KEY, dialogId);
                jsonObject.put(JSON_CLICK_EVENT_KEY, bundle1.getString(JSON_CLICK_EVENT_KEY));

                // Only a WebProFragment can call into the page; any other host gets a failure
                // through the original callback instead.
                if (fragment instanceof WebProFragment) {
                    WebProFragment webProFragment = (WebProFragment) fragment;
                    webProFragment.callJsFunction(callbackfn, jsonObject);
                } else {
                    invokeFailed(iJsApiCallback, "fragment is not extends WebExtFragment");
                }

            } catch (JSONException e) {
                invokeFailed(iJsApiCallback, 5010, e.getMessage());
                UCLogUtil.e(TAG, e);
            }

        });
        // Reported right after show, so success means the dialog was requested, not that it was
        // clicked.
        responseShowDialogSuccess(iJsApiCallback, dialogId);
    }


    /**
     * 生成Dialog  Param
     *
     * @param jsApiObject json对象
     * @return Bundle 数据
     */
    private Bundle generateDialogBundle(JsApiObject jsApiObject) {
        /**
         * 参数转化
         */
        Bundle bundle = new Bundle();
        // Gson maps the call's string form onto DialogParam by field name; putParcelable needs
        // DialogParam to be Parcelable.
        DialogParam dialogParam = new Gson().fromJson(jsApiObject.toString(), DialogParam.class);
        bundle.putParcelable(FRAGMENT_BUNDLE_PARAM_KEY, dialogParam);
        return bundle;
    }

    /**
     * 创建dialog成功
     */
    private void responseShowDialogSuccess(IJsApiCallback iJsApiCallback, int dialogId) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(JSON_DIALOG_ID_KEY, dialogId);
        invokeSuccess(iJsApiCallback, jsonObject);
    }

}
