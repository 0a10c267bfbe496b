/*
 * Answers whether any installed activity can handle an intent, by asking PackageManager for
 * matching activities and checking that the returned list is non-empty. Callers can check this
 * before starting the intent.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class IntentResolver {

    public static boolean canResolveIntent(Context context, Intent intent) {
        TraceWeaver.i(114535);
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        boolean result = resolveInfo.size() > 0;
        TraceWeaver.o(114535);
        return result;
    }
}
