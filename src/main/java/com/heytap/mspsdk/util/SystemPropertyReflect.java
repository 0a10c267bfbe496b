/*
 * Reads Android system properties through reflection on android.os.SystemProperties, loading the
 * class on first use and caching it in a static field; getProperty falls back to the caller's
 * default when the class is missing or the reflective call fails.
 */
package com.heytap.mspsdk.util;

import android.annotation.SuppressLint;

import com.heytap.msp.sdk.base.common.log.MspLog;
import com.dalreren.perftest.trace.TraceWeaver;

public class SystemPropertyReflect {
  private static Class<?> systemPropertiesClass;
  
  @SuppressLint({"PrivateApi"})
  private static Class<?> loadSystemPropertiesClass() {
    TraceWeaver.i(73169);
    try {
      Class<?> clazz = Class.forName("android.os.SystemProperties");
      TraceWeaver.o(73169);
      return clazz;
    } catch (ClassNotFoundException classNotFoundException) {
      MspLog.w("SystemPropertyReflect", classNotFoundException.getMessage());
      TraceWeaver.o(73169);
      return null;
    }
  }
  
  public static String getProperty(String key, String defaultValue) {
    TraceWeaver.i(73182);
    if (!isAvailable()) {
      TraceWeaver.o(73182);
      return defaultValue;
    } 
    try {
      // The static get(String, String) is looked up on every call and invoked with a null
      // receiver.
      String value = (String)systemPropertiesClass.getMethod("get", new Class[] { String.class, String.class }).invoke(null, new Object[] { key, defaultValue });
      TraceWeaver.o(73182);
      return value;
    } catch (Throwable throwable) {
      MspLog.w("SystemPropertyReflect", throwable.getMessage());
      TraceWeaver.o(73182);
      return defaultValue;
    } 
  }
  
  private static boolean isAvailable() {
    TraceWeaver.i(73173);
    // Only a found class is cached, so while loading fails each call retries Class.forName.
    if (systemPropertiesClass != null) {
      TraceWeaver.o(73173);
      return true;
    } 
    boolean bool = true;
    systemPropertiesClass = loadSystemPropertiesClass();
    if (systemPropertiesClass == null)
      bool = false; 
    TraceWeaver.o(73173);
    return bool;
  }
}
