/*
 * Implements IHybridApp by delegation. Native API calls from the page go to a NativeApi built from
 * the activity, UI callback and UI params, and network data requests go to a
 * HybridNetworkDataManager. Both are created once in the constructor and kept for the object's
 * lifetime.
 */
package com.nearme.play.view.component.webview;

import android.app.Activity;

import com.nearme.play.view.component.webview.nativeapi.NativeApi;

import hybrid.IHybridApp;

import network.NetworkCallback;

import org.json.JSONObject;

public class HybridApp implements IHybridApp {

    private final NativeApi mApiManager;
    private final HybridNetworkDataManager mHybridDataManager;

    public HybridApp(Activity activity, IWebViewContent uiCallback, WebContentUiParams params) {
        mHybridDataManager = new HybridNetworkDataManager();
        mApiManager = new NativeApi(activity, uiCallback, params);
    }

    @Override
    public String callNativeApi(JSONObject paramObj) {
        return mApiManager.callApi(paramObj);
    }

    @Override
    public void getHybridWebViewNetworkData(String url, NetworkCallback<String> callback) {
        mHybridDataManager.getHybridNetworkData(url, callback);
    }

    /**
     * Returns the same NativeApi instance that callNativeApi uses.
     */
    public NativeApi getNativeApi() {
        return mApiManager;
    }
}
