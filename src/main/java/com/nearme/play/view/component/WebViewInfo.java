/*
 * CheckWebView reads this JSON report and treats a webglSupport of 1 as WebGL being supported.
 */
package com.nearme.play.view.component;

import com.dalreren.perftest.trace.TraceWeaver;

class WebViewInfo {
    public int webglSupport;

    WebViewInfo() {
        TraceWeaver.i(132040);
        TraceWeaver.o(132040);
    }
}
