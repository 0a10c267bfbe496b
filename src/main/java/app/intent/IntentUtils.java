/*
 * Parses intent URIs and clears any explicit component and selector, so the Intent that comes back
 * can only be resolved implicitly. The secure variant also resolves the Intent against the package
 * manager and returns null unless the target activity is exported. When that activity declares a
 * permission, it must also belong to the package named by url.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.dalreren.perftest.trace.TraceWeaver;

import java.net.URISyntaxException;

import app.util.LogUtil;
import app.util.StringUtils;

public class IntentUtils {
    public static Intent parseUri(String uri, int flags) throws URISyntaxException {
        TraceWeaver.i(12367);
        Intent intent = Intent.parseUri(uri, flags);
        intent.setComponent(null);
        intent.setSelector(null);
        Intent item = intent;
        TraceWeaver.o(12367);
        return item;
    }

    public static Intent parseUriSecure(Context context, String uri, int flags, String url) throws URISyntaxException {
        TraceWeaver.i(12371);
        Intent intent = Intent.parseUri(uri, flags);
        intent.setComponent(null);
        intent.setSelector(null);
        // resolveActivity is called with flags 0. A null ResolveInfo means no activity matched,
        // and the method then returns null.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info != null) {
            ActivityInfo info1 = info.activityInfo;
            if (!info1.exported) {
                intent = null;
                LogUtil.d("parseUriSecurity exported = false");
            } else if (info1.permission != null) {
                // For an activity that requires a permission, url must be non-empty and equal the
                // activity's package name. For example, url "a.b" accepts only activities in
                // package a.b; any other value yields null.
                if (StringUtils.isEmpty(url) || !url.equals(info.activityInfo.packageName)) {
                    intent = null;
                    LogUtil.d("parseUriSecurity intent = null");
                }
            }
        } else {
            intent = null;
            LogUtil.d("parseUriSecurity intent = null");
        }
        Intent intent2 = intent;
        TraceWeaver.o(12371);
        return intent2;
    }
}
