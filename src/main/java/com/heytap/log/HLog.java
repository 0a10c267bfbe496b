/*
 * Static front end for the logging library. initHLog, under a lock, builds and initialises a
 * Logger from the Settings, takes its simple writer, replays any entries cached before setup and
 * then marks the class initialised. The v/d/i/w/e methods write through that simple writer. Until
 * it exists, they may queue the entry in the cache manager and print a not-initialised warning to
 * the Android log at error level. Upload, flush, file, debug and config calls forward to the
 * Logger and do nothing, or return null or false, while it is absent. quit shuts the Logger down
 * and clears the writer so that initHLog can run again.
 */
package com.heytap.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.log.config.IDynConfig;
import com.heytap.log.log.BaseSimpleLog;
import com.heytap.log.log.SimpleLog;
import com.heytap.log.uploader.UploadManager;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class HLog
{
  private static final String TAG = "NearX-HLog";
  /**
   * Created in the static block, before any init, so that log calls made before initHLog can be
   * queued; whether they are queued depends on shouldCache.
   */
  private static LogCacheManager cacheManager;
  /**
   * Replaced with a new Logger on each successful init. quit does not clear it, so the forwarding
   * methods still reach the old Logger after quit.
   */
  private static Logger innerLog;
  /**
   * Set to true only at the end of a successful init and set back to false by quit. Calls to
   * initHLog are ignored while it is true.
   */
  private static Boolean initialized;
  /**
   * Serialises initHLog and quit. The logging methods do not take it; they rely on reading
   * mSimpleLog once.
   */
  private static final ReentrantLock lock;
  /**
   * Null before init and after quit. Every level method checks it to choose between direct writing
   * and the cache fallback.
   */
  private static SimpleLog mSimpleLog;
  private static Settings mSettings;
  
  static
  {
    TraceWeaver.i(38883);
    innerLog = null;
    mSettings = null;
    lock = new ReentrantLock();
    initialized = Boolean.valueOf(false);
    cacheManager = new LogCacheManager();
    TraceWeaver.o(38883);
  }
  
  public HLog()
  {
    TraceWeaver.i(38587);
    TraceWeaver.o(38587);
  }
  
  public static void checkOPushDataContent(String content)
  {
    TraceWeaver.i(38639);
    if ((innerLog != null) && (!TextUtils.isEmpty(content))) {
      innerLog.checkOPushDataContent(content);
    }
    TraceWeaver.o(38639);
  }
  
  @Deprecated
  public static void checkUploadForCdn(UploadManager.UploadCheckerForCdnListener listener)
  {
    TraceWeaver.i(38649);
    if (innerLog != null) {
      // mSettings is read without a null check here, so this call is only reached after an init
      // that stored Settings.
      innerLog.checkMultiUploadForCdnSilent(mSettings.getBusiness(), listener);
    }
    TraceWeaver.o(38649);
  }
  
  public static void d(String msg)
  {
    TraceWeaver.i(38701);
    // The field is copied to a local variable once, so a concurrent quit that nulls it cannot slip
    // in between the null check and the call. Each level method repeats this pattern.
    BaseSimpleLog simpleLog = mSimpleLog;
    if (simpleLog == null)
    {
      if (cacheManager.shouldCache()) {
        // Queues the entry at level 2 (debug) with the console flag false. The message still goes
        // to the Android log below, whether or not it is cached.
        cacheManager.addToCache("NearX-HLog", msg, (byte)2, false);
      }
      Log.e("NearX-HLog", "HLog未初始化-->" + msg);
    }
    else
    {
      simpleLog.d("NearX-HLog", msg);
    }
    TraceWeaver.o(38701);
  }
  
  public static void d(String tag, String msg)
  {
    TraceWeaver.i(38707);
    BaseSimpleLog simpleLog = mSimpleLog;
    if (simpleLog == null)
    {
      if (cacheManager.shouldCache()) {
        cacheManager.addToCache(tag, msg, (byte)2, false);
      }
      Log.e(tag, "HLog未初始化-->" + msg);
    }
    else
    {
      simpleLog.d(tag, msg);
    }
    TraceWeaver.o(38707);
  }
  
  public static void d(String tag, String msg, boolean showConsole)
  {
    TraceWeaver.i(38714);
    BaseSimpleLog simpleLog = mSimpleLog;
    if (simpleLog == null)
    {
      if (cacheManager.shouldCache()) {
        cacheManager.addToCache(tag, msg, (byte)2, false);
      }
      Log.e(tag, "HLog未初始化-->" + msg);
    }
    else
    {
      // The console flag is only honoured on the direct path; cached entries always store false.
      simpleLog.d(tag, msg, showConsole);
    }
    TraceWeaver.o(38714);
  }
  
  public static void deleteLogFile()
  {
    TraceWeaver.i(38857);
    if (innerLog != null) {
      innerLog.deleteLogFile();
    }
    TraceWeaver.o(38857);
  }
  
  public static void e(String msg)
  {
    TraceWeaver.i(38769);
    BaseSimpleLog simpleLog = mSimpleLog;
    if (simpleLog == null)
    {
      if (cacheManager.shouldCache()) {
        // Level 5 is the error code that writeCachedLog maps back to e.
        cacheManager.addToCache("NearX-HLog", msg, (byte)5, false);
      }
      Log.e("NearX-HLog", "HLog未初始化-->" + msg);
    }
    else
    {
      simpleLog.e("NearX-HLog", msg);
    }
    TraceWeaver.o(38769);
  }
  
  public static void e(String tag, String msg)
  {
    TraceWeaver.i(38778);
    BaseSimpleLog simpleLog = mSimpleLog;
    if (simpleLog == null)
    {
      if (cacheManager.shouldCache()) {
        cacheManager.addToCache(tag, msg, (byte)5, false);
      }
      Log.e(tag, "HLog未初始化-->" + msg);
    }
    else
    {
      simpleLog.e(tag, msg);
    }
    TraceWeaver.o(38778);
  }
  
  public static void e(String tag, String msg, boolean showConsole)
  {
    TraceWeaver.i(38782);
    BaseSimpleLog simpleLog = mSimpleLog;
    if (simpleLog == null)
    {
      if (cacheManager.shouldCache()) {
        cacheManager.addToCache(tag, msg, (byte)5, false);
      }
      Log.e(tag, "HLog未初始化-->" + msg);
    }
    else
    {
      simpleLog.e(tag, msg, showConsole);
    }
    TraceWeaver.o(38782);
  }
  
  public static void flush(boolean flag)
  {
    TraceWeaver.i(38819);
    if (innerLog != null) {
      innerLog.flush(flag);
    }
    TraceWeaver.o(38819);
  }
  
  private static void flushCachedLogs()
  {
    TraceWeaver.i(38604);
    // mSimpleLog must already be set, so initHLog assigns it before calling this method. Without
    // it the method returns at once, and the cache is neither drained nor disabled.
    if (mSimpleLog == null)
    {
      TraceWeaver.o(38604);
      return;
    }
    // Drains the cache first, then disables it, so entries queued during the replay window are
    // taken in this one pass. Later pre-init calls then depend on the state left by disableCache.
    List<CachedLogBean> cachedLogs = cacheManager.drainCache();
    // A null or empty drain skips the loop but still reaches disableCache.
    if ((cachedLogs != null) && (!cachedLogs.isEmpty()))
    {
      for (CachedLogBean bean : cachedLogs) {
        writeCachedLog(bean);
      }
    }
    cacheManager.disableCache();
    TraceWeaver.o(38604);
  }
  
  public static File[] getAllFiles()
  {
    TraceWeaver.i(38849);
    if (innerLog != null)
    {
      File[] allFiles = innerLog.getAllFiles();
      TraceWeaver.o(38849);
      return allFiles;
    }
    TraceWeaver.o(38849);
    // Returns null, not an empty array, when no Logger exists.
    return null;
  }
  
  public static Logger getInnerLog()
  {
    TraceWeaver.i(38628);
    Logger logger = innerLog;
    TraceWeaver.o(38628);
    return logger;
  }
  
  @Deprecated
  public static String getNxBaggageInfo()
  {
    TraceWeaver.i(38836);
    // Returns null when there is no Logger or the Logger has no dynamic config manager. The two
    // getNxBaggageInfo variants and getNxLogDto follow the same rule.
    if ((innerLog != null) && (innerLog.getDynConfigManager() != null))
    {
      String baggageInfos = innerLog.getDynConfigManager().getBaggageInfos();
      TraceWeaver.o(38836);
      return baggageInfos;
    }
    TraceWeaver.o(38836);
    return null;
  }
  
  @Deprecated
  public static String getNxBaggageInfo(String key)
  {
    TraceWeaver.i(38842);
    if ((innerLog != null) && (innerLog.getDynConfigManager() != null))
    {
      String baggageInfos = innerLog.getDynConfigManager().getBaggageInfos(key);
      TraceWeaver.o(38842);
      return baggageInfos;
    }
    TraceWeaver.o(38842);
    return null;
  }
  
  @Deprecated
  public static String getNxLogDto()
  {
    TraceWeaver.i(38829);
    if ((innerLog != null) && (innerLog.getDynConfigManager() != null))
    {
      String nxLogConfig = innerLog.getDynConfigManager().getNxLogConfig();
      TraceWeaver.o(38829);
      return nxLogConfig;
    }
    TraceWeaver.o(38829);
    return null;
  }
  
  public static void i(String msg)
  {
    TraceWeaver.i(38722);
    BaseSimpleLog simpleLog = mSimpleLog;
    if (simpleLog == null)
    {
      if (cacheManager.shouldCache()) {
        cacheManager.addToCache("NearX-HLog", msg, (byte)3, false);
      }
      Log.e("NearX-HLog", "HLog未初始化-->" + msg);
    }
    else
    {
      simpleLog.i("NearX-HLog", msg);
    }
    TraceWeaver.o(38722);
  }
  
  public static void i(String tag, String msg)
  {
    TraceWeaver.i(38730);
    BaseSimpleLog simpleLog = mSimpleLog;
    if (simpleLog == null)
    {
      if (cacheManager.shouldCache()) {
        cacheManager.addToCache(tag, msg, (byte)3, false);
      }
      Log.e(tag, "HLog未初始化-->" + msg);
    }
    else
    {
      simpleLog.i(tag, msg);
    }
    TraceWeaver.o(38730);
  }
  
  public static void i(String tag, String msg, boolean showConsole)
  {
    TraceWeaver.i(38738);
    BaseSimpleLog simpleLog = mSimpleLog;
    if (simpleLog == null)
    {
      if (cacheManager.shouldCache()) {
        cacheManager.addToCache(tag, msg, (byte)3, false);
      }
      Log.e(tag, "HLog未初始化-->" + msg);
    }
    else
    {
      simpleLog.i(tag, msg, showConsole);
    }
    TraceWeaver.o(38738);
  }
  
  public static void initHLog(Context context, Settings settings)
  {
    TraceWeaver.i(38592);
    lock.lock();
    try
    {
      // A second init while already initialised does nothing and does not throw.
      if (!initialized.booleanValue())
      {
        // Caching is switched on before the argument checks, so calls made during this init can be
        // queued.
        cacheManager.enableCache();
        // A null context or settings makes the method throw. The finally block still releases the
        // lock, but the trace exit is recorded before the throw.
        if ((context == null) || (settings == null))
        {
          IllegalStateException exception = new IllegalStateException("init log context or settings is null !");
          TraceWeaver.o(38592);
          throw exception;
        }
        // An empty log path or a missing files directory leaves the class uninitialised and turns
        // the cache off, so a later initHLog can still succeed.
        if ((TextUtils.isEmpty(settings.getPath())) || (context.getFilesDir() == null))
        {
          cacheManager.disableCache();
        }
        else
        {
          mSettings = settings;
          if (innerLog != null) {
            innerLog = null;
          }
          // A fresh Logger is built on every successful init, including one that follows quit.
          innerLog = new Logger();
          innerLog.init(settings);
          // Falls back to a SimpleLog made with null when the Logger supplies none, so mSimpleLog
          // is non-null after init and the level methods take the direct path.
          if (innerLog.getSimpleLog() != null) {
            mSimpleLog = (SimpleLog)innerLog.getSimpleLog();
          } else {
            mSimpleLog = new SimpleLog(null);
          }
          // Runs only after mSimpleLog is assigned, so the cached entries are replayed through the
          // new writer before initialized flips to true.
          flushCachedLogs();
          initialized = Boolean.valueOf(true);
        }
      }
    }
    finally
    {
      lock.unlock();
    }
    TraceWeaver.o(38592);
  }
  
  public static boolean isDebug()
  {
    TraceWeaver.i(38876);
    if (innerLog != null)
    {
      boolean debug = innerLog.isDebug();
      TraceWeaver.o(38876);
      return debug;
    }
    TraceWeaver.o(38876);
    return false;
  }
  
  /**
   * These a overloads go through innerLog directly and never use the cache. Before init, they only
   * print the not-initialised warning.
   */
  public static void a(String msg)
  {
    TraceWeaver.i(38792);
    if (innerLog == null) {
      Log.e("NearX-HLog", "HLog未初始化-->" + msg);
    } else {
      innerLog.a("NearX-HLog", msg);
    }
    TraceWeaver.o(38792);
  }
  
  public static void a(String tag, String msg, HashMap<String, String> fields)
  {
    TraceWeaver.i(38813);
    if (innerLog == null) {
      // This overload prints the warning under the fixed library tag, not under the caller's tag.
      Log.e("NearX-HLog", "HLog未初始化-->" + msg);
    } else {
      innerLog.a(tag, msg, fields);
    }
    TraceWeaver.o(38813);
  }
  
  public static void a(String tag, String msg)
  {
    TraceWeaver.i(38804);
    if (innerLog == null) {
      Log.e(tag, "HLog未初始化-->" + msg);
    } else {
      innerLog.a(tag, msg);
    }
    TraceWeaver.o(38804);
  }
  
  public static void quit()
  {
    TraceWeaver.i(38633);
    lock.lock();
    try
    {
      if (initialized.booleanValue())
      {
        if (innerLog != null)
        {
          // quit is called before exit on the Logger. Both are skipped when no Logger exists, but
          // the flags below are still reset.
          innerLog.quit();
          innerLog.exit();
        }
        // Clearing the writer sends later level calls back to the cache and warning path.
        mSimpleLog = null;
        initialized = Boolean.valueOf(false);
      }
    }
    finally
    {
      lock.unlock();
      TraceWeaver.o(38633);
    }
  }
  
  public static void reportUpload(int hours, String info, UploadManager.ReportUploaderListener listener)
  {
    TraceWeaver.i(38655);
    // A null listener makes the call return without uploading.
    if (listener == null)
    {
      TraceWeaver.o(38655);
      return;
    }
    long now = System.currentTimeMillis();
    long hourCount = hours;
    // Zero or negative hours are clamped to one, so reportUpload(0, ...) covers the last 3600000
    // ms, from now - 3600000 to now.
    if (hours <= 0) {
      hourCount = 1L;
    }
    // Converts hours to milliseconds, e.g. 2 hours gives 7200000. The span is kept as a long so
    // long windows keep the right start.
    long spanMillis = 3600000L * hourCount;
    if (innerLog != null)
    {
      innerLog.setReporterListener(listener);
      // The current time, as a decimal string, is passed as the second argument, and the window
      // ends at now. Unlike the time-range overload, mSettings is not null-checked here.
      innerLog.reportUpload(mSettings.getBusiness(), "" + now, now - spanMillis, now, true, "", mSettings.getMdpName(), info, mSettings.getMdpSecret());
    }
    TraceWeaver.o(38655);
  }
  
  public static void reportUpload(long startTime, long endTime, String info, UploadManager.ReportUploaderListener listener)
  {
    TraceWeaver.i(38669);
    if (listener == null)
    {
      TraceWeaver.o(38669);
      return;
    }
    // Requires both a Logger and stored Settings. Otherwise the listener is never registered and
    // nothing is reported.
    if ((innerLog != null) && (mSettings != null))
    {
      innerLog.setReporterListener(listener);
      // Here the end time, rather than the current time, is passed as the decimal string argument.
      innerLog.reportUpload(mSettings.getBusiness(), "" + endTime, startTime, endTime, true, "", mSettings.getMdpName(), info, mSettings.getMdpSecret());
    }
    TraceWeaver.o(38669);
  }
  
  public static void reportUpload(String info, UploadManager.ReportUploaderListener listener)
  {
    TraceWeaver.i(38663);
    // Delegates with one hour, so the window is the last 3600000 ms.
    reportUpload(1, info, listener);
    TraceWeaver.o(38663);
  }
  
  public static void setDebug(boolean debug)
  {
    TraceWeaver.i(38867);
    if (innerLog != null) {
      innerLog.setDebug(debug);
    }
    TraceWeaver.o(38867);
  }
  
  @Deprecated
  public static void setNxLogConfig(String name, IDynConfig config)
  {
    // Only records the trace pair and ignores both arguments.
    TraceWeaver.i(38825);
    TraceWeaver.o(38825);
  }
  
  @Deprecated
  public static void updateLogConfig(String config)
  {
    TraceWeaver.i(38863);
    // An empty or null config string is ignored.
    if ((innerLog != null) && (!TextUtils.isEmpty(config))) {
      innerLog.updateLogConfig(config);
    }
    TraceWeaver.o(38863);
  }
  
  public static void v(String msg)
  {
    TraceWeaver.i(38674);
    BaseSimpleLog simpleLog = mSimpleLog;
    if (simpleLog == null)
    {
      if (cacheManager.shouldCache()) {
        cacheManager.addToCache("NearX-HLog", msg, (byte)1, false);
      }
      Log.e("NearX-HLog", "HLog未初始化-->" + msg);
    }
    else
    {
      simpleLog.v("NearX-HLog", msg);
    }
    TraceWeaver.o(38674);
  }
  
  public static void v(String tag, String msg)
  {
    TraceWeaver.i(38685);
    BaseSimpleLog simpleLog = mSimpleLog;
    if (simpleLog == null)
    {
      if (cacheManager.shouldCache()) {
        cacheManager.addToCache(tag, msg, (byte)1, false);
      }
      Log.e(tag, "HLog未初始化-->" + msg);
    }
    else
    {
      simpleLog.v(tag, msg);
    }
    TraceWeaver.o(38685);
  }
  
  public static void v(String tag, String msg, boolean showConsole)
  {
    TraceWeaver.i(38693);
    BaseSimpleLog simpleLog = mSimpleLog;
    if (simpleLog == null)
    {
      if (cacheManager.shouldCache()) {
        cacheManager.addToCache(tag, msg, (byte)1, false);
      }
      Log.e(tag, "HLog未初始化-->" + msg);
    }
    else
    {
      simpleLog.v(tag, msg, showConsole);
    }
    TraceWeaver.o(38693);
  }
  
  public static void w(String msg)
  {
    TraceWeaver.i(38745);
    BaseSimpleLog simpleLog = mSimpleLog;
    if (simpleLog == null)
    {
      if (cacheManager.shouldCache()) {
        cacheManager.addToCache("NearX-HLog", msg, (byte)4, false);
      }
      Log.e("NearX-HLog", "HLog未初始化-->" + msg);
    }
    else
    {
      simpleLog.w("NearX-HLog", msg);
    }
    TraceWeaver.o(38745);
  }
  
  public static void w(String tag, String msg)
  {
    TraceWeaver.i(38753);
    BaseSimpleLog simpleLog = mSimpleLog;
    if (simpleLog == null)
    {
      if (cacheManager.shouldCache()) {
        cacheManager.addToCache(tag, msg, (byte)4, false);
      }
      Log.e(tag, "HLog未初始化-->" + msg);
    }
    else
    {
      simpleLog.w(tag, msg);
    }
    TraceWeaver.o(38753);
  }
  
  public static void w(String tag, String msg, boolean showConsole)
  {
    TraceWeaver.i(38760);
    BaseSimpleLog simpleLog = mSimpleLog;
    if (simpleLog == null)
    {
      if (cacheManager.shouldCache()) {
        cacheManager.addToCache(tag, msg, (byte)4, false);
      }
      Log.e(tag, "HLog未初始化-->" + msg);
    }
    else
    {
      simpleLog.w(tag, msg, showConsole);
    }
    TraceWeaver.o(38760);
  }
  
  private static void writeCachedLog(CachedLogBean bean)
  {
    TraceWeaver.i(38615);
    if (mSimpleLog == null)
    {
      TraceWeaver.o(38615);
      return;
    }
    byte level = bean.getLevel();
    // Maps the stored level back to the matching writer method: 5 to e, 4 to w, 3 to i, 2 to d and
    // 1 to v. Any other value falls through every branch, and the entry is dropped.
    if (level != 5) {
      if (level != 4) {
        if (level != 3) {
          if (level != 2)
          {
            if (level == 1) {
              // Replays with the cached tag, message and console flag, so the original level and
              // tag are kept.
              mSimpleLog.v(bean.getTag(), bean.getMessage(), bean.isShowConsole());
            }
          }
          else {
            mSimpleLog.d(bean.getTag(), bean.getMessage(), bean.isShowConsole());
          }
        } else {
          mSimpleLog.i(bean.getTag(), bean.getMessage(), bean.isShowConsole());
        }
      } else {
        mSimpleLog.w(bean.getTag(), bean.getMessage(), bean.isShowConsole());
      }
    } else {
      mSimpleLog.e(bean.getTag(), bean.getMessage(), bean.isShowConsole());
    }
    TraceWeaver.o(38615);
  }
}
