/*
 * Gives named, chainable accessors over a parameter map that WeakParams holds by weak reference:
 * each setter stores one key and returns the same builder, and each getter reads a key back with a
 * default instead of an exception. UrlBuilder fills it with scheme, host, path and query values
 * when parsing, and reads the first three back when building a URL. Request, response, download
 * task and task-state fields all share this one flat map, so setting a key that is already there
 * overwrites it.
 */
package app.contenturi;

import com.fenrenia.oaps.KeyNotFoundException;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;
import java.util.Map;

/**
 * A builder for URL parameters (a {@link java.util.Map}).
 */
public class ParamsBuilder extends WeakParams {


    /**
     * Only wraps the given map; the caller keeps the strong reference that stops it from being
     * collected.
     */
    protected ParamsBuilder(Map<String, Object> url) {
        super(url);
        TraceWeaver.i(38046);
        TraceWeaver.o(38046);
    }

    /**
     * Static factory equal to the protected constructor; UrlBuilder builds its wrappers through
     * it.
     */
    public static ParamsBuilder create(Map<String, Object> url) {
        TraceWeaver.i(38050);
        ParamsBuilder builder = new ParamsBuilder(url);
        TraceWeaver.o(38050);
        return builder;
    }
    /**
     * Set the scheme to the parameters
     */
    public final ParamsBuilder setScheme(String scheme) {
        TraceWeaver.i(38056);
        // The cast holds because put returns this, which is a ParamsBuilder here.
        ParamsBuilder builder = (ParamsBuilder)this.put("scheme", scheme);
        TraceWeaver.o(38056);
        return builder;
    }


    /**
     * Get the scheme
     */
    public final String getScheme() {
        TraceWeaver.i(38063);
        String ret;
        try {
            // A missing or null value gives an empty string. If the map has been collected,
            // getRequired returns null, and that null reaches the caller.
            ret = (String) this.getRequired("scheme");
        } catch (com.fenrenia.oaps.KeyNotFoundException e) {
            TraceWeaver.o(38063);
            return "";
        }
        TraceWeaver.o(38063);
        return ret;
    }
    /**
     * Set the host to the parameters
     */
    public final ParamsBuilder setHost(String host) {
        TraceWeaver.i(38067);
        ParamsBuilder builder = (ParamsBuilder) this.put("host", host);
        TraceWeaver.o(38067);
        return builder;
    }
    /**
     * Get the host
     */
    public final String getHost() {
        TraceWeaver.i(38069);
        String ret;
        try {
            // Same rule as getScheme: an empty string for a missing key, and null if the map is
            // gone.
            ret = (String) this.getRequired("host");
        } catch (KeyNotFoundException e) {
            TraceWeaver.o(38069);
            return "";
        }
        TraceWeaver.o(38069);
        return ret;
    }
    /**
     * Set the path to the parameters
     */
    public final ParamsBuilder setPath(String path) {
        TraceWeaver.i(38072);
        ParamsBuilder builder = (ParamsBuilder)this.put("path", path);
        TraceWeaver.o(38072);
        return builder;
    }
    /**
     * Get the path
     */
    public final String getPath() {
        TraceWeaver.i(38077);
        String ret;
        try {
            ret = (String) this.getRequired("path");
        } catch (com.fenrenia.oaps.KeyNotFoundException e) {
            TraceWeaver.o(38077);
            return "";
        }
        TraceWeaver.o(38077);
        return ret;
    }
    /**
     * Set the versionName to the parameters
     */
    public final ParamsBuilder setVersionName(String versionName) {
        TraceWeaver.i(38084);
        // Version fields are stored under oaps_-prefixed keys, unlike the sdk_ keys set further
        // down.
        ParamsBuilder builder = (ParamsBuilder)this.put("oaps_version_name", versionName);
        TraceWeaver.o(38084);
        return builder;
    }
    /**
     * Set the versionCode to the parameters
     */
    public final ParamsBuilder setVersionCode(int versionCode) {
        TraceWeaver.i(38098);
        ParamsBuilder builder = (ParamsBuilder)this.put("oaps_version_code", versionCode);
        TraceWeaver.o(38098);
        return builder;
    }

    /**
     * A copy of the whole request map (scheme, host and path included), so changes to it leave the
     * request untouched.
     */
    public final Map<String, Object> getParams() {
        // Unlike toMap, this keeps scheme, host and path. The copy is shallow, so mutable values
        // are still shared, and a collected map yields an empty copy.
        Map<String, Object> copy = new HashMap<>();
        Map<String, Object> map = this.mapRef == null ? null : this.mapRef.get();
        if (map != null) {
            copy.putAll(map);
        }
        return copy;
    }

    /**
     * Any value is turned to text with toString, so a stored Integer 5 reads as "5". A missing
     * key, a null value or a collected map all give an empty string.
     */
    private String getText(String key) {
        try {
            Object value = this.getRequired(key);
            return value == null ? "" : value.toString();
        } catch (KeyNotFoundException e) {
            return "";
        }
    }

    /**
     * getLong accepts numbers and numeric strings. Every failure, including a string such as
     * "abc", comes back as KeyNotFoundException and so as defaultValue.
     */
    private long getNumber(String key, long defaultValue) {
        try {
            return this.getLong(key);
        } catch (KeyNotFoundException e) {
            return defaultValue;
        }
    }

    /**
     * The package name, key, channel, platform and SDK fields below are stored as given, with no
     * check on null or format.
     */
    public final ParamsBuilder setPackageName(String pkgName) {
        return (ParamsBuilder) this.put("pkg", pkgName);
    }

    public final String getPackageName() {
        return getText("pkg");
    }

    public final ParamsBuilder setKey(String key) {
        return (ParamsBuilder) this.put("key", key);
    }

