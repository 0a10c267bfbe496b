/*
 * Passes log records to a Nogger logger configured with console and file levels. init builds
 * Settings from the LogConfig and creates the Nogger. The identity and network callbacks it
 * installs read back this object's config and networkAvailable flag. log formats records with
 * LogUtils2 and sends them through printLog, chunked when long. setNetworkAvailable and upload
 * feed the shared flag and can start an upload check, and flush forwards to Nogger. log, flush and
 * setNetworkAvailable do nothing while the Nogger is null.
 */
package app.logging;

import android.content.Context;
import android.util.Log;

import com.heytap.log.INetAvailable;
import com.heytap.log.Nogger;
import com.heytap.log.Settings;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.concurrent.atomic.AtomicBoolean;

import logapi.LogConfig;
import logapi.UploadCallback;
import logapi.UploadTask;
import logswitch.LogSwitch;
import logrecord.LogRecord;
import logutil.LogUtils2;

public class HeytapLogger implements LogSink {
   private LogConfig config;
   private Nogger nogger;
   /**
    * Read by the INetAvailable callback given to Nogger; it starts false and only
    * setNetworkAvailable writes it.
    */
   private final AtomicBoolean networkAvailable = new AtomicBoolean(false);

   public HeytapLogger() {
      TraceWeaver.i(39190);
      TraceWeaver.o(39190);
   }

   private void printLog(int level, String tag, String msg) {
      TraceWeaver.i(39196);

      done: {
         try {
            Nogger logger = this.nogger;
            if (logger == null) {
               break done;
            }

            // The third argument passes the current LogSwitch state with each call; levels outside
            // 1 to 5 are dropped.
            if (level == 1) {
               logger.v(tag, msg, LogSwitch.isEnabled());
            } else if (level == 2) {
               logger.d(tag, msg, LogSwitch.isEnabled());
            } else if (level == 3) {
               logger.i(tag, msg, LogSwitch.isEnabled());
            } else if (level == 4) {
               logger.w(tag, msg, LogSwitch.isEnabled());
            } else if (level == 5) {
               logger.e(tag, msg, LogSwitch.isEnabled());
            }
         } catch (Throwable ignored) {
         }

         TraceWeaver.o(39196);
         return;
      }

      TraceWeaver.o(39196);
   }

   private int toHLogLevel(int level) {
      TraceWeaver.i(39205);
      // Levels 1 to 5 map to themselves, and any other value, such as 0 or 7, maps to 6.
      if (level != 1) {
         if (level != 2) {
            if (level != 3) {
               if (level != 4) {
                  if (level != 5) {
                     TraceWeaver.o(39205);
                     return 6;
                  } else {
                     TraceWeaver.o(39205);
                     return 5;
                  }
               } else {
                  TraceWeaver.o(39205);
                  return 4;
               }
            } else {
               TraceWeaver.o(39205);
               return 3;
            }
         } else {
            TraceWeaver.o(39205);
            return 2;
         }
      } else {
         TraceWeaver.o(39205);
         return 1;
      }
   }

   @Override
   public void init(final LogConfig config) {
      TraceWeaver.i(39219);
      this.config = config;
      LogUtils2.init();
      LogUtils2.setContext(this.config.context);
      boolean isDebug = LogUtils2.isDebug();
      boolean debug;
      if (isDebug || LogUtils2.isTest()) {
         debug = true;
      } else {
         debug = false;
      }

      // Debug or test builds enable LogSwitch and set console level 1. Otherwise the console level
      // comes from config only while LogSwitch is on, and is 6 when it is off.
      int consoleLevel;
      if (debug) {
         LogSwitch.enable();
         LogUtils2.enableDebug();
         consoleLevel = 1;
      } else if (LogSwitch.isEnabled()) {
         consoleLevel = this.toHLogLevel(this.config.consoleLevel);
      } else {
         consoleLevel = 6;
      }

      Context appContext = this.config.context.getApplicationContext();

      // Unlike the LogUtils2 calls above, failures from here on are caught and logged. nogger
      // stays unset if the builder throws, but is already assigned if Nogger.init or setDebug
      // throws.
      try {
         Settings.Builder builder = new Settings.Builder(appContext, "advertise_sdk", "300", "HLOG_APP_KEY_PLACEHOLDER", (Settings.ICustomIDProvider)null, new Settings.IOpenIdProvider() {
            {
               TraceWeaver.i(39146);
               TraceWeaver.o(39146);
            }

            @Override
            public String getDuid() {
               TraceWeaver.i(39165);
               // Identity values are read from config on each call rather than at init; the guid
               // is always null.
               String duid = HeytapLogger.this.config.openIdProvider.getDuid();
               TraceWeaver.o(39165);
               return duid;
            }

            @Override
            public String getGuid() {
               TraceWeaver.i(39154);
               TraceWeaver.o(39154);
               return null;
            }

            @Override
            public String getOuid() {
               TraceWeaver.i(39160);
               String ouid = HeytapLogger.this.config.openIdProvider.getOuid();
               TraceWeaver.o(39160);
               return ouid;
            }
         });
         // The file level is mapped separately from the console level and is not gated by
         // LogSwitch or the build mode.
         int fileLevel = this.toHLogLevel(this.config.fileLevel);
         builder = builder.logNamePrefix("ad_").consoleLogLevel(consoleLevel).fileLogLevel(fileLevel).fileExpireDays(this.config.fileExpireDays).setNetAvailable(new INetAvailable() {
            {
               TraceWeaver.i(39174);
               TraceWeaver.o(39174);
            }

            @Override
            public boolean isNetworkAvailable() {
               TraceWeaver.i(39180);
               boolean available = HeytapLogger.this.networkAvailable.get();
               TraceWeaver.o(39180);
               return available;
            }
         });
         this.nogger = new Nogger();
         this.nogger.init(builder.build());
         this.nogger.setDebug(debug);
      } catch (Throwable t) {
         Log.d("HLogImpl", "ad_log: init HLog throwable: " + t);
      }

      TraceWeaver.o(39219);
   }

