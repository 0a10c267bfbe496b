/*
 * Two checks for whether a Context can still be used for UI. isActivityUsable unwraps one
 * ContextWrapper layer and rejects only a finishing or destroyed activity. isContextAlive also
 * rejects an Application and recurses through ContextThemeWrapper chains.
 */
package ui.popup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ContextThemeWrapper;

import com.dalreren.perftest.trace.TraceWeaver;

public class ContextUtil {

    public static boolean isActivityUsable(Context context) {
        TraceWeaver.i(105376);
        if (context == null) {
            TraceWeaver.o(105376);
            return false;
        }
        // Only one level is unwrapped, so an Activity hidden under two wrappers is never reached
        // and the method returns true.
        if (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            boolean isDestroyed = activity.isDestroyed() || activity.isFinishing();
            TraceWeaver.o(105376);
            return !isDestroyed;
        }
        TraceWeaver.o(105376);
        // Any context that is not an Activity after unwrapping, including an Application, counts
        // as usable.
        return true;
    }


    public static boolean isContextAlive(Context context) {
        TraceWeaver.i(105378);
        if (context == null) {
            TraceWeaver.o(105378);
            return false;
        }
        // Unlike isActivityUsable, this check reports an Application as not alive.
        if (context instanceof Application) {
            TraceWeaver.o(105378);
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                TraceWeaver.o(105378);
                return false;
            }
            if (activity.isDestroyed()) {
                TraceWeaver.o(105378);
                return false;
            }
        }
        // An Activity is itself a ContextThemeWrapper, so a live activity also recurses into its
        // base context. A plain ContextWrapper that is not a theme wrapper falls through and
        // returns true.
        if (context instanceof ContextThemeWrapper) {
            boolean contextThemeWrapper = isContextAlive(((ContextThemeWrapper) context).getBaseContext());
            TraceWeaver.o(105378);
            return contextThemeWrapper;
        }
        TraceWeaver.o(105378);
        return true;
    }
}
