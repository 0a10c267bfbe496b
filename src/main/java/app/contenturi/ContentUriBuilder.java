package app.contenturi;

import android.content.Context;
import android.text.TextUtils;

import log.ExceptionLogger;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ContentUriBuilder {
    /**
     * Returns an empty string when the map is null or empty, or when no entry lands in the
     * encrypted part; in that last case the plain part is dropped too.
     */
    private static String buildQuery(Context context, String version, Map<String, Object> map) {
        TraceWeaver.i(35419);
        StringBuffer authBuffer = new StringBuffer("");
        StringBuffer unencryptedBuffer = new StringBuffer("");
        StringBuffer encryptedBuffer = new StringBuffer("");
        String secret = null;
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue() == null ? null : entry.getValue().toString();
                if (!TextUtils.isEmpty(value)) {
                    // The secret is remembered for encryption, but since "secret" is not a plain
                    // key its entry is also written into the encrypted part.
                    if ("secret".equals(key)) {
                        secret = value;
                    }
                    // These keys stay in plain text; everything else goes into the encrypted part
                    if ("enterId".equals(key) || "sgtp".equals(key) || "base_pkg".equals(key)
                            || "path".equals(key) || "tp".equals(key) || "oaps_version_name".equals(key)
                            || "oaps_version_code".equals(key)) {
                        // The first plain entry opens with '?', so the plain part starts a query
                        // right after the hex, e.g. enterId=1 then tp=2 gives "?enterId=1&tp=2".
                        if (TextUtils.isEmpty(unencryptedBuffer)) {
                            unencryptedBuffer.append("?");
                        } else {
                            unencryptedBuffer.append("&");
                        }
                        unencryptedBuffer.append(key).append("=").append(urlEncode(value));
                    } else {
                        // Every entry after the first is joined with '&'.
                        if (!TextUtils.isEmpty(encryptedBuffer) && encryptedBuffer.charAt(encryptedBuffer.length() - 1) != '?') {
                            encryptedBuffer.append("&");
                        }
                        encryptedBuffer.append(key).append("=").append(urlEncode(value));
                    }
                }
            }
            if (!TextUtils.isEmpty(encryptedBuffer)) {
                // The secret stays null if the map had no non-empty "secret" entry.
                authBuffer.append(CryptoUtil.encryptToHex(CryptoUtil.isVersionSupported(context, version), secret, encryptedBuffer.toString()));
                authBuffer.append(unencryptedBuffer);
            }
        }
        String result = authBuffer.toString();
        TraceWeaver.o(35419);
        return result;
    }

    public static String buildUri(Context context, Map<String, Object> params) {
        TraceWeaver.i(35401);
        ParamsBuilder paramsHolder = ParamsBuilder.create(params);
        String secretParam = paramsHolder.getSecret();
        // An empty scheme, host or secret gives an empty string instead of a URI.
        if (TextUtils.isEmpty(paramsHolder.getScheme()) || TextUtils.isEmpty(paramsHolder.getHost()) || TextUtils.isEmpty(secretParam)) {
            String result = "";
            TraceWeaver.o(35401);
            return result;
        }
        String authority = paramsHolder.getScheme() + "_" + paramsHolder.getHost();
        Map<String, Object> paramsV2 = paramsHolder.getParams();
        // The secret is written back through a builder over paramsV2 so that buildQuery can pick
        // it up from the map.
        ParamsBuilder.create(paramsV2).setSecret(secretParam);
        // The host is passed on; isVersionSupported checks the version of the app serving it.
        String query = buildQuery(context, paramsHolder.getHost(), addTimestamp(paramsV2));
        String result = "content://" + authority + "/" + query;
        TraceWeaver.o(35401);
        return result;
    }

    private static String urlEncode(Object value) {
        TraceWeaver.i(35411);
        String result = "";
        // A null value encodes to an empty string.
        if (value != null) {
            try {
                result = URLEncoder.encode(value.toString(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                // If UTF-8 is reported as unsupported, the error is logged and an empty string is
                // returned.
                ExceptionLogger.log(e);
                TraceWeaver.o(35411);
                return result;
            }
        }
        TraceWeaver.o(35411);
        return result;
    }

    public static Map<String, Object> addTimestamp(Map<String, Object> params) {
        TraceWeaver.i(35430);
        // Wall-clock milliseconds as a decimal string.
        String timestamp = String.valueOf(System.currentTimeMillis());
        ParamsBuilder paramsHolder = ParamsBuilder.create(params);
        paramsHolder.setTimestamp(timestamp);
        TraceWeaver.o(35430);
        // The same map object that was passed in is returned.
        return params;
    }
}
