/*
 * Subclass of InteractiveWebView that declares ExtendedContract yet adds no members, so any
 * methods that interface requires are met by inherited code.
 */
package com.oplus.play.feature.web.api.component;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.web.internal.component.InteractiveWebView;

import app.contract.ExtendedContract;

public class InteractiveWebViewExp extends InteractiveWebView implements ExtendedContract {
  public InteractiveWebViewExp(Context context) {
    super(context);
    TraceWeaver.i(82827);
    TraceWeaver.o(82827);
  }
}
