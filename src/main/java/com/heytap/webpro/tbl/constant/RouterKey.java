/*
 * String constants only: three share the "$webext_" prefix, while TITLE is the plain
 * "DefaultStyle.title".
 */
package com.heytap.webpro.tbl.constant;

import com.dalreren.perftest.trace.TraceWeaver;

public class RouterKey {
   public static final String EXT_BUNDLE = "$webext_ext_bundle";
   // 传递给webext的Fragment
   public static final String FRAGMENT = "$webext_fragment";
   public static final String TITLE = "DefaultStyle.title";
   public static final String URI = "$webext_uri";

   public RouterKey() {
      TraceWeaver.i(43441);
      TraceWeaver.o(43441);
   }
}
