// Stands in for the old game engine's (instant platform app, com.nearme.instant.platform) router SDK entry point:
// - a hap request (the calls the offline zone makes): a hap:// link with parameters, sent to the instant platform
//   as a view intent of the link with the parameters as its query; with no instant platform installed, sending
//   does nothing but log;
// - what it knows of the installed platform (installed, channel, version name and code, read from PackageManager
//   and kept until resetPlatform), which links the platform takes (hap://..., oaps://instant/...), the statistics
//   callback it reports to (held by RouterStats), and the built request type that the tree's routes (app.dispatch)
//   extend.
package hap;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import router.stats.RouterStats;

public class HapRequestBuilder {
    static final String PLATFORM_PACKAGE = "com.nearme.instant.platform";

    private static PackageInfo platform;

    private final String appKey;
    private final String appSecret;
    private String uri;
    private final Map<String, String> params = new LinkedHashMap<>();

    private HapRequestBuilder(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public static HapRequestBuilder create(String appKey, String appSecret) {
        return new HapRequestBuilder(appKey, appSecret);
    }

    public HapRequestBuilder setUri(String uri) {
        this.uri = uri;
        return this;
    }

    public HapRequestBuilder addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public HapRequest build() {
        Uri.Builder builder = Uri.parse(uri).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return new HapRequest(builder.build());
    }

    /** A built hap request: its link with the parameters. */
    public static class HapRequest {
        private final Uri uri;

        HapRequest(Uri uri) {
            this.uri = uri;
        }

        public void send(Context context) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w("HapRequestBuilder", "no instant platform for " + uri);
            }
        }
    }

    /** Receives the router's statistics events. */
    public interface RouterCallback {
        void onStat(Map<String, String> paramMap);
    }

    /** A built route: launch starts it from the application context, launchDirect from the caller's. */
    public abstract static class Request {
        public abstract void launch(Context context);

        public abstract void launchDirect(Context context);
    }

    private static synchronized PackageInfo platform(Context context) {
        if (platform == null && context != null) {
            try {
                platform = context.getPackageManager().getPackageInfo(PLATFORM_PACKAGE, 0);
            } catch (Exception e) {
                return null;
            }
        }
        return platform;
    }

    /** Forgets the platform read so far; the next call reads the installed platform again. */
    public static synchronized void resetPlatform() {
        platform = null;
    }

    public static void setStatListener(RouterCallback callback) {
        RouterStats.getInstance().setCallback(callback);
    }

    public static boolean isInstalled(Context context) {
        return platform(context) != null;
    }

    /** The platform app the requests go to; "" when none is installed. */
    public static String getChannel(Context context) {
        return isInstalled(context) ? PLATFORM_PACKAGE : "";
    }

    /** The platform's version name; null when it is not installed. */
    public static String getEngineVersionName(Context context) {
        PackageInfo info = platform(context);
        return info == null ? null : info.versionName;
    }

    /** The platform's version code; -1 when it is not installed. */
    public static int getEngineVersionCode(Context context) {
        PackageInfo info = platform(context);
        return info == null ? -1 : info.versionCode;
    }

    /** Whether the platform takes the link: hap://... or oaps://instant/.... */
    public static boolean isSupported(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        Uri parsed = Uri.parse(uri);
        String scheme = parsed.getScheme();
        return "hap".equals(scheme) || ("oaps".equals(scheme) && "instant".equals(parsed.getHost()));
    }
}
