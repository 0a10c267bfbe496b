package hap;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the instant platform SDK's hap request builder (the calls the offline zone makes):
 * a request for a hap:// link with parameters, sent to the instant platform as a view intent of
 * the link with the parameters as its query. With no instant platform installed, sending does
 * nothing but log.
 */
public class HapRequestBuilder {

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

    /** A built request: its link with the parameters. */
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
}
