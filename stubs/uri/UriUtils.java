// Stands in for the old game engine's router SDK link helper: it hands a built route's link to the
// instant platform app (com.nearme.instant.platform) as a view intent carrying the route's params,
// headers, extra args and options, and reads the platform's answers (content queries). The real SDK
// talks to the platform over its provider; here the intent is all there is: a started intent answers
// the listener with code 1, a link nothing takes gets the SDK's "no response" answer (401), as does a link the platform
// does not take (a web page's http url): it goes to no other app (a browser). The answer goes through
// the SDK's own RouterAuthCallback (router), which hands it to the listener and reports a failure to the statistics
// callback the app registers (HapRequestBuilder.setStatListener).
package uri;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import hap.HapRequestBuilder;
import router.AuthCallback;
import router.RouterAuthCallback;

public class UriUtils {

    public static void startInApp(Context context, String url, Map<String, String> params, Map<String, String> headers,
                                  Map<String, String> extraArgs, Map<String, String> options, AuthCallback listener) {
        startWithContext(context, url, params, headers, extraArgs, options, listener);
    }

    public static void startWithContext(Context context, String url, Map<String, String> params, Map<String, String> headers,
                                        Map<String, String> extraArgs, Map<String, String> options, AuthCallback listener) {
        boolean started = false;
        if (context != null && HapRequestBuilder.isSupported(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (HapRequestBuilder.isInstalled(context)) {
                intent.setPackage(HapRequestBuilder.getChannel(context));
            }
            intent.putExtra("params", toBundle(params));
            intent.putExtra("headers", toBundle(headers));
            intent.putExtra("extras", toBundle(extraArgs));
            intent.putExtra("options", toBundle(options));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                started = true;
            } catch (ActivityNotFoundException | SecurityException e) {
                started = false;
            }
        }
        RouterAuthCallback callback = new RouterAuthCallback();
        callback.setCallback(listener);
        if (started) {
            AuthCallback.AuthResult result = new AuthCallback.AuthResult();
            result.setCode(1);
            result.setMsg("started");
            callback.onResult(result);
        } else {
            callback.handleResponse(params == null ? new HashMap<>() : new HashMap<String, Object>(params), null);
        }
    }

    public static Cursor query(Context context, Uri uri) {
        try {
            return context.getContentResolver().query(uri, null, null, null, null);
        } catch (Exception e) {
            return null;
        }
    }

    private static Bundle toBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }
}
