/*
 * Starts an activity from any kind of context, optionally pinning the intent to one package. One
 * method lets a missing handler surface as ActivityNotFoundException. The other first asks the
 * package manager whether anything resolves the intent and returns false instead of launching when
 * nothing does.
 */
package app.launch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;

public class IntentLauncher {

    public IntentLauncher() {
    }

    /**
    * @Description 启动Activity
    * @param context
    * @param intent
    * @param targetPkgName 目标包名
    * @throws ActivityNotFoundException
    */
    public static void startActivitySafely(Context context, Intent intent, @Nullable String targetPkgName) throws ActivityNotFoundException {
        TraceWeaver.i(12325);
        // A null or empty package name leaves the intent open to any matching app; otherwise
        // setPackage narrows resolution to that package.
        if (!TextUtils.isEmpty(targetPkgName)) {
            intent.setPackage(targetPkgName);
        }

        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK fails at
        // startActivity, so the flag is added for every such context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        TraceWeaver.o(12325);
    }

    /**
    * @Description if应用不存在就不启动
    * @param context
    * @param intent
    * @param targetPkgName 目标包名
    * @return 是否启动
    */
    public static boolean startActivityIfResolvable(Context context, Intent intent, @Nullable String targetPkgName) {
        TraceWeaver.i(12331);
        if (!TextUtils.isEmpty(targetPkgName)) {
            intent.setPackage(targetPkgName);
        }
        // The package is set before this check so only that package is considered; the application
        // context's package manager is used whatever context was passed.
        if (intent.resolveActivity(context.getApplicationContext().getPackageManager()) == null) {
            TraceWeaver.o(12331);
            return false;
        }

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
        TraceWeaver.o(12331);
        return true;
    }

}
