/*
 * Hosts one WebView in a platform Fragment. onCreateView destroys any earlier view and creates a
 * new one for the activity, pause and resume are forwarded to it, and onDestroy destroys it and
 * clears the field. getWebView returns the view only between onCreateView and onDestroyView, as
 * tracked by viewCreated, while the WebView object itself stays alive until onDestroy.
 */
package com.heytap.tbl.webkit;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalreren.perftest.trace.TraceWeaver;

@Deprecated
public class WebViewFragment extends Fragment {
    private WebView webView;
    private boolean viewCreated;

    public WebViewFragment() {
        TraceWeaver.i(44937);
        TraceWeaver.o(44937);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        TraceWeaver.i(44943);
        // A recreated view hierarchy gets a fresh WebView, so the old instance is destroyed first.
        if (webView != null) {
            webView.destroy();
        }
        webView = new WebView(getActivity());
        viewCreated = true;
        TraceWeaver.o(44943);
        return webView;
    }

    @Override
    public void onPause() {
        TraceWeaver.i(44950);
        super.onPause();
        webView.onPause();
        TraceWeaver.o(44950);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(44956);
        // The WebView is resumed before super, the reverse of onPause, which pauses it after
        // super.
        webView.onResume();
        super.onResume();
        TraceWeaver.o(44956);
    }

    @Override
    public void onDestroyView() {
        TraceWeaver.i(44961);
        viewCreated = false;
        super.onDestroyView();
        TraceWeaver.o(44961);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(44969);
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        TraceWeaver.o(44969);
    }

    public WebView getWebView() {
        TraceWeaver.i(44974);
        WebView result = viewCreated ? webView : null;
        TraceWeaver.o(44974);
        return result;
    }
}
