/*
 * Hosts an interactive web view for a game page and connects a JavaScript bridge to it. When the
 * view is created, it builds the web view once for that view, adds it to the layout's container,
 * loads the url set earlier and registers the bridge. onDestroyView tears this down, so a later
 * view gets a fresh web view. Pause and resume reach the web view through the contract field only
 * while it exists. An anti-addiction manager set before or after setup reaches the bridge either
 * way, and each time the fragment becomes visible, pending page stats are flushed.
 */
package com.nearme.play.module.game;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.stat2.PageStatReporter;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.web.api.component.InteractiveWebViewExp;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;

import app.contract.ExtendedContract;

import antiaddiction.AntiAddictionManager;

import com.oplus.play.feature.web.internal.jsinterface.InteractiveJsInterface;

import pagestat.PageStatInfo;

import logging.Logger2;

public class GameWebViewFragment extends BaseQgFragment {

    private String url;
    private String gameId;
    /**
     * The web view, seen through its contract; null before setup and after onDestroyView.
     */
    private ExtendedContract contract;
    /**
     * Guards setupGameWebView, so a second call for the same view builds nothing.
     */
    private boolean inited = false;
    private boolean useX5;
    private InteractiveJsInterface jsBridge;
    /**
     * Kept here so that a manager set before setup can be handed to the bridge once the bridge
     * exists.
     */
    private AntiAddictionManager antiAddictionManager;
    /**
     * Cleared by resumeWebView; onResume resumes the page only while this is false.
     */
    private boolean resumeHandled;

    /**
     * Found in the root view during setup and emptied in onDestroyView.
     */
    protected ViewGroup container;

    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(116693);
        super.onFragmentVisible();
        // Pending page stats are flushed after the base class handles visibility, each time the
        // fragment becomes visible.
        PageStatReporter.flushPendingStats();
        TraceWeaver.o(116693);
    }


    public GameWebViewFragment() {
        TraceWeaver.i(116649);
        TraceWeaver.o(116649);
    }

    public void resumeWebView() {
        TraceWeaver.i(116684);
        // This resumes the page directly, whatever the lifecycle state, and does nothing before
        // setup or after teardown.
        resumeHandled = false;
        if (getContract() != null) {
            getContract().resumePage();
        }
        TraceWeaver.o(116684);
    }

    public void setAntiAddictionManager(AntiAddictionManager antiAddictionManager) {
        TraceWeaver.i(116703);
        this.antiAddictionManager = antiAddictionManager;
        // Before setup, the bridge is null, so the manager is only stored; setup applies it when
        // it creates or reuses the bridge.
        if (jsBridge != null) {
            jsBridge.setAntiAddictionManager(antiAddictionManager);
        }
        TraceWeaver.o(116703);
    }

    public void setGameId(String gameId) {
        // Within this class, gameId appears only in the setup log line.
        this.gameId = gameId;
    }

    /**
     * Must be called before setupGameWebView; the url is read only once, during setup.
     */
    protected void setUrl(String url) {
        TraceWeaver.i(116653);
        this.url = url;
        TraceWeaver.o(116653);
    }

    protected void setupGameWebView(Context context, View root) {
        TraceWeaver.i(116668);
        Logger2.debug("GameWebViewFragment", "setupGameWebView:isInited" + inited+"   frgment:"+this);
        // A second call does nothing until onDestroyView resets inited.
        if (!inited) {
            // The root must contain a view with id container, or the addView call below fails on
            // null.
            container = root.findViewById(R.id.container);
            Logger2.info("GameWebViewFragment", "Relaxation gameId=" + gameId + " useX5=" + useX5);
            Logger2.trace("GameWebViewFragment", "WebView");

            InteractiveWebViewExp webViewExp = new InteractiveWebViewExp(context);
            // The web view fills the container in both directions.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            webViewExp.setLayoutParams(params);
            // contract is set before init, so getContract returns the web view from here on.
            contract = webViewExp;
            container.addView(webViewExp);
            // The view is attached to the container before the url is loaded.
            contract.init(context, null);
            contract.loadUrl2(url);
            inited = true;

            // The bridge object survives across calls and is registered under the name "android"
            // on each new web view. Later setups also point it at the current contract.
            if (jsBridge == null) {
                jsBridge = new InteractiveJsInterface(context, contract);
            }
            contract.addJavascriptInterface(jsBridge, "android");
            jsBridge.setWebView(contract);
            // A manager passed earlier to setAntiAddictionManager reaches the bridge here.
            if (antiAddictionManager != null) {
                jsBridge.setAntiAddictionManager(antiAddictionManager);
            }
        }
        TraceWeaver.o(116668);
    }

    @Override
    public void onDestroyView() {
        TraceWeaver.i(116690);
        super.onDestroyView();
        Logger2.debug("GameWebViewFragment", "onDestroyView");
        // Views are removed from the container before the web view is destroyed. Clearing contract
        // makes the pause and resume handlers no-ops afterwards. inited is reset, so
        // setupGameWebView rebuilds the web view for a new view.
        if (getContract() != null) {
            if (container != null) {
                container.removeAllViews();
            }
            getContract().onDestroy();
            contract = null;
            inited = false;
        }
        TraceWeaver.o(116690);
    }

    @Override
    public void onPause() {
        TraceWeaver.i(116677);
        super.onPause();
        Logger2.debug("GameWebViewFragment", "onPause");
        if (getContract() != null) {
            // Forwarded only while a web view exists; before setup or after onDestroyView, pausing
            // is skipped.
            getContract().onPause3();
        }
        TraceWeaver.o(116677);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(116687);
        super.onResume();
        Logger2.debug("GameWebViewFragment", "onResume");
        // The page is resumed only when a web view exists and resumeHandled is false.
        if (getContract() != null && !resumeHandled) {
            getContract().resumePage();
        }
        TraceWeaver.o(116687);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TraceWeaver.i(116662);
        super.onViewCreated(view, savedInstanceState);
        Logger2.debug("GameWebViewFragment", "onViewCreated");
        // A subclass can return false from shouldAutoSetup and call setupGameWebView itself, for
        // example after calling setUrl.
        if (shouldAutoSetup()) {
            setupGameWebView(getContext(), view);
        }
        TraceWeaver.o(116662);
    }

    /**
     * Null until setup and again after onDestroyView, so callers check it before use.
     */
    public ExtendedContract getContract() {
        TraceWeaver.i(116676);
        ExtendedContract extendedContract = contract;
        TraceWeaver.o(116676);
        return extendedContract;
    }

    /**
     * The default true makes onViewCreated build the web view at once.
     */
    protected boolean shouldAutoSetup() {
        TraceWeaver.i(116666);
        TraceWeaver.o(116666);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceWeaver.i(116657);
        // Inflated without a parent, so layout attributes on the root element of the layout are
        // not applied.
        View root = inflater.inflate(R.layout.base_web_view_layout, null);
        TraceWeaver.o(116657);
        return root;
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(116697);
        // A new PageStatInfo with fixed ids is built on every call.
        PageStatInfo tracker = new PageStatInfo("90", "901");
        TraceWeaver.o(116697);
        return tracker;
    }


}
