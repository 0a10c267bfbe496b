/*
 * Base for activities that host an H5WebFragment. Subclasses supply the fragment. This class reads
 * page display options from the start URL into mUiParams and forwards URL loads to the fragment.
 */
package com.nearme.play.view.component.webview;

import com.nearme.play.module.others.web.H5WebFragment;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;

import logging.Logger;

import org.json.JSONObject;

public abstract class BaseWebActivity extends BaseStatActivity {
    protected boolean mProgressBarVisible;
    protected WebContentUiParams mUiParams;

    /**
     * Left empty so that no decor background is set for these activities here.
     */
    @Override
    protected void setDecorBg() {
        // do nothing
    }

    /**
     * 初始化Web，并加载数据
     */
    protected void initWebViewAndLoadData(String loadUrl) {
        // A fresh WebContentUiParams is assigned before the null check, so mUiParams is reset to
        // defaults even when the fragment or its web view is missing.
        mUiParams = new WebContentUiParams();
        H5WebFragment fragment = getH5WebFragment();
        if (fragment == null || fragment.getWebView() == null) {
            return;
        }

        Logger.debug("initWebViewAndLoadData", loadUrl);
        JSONObject url = fragment.getWebView().prepareUrl(loadUrl);
        H5WebViewUtils.prepareUrl(mUiParams, url, loadUrl);

    }

    public abstract H5WebFragment getH5WebFragment();

    /**
     * Does nothing when the subclass has no fragment yet.
     */
    protected void loadUrl(String loadUrl) {
        if (null == getH5WebFragment()) {
            return;
        }
        getH5WebFragment().loadUrl(loadUrl);
    }
}
