/*
 * Writes log records to Android's console through android.util.Log, gated by a minimum level and
 * the global LogSwitch. init picks that level from the build mode or the config. log formats each
 * record with LogUtils2 and prints it under the config's tag, splitting long text, and printLog
 * maps levels 1 to 5 onto verbose through error. Upload is refused through the callback, and the
 * cache, network, flush and release calls do nothing.
 */
package app.logging;

import android.util.Log;

import com.dalreren.perftest.trace.TraceWeaver;

import logapi.LogConfig;
import logapi.UploadCallback;
import logapi.UploadTask;
import logswitch.LogSwitch;
import logrecord.LogRecord;
import logutil.LogUtils2;

public class BasicLogger implements LogSink {
   /**
    * Set by init and read for its tag by log, so printing before init throws inside log's try and
    * is swallowed.
    */
   private LogConfig config;
   private int level;

   public BasicLogger() {
      TraceWeaver.i(39076);
      // Level 6 means off: log skips every record until init or setLevel lowers it.
      this.level = 6;
      TraceWeaver.o(39076);
   }

   private void printLog(int level, String tag, String msg) {
      TraceWeaver.i(39082);
      // Levels outside 1 to 5, such as 6, print nothing.
      if (level != 1) {
         if (level != 2) {
            if (level != 3) {
               if (level != 4) {
                  if (level == 5) {
                     Log.e(tag, msg);
                  }
               } else {
                  Log.w(tag, msg);
               }
            } else {
               Log.i(tag, msg);
            }
         } else {
            Log.d(tag, msg);
         }
      } else {
         Log.v(tag, msg);
      }

      TraceWeaver.o(39082);
   }

   @Override
   public void init(LogConfig config) {
      TraceWeaver.i(39089);
      this.config = config;

      try {
         LogUtils2.init();
         LogUtils2.setContext(config.context);
         // Debug or test builds turn everything on, with LogSwitch enabled and level 1, while
         // other builds take config.consoleLevel. If any step throws, the level keeps its previous
         // value.
         if (!LogUtils2.isDebug() && !LogUtils2.isTest()) {
            this.level = this.config.consoleLevel;
         } else {
            LogSwitch.enable();
            LogUtils2.enableDebug();
            this.level = 1;
         }
      } catch (Throwable ignored) {
      }

      TraceWeaver.o(39089);
   }

   @Override
   public void log(LogRecord record) {
      TraceWeaver.i(39096);
      if (record != null && record.msg != null && record.tag != null) {
         int recordLevel = record.level;

         skip: {
            try {
               if (!LogSwitch.isEnabled()) {
                  break skip;
               }

               int minLevel = this.level;
               // A record passes only when its level is at least the minimum: with minimum 3,
               // level 2 is dropped and level 4 is printed.
               if (minLevel == 6 || recordLevel < minLevel) {
                  break skip;
               }

               String formatted = LogUtils2.formatLog(record);
               if ((long)formatted.length() <= 3072L) {
                  this.printLog(recordLevel, this.config.tag, formatted);
                  break skip;
               }

               // Print long messages in chunks of at most 3072 characters
               int length = formatted.length();
               int end;
               // For 7000 characters this prints 0-3072, 3072-6144 and 6144-7000, three calls at
               // the record's level.
               for (int start = 0; length > start; start = end) {
                  end = start + 3072;
                  if (length <= end) {
                     end = length;
                  }

                  String chunk = formatted.substring(start, end);
                  this.printLog(recordLevel, this.config.tag, chunk);
               }
            } catch (Throwable ignored) {
            }

            TraceWeaver.o(39096);
            return;
         }

         TraceWeaver.o(39096);
      } else {
         TraceWeaver.o(39096);
      }

   }

   @Override
   public void release() {
      TraceWeaver.i(39126);
      TraceWeaver.o(39126);
   }

   @Override
   public void setCacheSize(int size) {
      TraceWeaver.i(39122);
      TraceWeaver.o(39122);
   }

   @Override
   public void setLevel(int level) {
      TraceWeaver.i(39116);
      int newLevel;
      // As in init, debug or test builds ignore the requested level and keep 1.
      if (!LogUtils2.isDebug() && !LogUtils2.isTest()) {
         newLevel = level;
      } else {
         newLevel = 1;
      }

      this.level = newLevel;
      TraceWeaver.o(39116);
   }

   @Override
   public void setNetworkAvailable(boolean available) {
      TraceWeaver.i(39130);
      TraceWeaver.o(39130);
   }

   @Override
   public void upload(UploadTask task, UploadCallback callback) {
      TraceWeaver.i(39105);
      if (callback != null) {
         callback.onDontNeedUpload("basicLog cannot support upload log!");
      }

      TraceWeaver.o(39105);
   }

   @Override
   public void flush(boolean force) {
      TraceWeaver.i(39111);
      TraceWeaver.o(39111);
   }
}
