package com.nearme.play.view.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.stat2.StatContext;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import json.JsonUtil;

public class CheckWebView extends DefaultWebView {
    public CheckWebView(Context context) {
        super(context);
        TraceWeaver.i(131697);
        TraceWeaver.o(131697);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public CheckWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(131698);
        TraceWeaver.o(131698);
    }

    private void onRecvCmd(String cmd, String param) {
        TraceWeaver.i(131700);
        // Other commands are ignored, so the view stays in place until a WebViewReport arrives.
        if (cmd.equals("WebViewReport")) {
            try {
                WebViewInfo webViewInfo = JsonUtil.fromJson(param, WebViewInfo.class);
                // A failed or null parse counts as no WebGL, so the event sends "0" rather than
                // being skipped.
                boolean webgl = webViewInfo != null && webViewInfo.webglSupport == 1;
                StatContext.getInstance().createEvent("10007", "713", StatContext.getDefaultType(true))
                        .add("webgl_support", webgl ? "1" : "0").send();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Hiding and detaching happen even when parsing or sending throws, because the catch
            // block ends before these steps.
            ViewParent parent = getParent();
            setVisibility(GONE);
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this);
            }
        }
        TraceWeaver.o(131700);
    }

    @Override
    public boolean onRecvFromJs(String webviewUrl) {
        TraceWeaver.i(131699);
        Uri uri = Uri.parse(webviewUrl);
        if ("js".equals(uri.getScheme()) && "checkWebView".equals(uri.getAuthority())) {
            Map<String, String> params = new HashMap<String, String>();
            Set<String> paramsStr = uri.getQueryParameterNames();
            for (String s : paramsStr) {
                // If a name repeats in the query, getQueryParameter returns its first value, so
                // later duplicates are dropped.
                params.put(s, uri.getQueryParameter(s));
            }
            String cmd = params.get("cmd");
            String param = params.get("param");
            // A URL without cmd is consumed but does nothing, and param may still be null when cmd
            // is present.
            if (cmd != null) {
                onRecvCmd(cmd, param);
            }
        }
        TraceWeaver.o(131699);
        // Returns true for every URL, including ones that fail the scheme and authority check.
        return true;
    }
}
