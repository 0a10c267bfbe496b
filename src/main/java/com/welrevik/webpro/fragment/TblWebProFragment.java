/*
 * Plugs the TBL web view into WebProFragment. It supplies a TblWebViewClient, and once the view
 * exists it attaches a TblStatisticClient. It applies rebound and slip settings from three
 * overridable getters and exposes the fragment itself to page scripts under TBLNativeAPI. On
 * destroy, that script binding is removed before the base class tears the web view down.
 */
package com.welrevik.webpro.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.tbl.webkit.WebView;
import com.heytap.webpro.tbl.core.WebProFragment;
import com.heytap.webpro.tbl.core.WebProViewClient;
import com.dalreren.perftest.trace.TraceWeaver;

import tblclient.TblWebViewClient;

import tblstat.TblStatisticClient;

public abstract class TblWebProFragment  extends WebProFragment {

    /**
     * The same constant is used to add and remove the script interface, so both calls always refer
     * to one binding.
     */
    private static final String JS_TBL_OBJECT = "TBLNativeAPI";
    /**
     * 内弹簧最大位移
     */
    private static final int DEFAULT_MAX_OFFSET = 500;
    /**
     * 回弹系数
     */
    private static final float DEFAULT_REBOUNCE_DURATION = 9000f;
    /**
     * 外弹簧最大位移因子
     */
    private static final float DEFAULT_SLIP_OFFSET = .6f;

    public TblWebProFragment() {
        TraceWeaver.i(42992);
        TraceWeaver.o(42992);
    }

    @Override
    protected WebProViewClient onCreateWebViewClient() {
        TraceWeaver.i(43008);
        TblWebViewClient viewClient = new TblWebViewClient(this);
        TraceWeaver.o(43008);
        return viewClient;
    }

    /**
     * Subclasses override these three getters to tune the bounce. They are read once per
     * onViewCreated, so a changed value takes effect only for a newly created view.
     */
    protected int getReBounceMaxOffset(){
        TraceWeaver.i(43012);
        TraceWeaver.o(43012);
        return DEFAULT_MAX_OFFSET;
    }
    protected float getReBounceCoefficient(){
        TraceWeaver.i(43015);
        TraceWeaver.o(43015);
        // The constant named as a duration is what this getter hands to setTBLReBounceCoefficient.
        return DEFAULT_REBOUNCE_DURATION;
    }

    protected float getSlipMaxOffset(){
        TraceWeaver.i(43017);
        TraceWeaver.o(43017);
        return DEFAULT_SLIP_OFFSET;
    }
    @Override
    protected void onDestroyWebView(@NonNull WebView webView) {
        TraceWeaver.i(43005);
        // Removed before the base teardown runs, undoing the registration made in onViewCreated.
        webView.removeJavascriptInterface(JS_TBL_OBJECT);
        super.onDestroyWebView(webView);
        TraceWeaver.o(43005);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TraceWeaver.i(42996);
        super.onViewCreated(view, savedInstanceState);
        WebView webview = getWebView(WebView.class);
        // When no web view is found, setup ends early: no statistic client, bounce values or
        // script interface are set, and the trace bracket is closed before returning.
        if (webview == null) {
            TraceWeaver.o(42996);
            return;
        }
        webview.setStatisticClient(new TblStatisticClient());

        webview.setTBLReBounceMaxOffset(getReBounceMaxOffset());
        webview.setTBLReBounceCoefficient(getReBounceCoefficient());
        webview.setTBLSlipMaxOffset(getSlipMaxOffset());
        // Registered last, after the view is configured.
        webview.addJavascriptInterface(this, JS_TBL_OBJECT);
        TraceWeaver.o(42996);
    }
}