    public final ParamsBuilder setSecret(String secret) {
        return (ParamsBuilder) this.put("secret", secret);
    }

    public final String getSecret() {
        return getText("secret");
    }

    public final ParamsBuilder setChannel(String channel) {
        return (ParamsBuilder) this.put("chl", channel);
    }

    public final ParamsBuilder setAppId(String appId) {
        return (ParamsBuilder) this.put("appId", appId);
    }

    public final ParamsBuilder setAppKey(String appKey) {
        return (ParamsBuilder) this.put("appKey", appKey);
    }

    public final ParamsBuilder setPlatform(String platform) {
        return (ParamsBuilder) this.put("platform", platform);
    }

    public final ParamsBuilder setPlatformFlag(String flag) {
        return (ParamsBuilder) this.put("pf", flag);
    }

    public final ParamsBuilder setSdkVersionName(String versionName) {
        return (ParamsBuilder) this.put("sdk_version_name", versionName);
    }

    public final ParamsBuilder setSdkVersionCode(int versionCode) {
        return (ParamsBuilder) this.put("sdk_version_code", versionCode);
    }

    public final ParamsBuilder setTimestamp(String timestamp) {
        return (ParamsBuilder) this.put("ts", timestamp);
    }

    public final String getTrackInfo() {
        return getText("tk_con");
    }

    public final ParamsBuilder setMimeType(String mimeType) {
        return (ParamsBuilder) this.put("mime", mimeType);
    }

    /** Response fields: code, msg and data. A missing code reads as -1. */
    public final ParamsBuilder setCode(int code) {
        return (ParamsBuilder) this.put("code", code);
    }

    /**
     * A missing or unreadable code reads as -1. The long is narrowed to int, so a stored
     * 4294967297 reads as 1.
     */
    public final int getCode() {
        return (int) getNumber("code", -1);
    }

    public final ParamsBuilder setMessage(String msg) {
        return (ParamsBuilder) this.put("msg", msg);
    }

    /**
     * Reads the map directly instead of through getRequired, so a missing data key gives null
     * rather than an exception.
     */
    public final Object getData() {
        Map<String, Object> map = this.mapRef == null ? null : this.mapRef.get();
        return map == null ? null : map.get("data");
    }

    /** Download task fields: the command ("tp") and what the command works on. */
    public final ParamsBuilder setTaskType(int type) {
        return (ParamsBuilder) this.put("tp", type);
    }

    public final int getTaskType() {
        // A missing or unreadable task type reads as 0.
        return (int) getNumber("tp", 0);
    }

    public final ParamsBuilder setUrl(String url) {
        return (ParamsBuilder) this.put("url", url);
    }

    public final ParamsBuilder setName(String name) {
        return (ParamsBuilder) this.put("name", name);
    }

    public final ParamsBuilder setDir(String dir) {
        return (ParamsBuilder) this.put("dir", dir);
    }

    public final ParamsBuilder setHash(String hash) {
        return (ParamsBuilder) this.put("hash", hash);
    }

    public final ParamsBuilder setLabel(String label) {
        return (ParamsBuilder) this.put("label", label);
    }

    public final ParamsBuilder setFlag(int flag) {
        return (ParamsBuilder) this.put("flag", flag);
    }

    public final ParamsBuilder setExtra(String extra) {
        return (ParamsBuilder) this.put("extra", extra);
    }

    public final ParamsBuilder setExtra1(String extra) {
        return (ParamsBuilder) this.put("extra1", extra);
    }

    public final ParamsBuilder setExtra2(String extra) {
        return (ParamsBuilder) this.put("extra2", extra);
    }

    public final ParamsBuilder setTag(String tag) {
        return (ParamsBuilder) this.put("tag", tag);
    }

    public final ParamsBuilder setAc(String ac) {
        return (ParamsBuilder) this.put("ac", ac);
    }

    /**
     * Matches exactly and case-sensitively, so "1" and "true" count, but "TRUE", "yes" or a
     * missing key do not.
     */
    public final boolean isAc() {
        return "1".equals(getText("ac")) || "true".equals(getText("ac"));
    }

    public final ParamsBuilder setSupportResume(String supportResume) {
        return (ParamsBuilder) this.put("sr", supportResume);
    }

    public final String getSupportResume() {
        return getText("sr");
    }

    public final ParamsBuilder setNotifiable(boolean notifiable) {
        // Stored as the Integer 1 or 0 rather than as a Boolean.
        return (ParamsBuilder) this.put("notify", notifiable ? 1 : 0);
    }

    public final ParamsBuilder setMaxThreads(int maxThreads) {
        return (ParamsBuilder) this.put("threads", maxThreads);
    }

    /**
     * Reads the numeric key id; numeric strings are parsed, and the result is 0 when the key is
     * missing or unreadable.
     */
    public final long getAppId() {
        return getNumber("id", 0);
    }

    public final String getStatusCode() {
        return getText("sgtp");
    }

    public final String getKeyword() {
        return getText("kw");
    }

    /** Task-state fields of a provider row. */
    public final int getStatus() {
        // Status, speed, length and error below all default to 0, so a 0 cannot be told apart from
        // a missing field.
        return (int) getNumber("status", 0);
    }

    /**
     * A Number or parsable string under percent gives its float value, so "42.5" gives 42.5f;
     * anything else gives 0.
     */
    public final float getPercent() {
        try {
            return this.getFloat("percent");
        } catch (KeyNotFoundException e) {
            return 0f;
        }
    }

    public final long getSpeed() {
        return getNumber("speed", 0);
    }

    public final long getTotalLength() {
        return getNumber("length", 0);
    }

    public final int getErrorCode() {
        return (int) getNumber("error", 0);
    }
}
