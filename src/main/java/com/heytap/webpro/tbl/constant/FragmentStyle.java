/*
 * Two string constants naming fragment styles, "browser" and "default"; the class holds no state.
 */
package com.heytap.webpro.tbl.constant;

import com.dalreren.perftest.trace.TraceWeaver;

public class FragmentStyle {
   public static final String BROWSER = "browser";
   public static final String DEFAULT = "default";

   public FragmentStyle() {
      TraceWeaver.i(43427);
      TraceWeaver.o(43427);
   }
}
