/*
 * Reports an app's status as a package name, an int pid and a free-form stats value, mapped to
 * JSON by Gson with a getter and setter for each.
 */
package com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

public class JsonGetAppStatus {

  public void setPackageName(String packageName) {
    TraceWeaver.i(110727);
    this.packageName = packageName;
    TraceWeaver.o(110727);
  }

  /**
   * pid is a primitive int and reads 0 when never set.
   */
  public void setPid(int pid) {
    TraceWeaver.i(110735);
    this.pid = pid;
    TraceWeaver.o(110735);
  }

  /**
   * stats is typed Object, so any value is accepted. Gson writes it out by its runtime type, and
   * when filling it from JSON it builds generic maps, lists, strings, booleans and numbers as
   * Double, so callers of getStats must check the type before casting.
   */
  public void setStats(Object stats) {
    TraceWeaver.i(110732);
    this.stats = stats;
    TraceWeaver.o(110732);
  }

  /**
   * packageName
   */
  @SerializedName("packageName")
  private String packageName;

  /**
   * pid
   */
  @SerializedName("pid")
  private int pid;

  /**
   * jsonObject state
   */
  @SerializedName("stats")
  private Object stats;

  public JsonGetAppStatus() {
    TraceWeaver.i(110722);
    TraceWeaver.o(110722);
  }

  public String getPackageName() {
    TraceWeaver.i(110725);
    String packageName = this.packageName;
    TraceWeaver.o(110725);
    return packageName;
  }

  public int getPid() {
    TraceWeaver.i(110734);
    int i = this.pid;
    TraceWeaver.o(110734);
    return i;
  }

  public Object getStats() {
    TraceWeaver.i(110731);
    Object stats = this.stats;
    TraceWeaver.o(110731);
    return stats;
  }

}
