/*
 * Subclass of H5WebFragment with only a no-argument constructor, so all fragment behaviour is
 * inherited.
 */
package com.oplus.play.feature.web.api.ui;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.web.internal.ui.H5WebFragment;

public class H5WebFragmentExp extends H5WebFragment {
  public H5WebFragmentExp() {
    TraceWeaver.i(82887);
    TraceWeaver.o(82887);
  }
}
