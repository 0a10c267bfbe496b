/*
 * Watches one content URI and, on its first matching change, queries the provider with the stored
 * parameters and passes the cursor result to a callback before unregistering. Every observer
 * shares one static Handler on a background HandlerThread named "oaps_callback", so callbacks from
 * all instances run one after another on that thread, never on the caller's. obtainHandler creates
 * the thread lazily under a lock and recreates it if it has stopped, which is why the constructor
 * calls it before its own setup. The single-argument onChange forwards to the two-argument one
 * with the stored URI.
 */
package launcher;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

import app.contenturi.ProviderUtils;
import app.db.ResultCallback2;

public class UriObserver extends ContentObserver {
   private Context context;
   private ResultCallback2 callback;
   private Map<String, Object> params;
   private Uri uri;
   private static Handler handler;
   private static HandlerThread handlerThread;
   private static final Object lock;

   static {
      TraceWeaver.i(35962);
      handler = null;
      handlerThread = null;
      lock = new Object();
      TraceWeaver.o(35962);
   }

   public UriObserver(Context context, Map<String, Object> params, ResultCallback2 callback, Uri uri) {
      // The handler has to be obtained in the super call, so the background thread exists before
      // any field is assigned.
      super(obtainHandler());
      TraceWeaver.i(35949);
      this.context = null;
      this.callback = null;
      this.params = null;
      this.uri = null;
      if (context != null) {
         // The application context is kept instead of the given one; a null context leaves the
         // field null, and the observer then never queries or unregisters.
         this.context = context.getApplicationContext();
      }

      this.callback = callback;
      this.params = params;
      this.uri = uri;
      TraceWeaver.o(35949);
   }

   protected static Handler obtainHandler() {
      TraceWeaver.i(35959);
      Handler current;
      try {
         synchronized (lock) {
            // A thread that has died is replaced along with its handler, so later observers never
            // receive a handler whose looper has stopped.
            if (handlerThread == null || !handlerThread.isAlive()) {
               handlerThread = new HandlerThread("oaps_callback");
               handlerThread.start();
               handler = new Handler(handlerThread.getLooper());
            }

            current = handler;
         }
      } catch (Throwable t) {
         TraceWeaver.o(35959);
         throw t;
      }

      TraceWeaver.o(35959);
      return current;
   }

   @Override
   public void onChange(boolean selfChange) {
      TraceWeaver.i(35952);
      Uri observedUri = this.uri;
      // Without a stored URI nothing can match, so the observer only removes itself.
      if (observedUri != null) {
         this.onChange(selfChange, observedUri);
      } else if (this.context != null) {
         this.context.getContentResolver().unregisterContentObserver(this);
      }

      TraceWeaver.o(35952);
   }

   @Override
   public void onChange(boolean selfChange, Uri changedUri) {
      TraceWeaver.i(35956);
      // Changes to other URIs are ignored and leave the observer registered, so it keeps waiting
      // for its own URI.
      if (this.uri != null && this.uri.equals(changedUri) && this.context != null) {
         if (this.callback != null) {
            Context appContext = this.context;
            Map<String, Object> requestParams = this.params;
            ResultCallback2 resultCallback = this.callback;

            resultCallback.bind(requestParams, ProviderUtils.queryProviderWithArgs(appContext, requestParams, changedUri));
         }

         // Unregistering after the first match, whether or not a callback is set, makes each
         // registration deliver at most one result.
         this.context.getContentResolver().unregisterContentObserver(this);
      }

      TraceWeaver.o(35956);
   }
}
