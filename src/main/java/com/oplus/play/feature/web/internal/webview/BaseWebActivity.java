/*
 * Base activity that hosts an H5WebFragment supplied by the subclass and passes URL setup and
 * loading on to that fragment's web view. Both methods do nothing when the fragment is absent.
 */
package com.oplus.play.feature.web.internal.webview;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.web.internal.ui.H5WebFragment;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;

import logging.Logger2;
import webview.WebContentParams;
import webview.WebParamsParser;

public abstract class BaseWebActivity extends BaseStatActivity {
    // 是否可见进度条
    protected boolean progressBarVisible;
    protected WebContentParams webLoadState;


    public BaseWebActivity(){
        TraceWeaver.i(87391);

        TraceWeaver.o(87391);
    }

    /**
     * Overridden with an empty body and no super call, so the superclass's decor background step
     * does not run for web activities.
     */
    @Override
    protected void applyDecorBackground() {
        TraceWeaver.i(87413);

        TraceWeaver.o(87413);
    }

    public abstract H5WebFragment getH5Fragment();


    /**
     * 初始化加载数据
     */
    protected void initAndLoad(String url){
        TraceWeaver.i(87404);
        // A fresh WebContentParams replaces any earlier one on every call, so it keeps its
        // defaults if the fragment or its web view is missing.
        webLoadState = new WebContentParams();
        if(getH5Fragment() != null && getH5Fragment().getWebView() !=null){
            Logger2.debug("initWebViewAndLoadData",url);
            WebParamsParser.applyParams(webLoadState, getH5Fragment().getWebView().parseConfig(url), url);

        }
        TraceWeaver.o(87404);
    }


    /**
     * 加载数据
     */
    protected void loadUrl(String url){
        TraceWeaver.i(87397);
        if(getH5Fragment() != null){
            getH5Fragment().loadUrl(url);
        }
        TraceWeaver.o(87397);
    }


}
