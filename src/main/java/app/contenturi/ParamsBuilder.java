package app.contenturi;

import com.fenrenia.oaps.KeyNotFoundException;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

/**
 * A builder for URL parameters (a {@link java.util.Map}).
 */
public class ParamsBuilder extends WeakParams {


    protected ParamsBuilder(Map<String, Object> url) {
        super(url);
        TraceWeaver.i(38046);
        TraceWeaver.o(38046);
    }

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
}