   @Override
   public void log(LogRecord record) {
      TraceWeaver.i(39233);
      if (record != null) {
         if (record.msg == null || record.tag == null) {
            TraceWeaver.o(39233);
            return;
         }

         if (this.nogger == null) {
            TraceWeaver.o(39233);
            return;
         }

         try {
            int recordLevel = record.level;
            String formatted = LogUtils2.formatLog(record);
            // No level check happens here, so every level reaches printLog. Long text is split
            // only while LogSwitch is on, and with it off the whole text goes in one call. For
            // example, 5000 characters with LogSwitch on give chunks 0-3072 and 3072-5000.
            if ((long)formatted.length() > 3072L && LogSwitch.isEnabled()) {
               // Print long messages in chunks of at most 3072 characters
               int length = formatted.length();
               int end;
               for (int start = 0; length > start; start = end) {
                  end = start + 3072;
                  if (length <= end) {
                     end = length;
                  }

                  String chunk = formatted.substring(start, end);
                  this.printLog(recordLevel, this.config.tag, chunk);
               }
            } else {
               this.printLog(recordLevel, this.config.tag, formatted);
            }
         } catch (Throwable ignored) {
         }

         TraceWeaver.o(39233);
         return;
      }

      TraceWeaver.o(39233);
   }

   @Override
   public void release() {
      TraceWeaver.i(39258);
      TraceWeaver.o(39258);
   }

   @Override
   public void setCacheSize(int size) {
      TraceWeaver.i(39257);
      TraceWeaver.o(39257);
   }

   @Override
   public void setLevel(int level) {
      // Levels are fixed by init, and this ignores its argument.
      TraceWeaver.i(39254);
      TraceWeaver.o(39254);
   }

   @Override
   public void setNetworkAvailable(boolean available) {
      TraceWeaver.i(39261);
      // While nogger is null the flag is not updated either, so the change is not remembered.
      if (this.nogger == null) {
         TraceWeaver.o(39261);
      } else {
         if (LogSwitch.isEnabled()) {
            Log.d("HLogImpl", "ad_log: setNetWorkAvailable: " + available);
         }

         // Trigger a CDN upload check when the network becomes available
         if (!this.networkAvailable.getAndSet(available) && this.networkAvailable.get()) {
            this.nogger.checkUploadForCdn();
         }

         TraceWeaver.o(39261);
      }
   }

   @Override
   public void upload(UploadTask task, UploadCallback callback) {
      TraceWeaver.i(39246);
      // The task is not used. This only marks the network available, which may start an upload
      // check, and then reports success at once without waiting for any result.
      this.setNetworkAvailable(true);
      if (callback != null) {
         callback.onUploaderSuccess();
      }

      TraceWeaver.o(39246);
   }

   @Override
   public void flush(boolean force) {
      TraceWeaver.i(39249);
      Nogger logger = this.nogger;
      if (logger == null) {
         TraceWeaver.o(39249);
      } else {
         try {
            // Throwables from Nogger.flush are swallowed, so callers never see them.
            logger.flush(force);
         } catch (Throwable ignored) {
         }

         TraceWeaver.o(39249);
      }
   }
}
