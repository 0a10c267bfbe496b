/*
 * Subclass adding only a constructor that forwards the context to GameWebView, so its settings
 * still depend on later setAbilityLevel calls.
 */
package com.oplus.play.feature.web.api.component;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.web.internal.component.GameWebView;

public class GameWebViewExp extends GameWebView {
  public GameWebViewExp(Context context) {
    super(context);
    TraceWeaver.i(82805);
    TraceWeaver.o(82805);
  }
}
