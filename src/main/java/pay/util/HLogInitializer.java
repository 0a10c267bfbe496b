/*
 * Sets up statistic logging once per process by giving PayStatisticLogger a writer that forwards
 * to HLogUtil. init checks a shared AtomicBoolean and, while it is false, schedules doInit on the
 * ThreadPoolManager executor, so the caller returns before setup runs. doInit builds the writer
 * through createLogger, whose construction also initialises HLog, then passes it to setup and only
 * afterwards sets the flag. A failure there is logged and leaves the flag false, so a later init
 * call schedules another attempt.
 */
package pay.util;

import android.content.Context;
import android.util.Log;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.pay.opensdk.hlog.HLogUtil;
import com.oplus.pay.opensdk.hlog.IOpenId;
import com.oplus.pay.opensdk.statistic.helper.PayStatisticLogger;
import executor.ThreadPoolManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class HLogInitializer {
   /**
    * Shared across threads; only doInit sets it true, and only after setup returns without
    * throwing.
    */
   private static AtomicBoolean initialized;

   public static void init(Context context, boolean debug) {
      TraceWeaver.i(12384);
      if (initialized.get()) {
         PayStatisticLogger.log("hlog has init return ");
         TraceWeaver.o(12384);
      } else {
         // Runs asynchronously, so setup has not necessarily happened when init returns.
         ThreadPoolManager.getInstance().getExecutor().execute(() -> {
            doInit(context, debug);
         });
         TraceWeaver.o(12384);
      }
      
   }
   private static void doInit(Context context, boolean debug) {
      try {
         // The writer and HLog receive the application context, not the context passed to init.
         com.oplus.pay.opensdk.statistic.helper.PayStatisticLogger.setup(debug, createLogger(context.getApplicationContext()));
         initialized.set(true);
         PayStatisticLogger.log("hlog init done");
      } catch (Throwable e) {
         // Catches Throwable rather than only Exception, so errors from setup or HLog
         // initialisation are logged under the HLOG tag instead of escaping on the executor
         // thread.
         Log.i("HLOG", e.getMessage());
      }
   }
   private static PayStatisticLogger.LogWriter createLogger(Context context){
      TraceWeaver.i(12387);
      PayStatisticLogger.LogWriter logWriter = new PayStatisticLogger.LogWriter() {
         {
            TraceWeaver.i(12346);
            // Runs in the writer's instance initialiser, so HLog is initialised while createLogger
            // constructs the writer, before setup receives it.
            HLogUtil.initHLog(context, new IOpenId() {
               {
                  TraceWeaver.i(12332);
                  TraceWeaver.o(12332);
               }
            });
            TraceWeaver.o(12346);
         }

         @Override
         public void d(String message) {
            TraceWeaver.i(12355);

            try {
               // Each level forwards to HLogUtil under the PayLog tag and discards any Throwable,
               // so a logging call never throws into its caller.
               HLogUtil.d("PayLog", message);
            } catch (Throwable e) {
            }
            
            TraceWeaver.o(12355);
         }
         @Override
         public void i(String message) {
            TraceWeaver.i(12361);

            try {
               HLogUtil.i("PayLog", message);
            } catch (Throwable e) {
            }
            
            TraceWeaver.o(12361);
         }
         @Override
         public void w(String message) {
            TraceWeaver.i(12373);

            try {
               HLogUtil.w("PayLog", message);
            } catch (Throwable e) {
            }
            
            TraceWeaver.o(12373);
         }
         @Override
         public void e(String message) {
            TraceWeaver.i(12368);

            try {
               HLogUtil.e("PayLog", message);
            } catch (Throwable e) {
            }
            
            TraceWeaver.o(12368);
         }
      };
      TraceWeaver.o(12387);
      return logWriter;
   }
   static {
      TraceWeaver.i(12394);
      // Starts false; class initialisation finishes before init can read it.
      initialized = new AtomicBoolean(false);
      TraceWeaver.o(12394);
   }
}
