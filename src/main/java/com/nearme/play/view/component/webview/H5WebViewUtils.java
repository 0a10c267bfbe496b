/*
 * Copies display options parsed from a page's JSON parameters, plus the "ot" query parameter, into
 * a WebContentUiParams. Any option read as -1 counts as unset and leaves the existing field alone.
 * Otherwise the value 1 means true and any other value means false. loadingStyle and compKeyboard
 * are written on every call, with the style falling back to 2.
 */
package com.nearme.play.view.component.webview;

import android.text.TextUtils;

import com.nearme.play.view.component.webview.nativeapi.JSONHelper;

import org.json.JSONObject;

import url.UrlUtil;

public class H5WebViewUtils {

    private static final int SHOW_VALUE = 1;

    // 未设置时的默认值
    private static final int DEFAULT_VALUE = -1;
    private static final float DEFAULT_ALPHA_VALUE = -1.0F;
    private static final int DEFAULT_LOADING_STYLE = 2;

    /**
     * 预处理js参数
     */
    public static void prepareUrl(WebContentUiParams mUiParams, JSONObject jsonObject, String loadUrl) {
        int transparentStatusBarValue = JSONHelper.getUseActionbarTranslucent(jsonObject);
        int userTitleValue = JSONHelper.getShowActionbar(jsonObject);
        float alphaValue = JSONHelper.getActionbarAlpha(jsonObject);
        int titleFromH5Value = JSONHelper.getUseH5Title(jsonObject);
        int loadStyle = JSONHelper.getLoadingStyle(jsonObject);
        int isShowOffset = JSONHelper.getStatusBarHeight(jsonObject);
        // "ot" is read from the raw URL, not from the JSON.
        String openType = UrlUtil.getQueryParam(loadUrl, "ot");

        boolean compKeyboard = JSONHelper.getBoolean(jsonObject, "comp_keyboard");
        int flatColor = JSONHelper.getFlatColor(jsonObject);
        int softColor = JSONHelper.getSoftColor(jsonObject);


        if (DEFAULT_VALUE != transparentStatusBarValue) {
            // For example, 1 sets true, 0 or 2 sets false, and -1 leaves the flag as it was.
            mUiParams.actionbarTransulcentEnabled = SHOW_VALUE == transparentStatusBarValue;
        }

        if (DEFAULT_VALUE != userTitleValue) {
            mUiParams.showActionbarEnabled = SHOW_VALUE == userTitleValue;
        }

        // Exact float comparison, so only a value of exactly -1.0 leaves actionbarAlpha unchanged.
        if (DEFAULT_ALPHA_VALUE != alphaValue) {
            mUiParams.actionbarAlpha = alphaValue;
        }

        if (DEFAULT_VALUE != titleFromH5Value) {
            mUiParams.useH5Title = (SHOW_VALUE == titleFromH5Value);
        }

        if (DEFAULT_VALUE != loadStyle) {
            mUiParams.loadingStyle = loadStyle;
        } else {
            mUiParams.loadingStyle = DEFAULT_LOADING_STYLE;
        }

        if (!TextUtils.isEmpty(openType)) {
            // "0" turns portraitEnable on and any other non-empty value turns it off. An absent or
            // empty parameter keeps the current setting.
            mUiParams.portraitEnable = "0".equals(openType);
        }

        mUiParams.compKeyboard = compKeyboard;
        if (DEFAULT_VALUE != isShowOffset) {
            mUiParams.setStatusBarHeight = (SHOW_VALUE == isShowOffset);
        }
        if (DEFAULT_VALUE != flatColor) {
            mUiParams.flatColor = flatColor;
        }
        if (DEFAULT_VALUE != softColor) {
            mUiParams.softColor = softColor;
        }

    }
}
