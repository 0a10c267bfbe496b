/*
 * Subclass adding only a constructor that forwards the context to DefaultWebView, so every setting
 * and client comes from that parent constructor.
 */
package com.oplus.play.feature.web.api.component;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.web.internal.component.DefaultWebView;

public class DefaultWebViewExp extends DefaultWebView {
  public DefaultWebViewExp(Context context) {
    super(context);
    TraceWeaver.i(82795);
    TraceWeaver.o(82795);
  }
}
