/*
 * Holds one log call that is made before the logger is ready: its level, tag, message, console
 * flag and time. The values are stored through plain setters and read back through getters when
 * the call is replayed. Every accessor is wrapped in a pair of trace calls that share one number,
 * at entry and at exit.
 */
package com.heytap.log;

import com.dalreren.perftest.trace.TraceWeaver;

public class CachedLogBean
{
  /**
   * Level code as read on replay: 1 verbose, 2 debug, 3 info, 4 warn, 5 error. Any other value is
   * skipped when the entry is replayed.
   */
  private byte level;
  private String message;
  /**
   * Passed on as the console flag when the cached entry is written out.
   */
  private boolean showConsole;
  private String tag;
  private long timestamp;
  
  public CachedLogBean()
  {
    TraceWeaver.i(38535);
    TraceWeaver.o(38535);
  }
  
  public byte getLevel()
  {
    TraceWeaver.i(38561);
    byte level = this.level;
    TraceWeaver.o(38561);
    return level;
  }
  
  public String getMessage()
  {
    TraceWeaver.i(38551);
    String message = this.message;
    TraceWeaver.o(38551);
    return message;
  }
  
  public String getTag()
  {
    TraceWeaver.i(38541);
    String tag = this.tag;
    TraceWeaver.o(38541);
    return tag;
  }
  
  public long getTimestamp()
  {
    TraceWeaver.i(38570);
    long timestamp = this.timestamp;
    TraceWeaver.o(38570);
    return timestamp;
  }
  
  public boolean isShowConsole()
  {
    TraceWeaver.i(38567);
    boolean showConsole = this.showConsole;
    TraceWeaver.o(38567);
    return showConsole;
  }
  
  public void setLevel(byte level)
  {
    TraceWeaver.i(38564);
    this.level = level;
    TraceWeaver.o(38564);
  }
  
  public void setMessage(String message)
  {
    TraceWeaver.i(38554);
    this.message = message;
    TraceWeaver.o(38554);
  }
  
  public void setShowConsole(boolean showConsole)
  {
    TraceWeaver.i(38569);
    this.showConsole = showConsole;
    TraceWeaver.o(38569);
  }
  
  public void setTag(String tag)
  {
    TraceWeaver.i(38548);
    this.tag = tag;
    TraceWeaver.o(38548);
  }
  
  public void setTimestamp(long timestamp)
  {
    TraceWeaver.i(38572);
    this.timestamp = timestamp;
    TraceWeaver.o(38572);
  }
}
