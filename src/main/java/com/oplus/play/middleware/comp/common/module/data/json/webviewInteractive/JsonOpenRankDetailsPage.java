/*
 * Carries a single package name under the JSON key pkgName as a public field with no accessors,
 * null until assigned or filled by Gson.
 */
package com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

public class JsonOpenRankDetailsPage {

  @SerializedName("pkgName")
  public String pkgName;

  public JsonOpenRankDetailsPage() {
    TraceWeaver.i(110740);
    TraceWeaver.o(110740);
  }
}
