/*
 * Looks up an installed target package, builds an intent whose action, data URI and MIME type come
 * from AppConfig2 and the caller's URL, and hands it to the first activity or service the package
 * manager resolves for it. Both start methods return true only when a match was found and started,
 * and false when the query yields nothing.
 */
package app.contenturi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

class AppLauncher {

    /**
     * From an Activity the launch goes through startActivityForResult with request code 1000, so
     * the result comes back to that Activity. Other contexts use startActivity, which needs
     * FLAG_ACTIVITY_NEW_TASK outside an Activity.
     */
    @SuppressWarnings("deprecation")
    public static boolean startMatchingActivity(Context context, String url) {
        TraceWeaver.i(37770);
        Intent intent = new Intent();
        intent.setAction(AppConfig2.decode("Y29tLm9wcG8ubWFpbi5BQ1RJT05fTEFVTkNI"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String matchedPackage = PackageHelper.findInstalledPackage(context);
        // When no installed package is found this is null, which leaves the intent open to any
        // package that handles it.
        intent.setPackage(matchedPackage);
        intent.setDataAndType(Uri.parse(url), AppConfig2.decode("b3Bwby9sYXVuY2g="));
        List<ResolveInfo> targets = context.getPackageManager().queryIntentActivities(intent, 32);
        if(targets != null && targets.size()>0){
            // Only the first match is used; copying the intent and naming its component makes the
            // launch explicit.
            ActivityInfo activityInfo = targets.get(0).activityInfo;
            ComponentName cn = new ComponentName(activityInfo.packageName,activityInfo.name);
            Intent pluginIntent = new Intent(intent);
            pluginIntent.setComponent(cn);
            if (context instanceof Activity){
                ((Activity)context).startActivityForResult(pluginIntent, 1000);
            } else{
                context.startActivity(pluginIntent);
            }
            // Each return path calls TraceWeaver.o with the number that was given to TraceWeaver.i
            // on entry, so a new return must keep that pair.
            TraceWeaver.o(37770);
            return true;
        }
        TraceWeaver.o(37770);
        return false;
    }
    @SuppressWarnings("deprecation")
    public static boolean startMatchingService(Context context, String url) {
        TraceWeaver.i(37781);
        Intent intent = new Intent();
        intent.setAction(AppConfig2.decode("Y29tLm9wcG8ubWFpbi5BQ1RJT05fTEFVTkNI"));
        String matchedPackage = PackageHelper.findInstalledPackage(context);
        intent.setPackage(matchedPackage);

        intent.setDataAndType(Uri.parse(url), AppConfig2.decode("b3Bwby9sYXVuY2g="));
        List<ResolveInfo> targets = context.getPackageManager().queryIntentServices(intent, 32);
        if(targets != null && targets.size()>0){
            ServiceInfo serviceInfo = targets.get(0).serviceInfo;
            ComponentName cn = new ComponentName(serviceInfo.packageName,serviceInfo.name);
            Intent pluginIntent = new Intent(intent);
            pluginIntent.setComponent(cn);
            context.startService(pluginIntent);
            TraceWeaver.o(37781);
            return true;
        }
        TraceWeaver.o(37781);
        return false;
    }

    public static boolean isNullOrEmpty(String value) {
        TraceWeaver.i(37790);
        boolean ret = value == null || value.isEmpty();
        TraceWeaver.o(37790);
        return ret;
    }
}
