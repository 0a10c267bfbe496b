/*
 * Request object whose Builder collects named fields and free-form params; build() writes each
 * field that is set into the builder's map through ParamsBuilder's setters. DownloadClient.enqueue
 * then merges that map with config. Empty strings and zero ints are skipped, so they leave keys
 * out rather than blank. The request holds the builder's map itself, not a copy, so every build()
 * from one builder shares one map.
 */
package app.download;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;
import java.util.Map;
import app.contenturi.ParamsBuilder;


/**
 * Wraps a parameter map; the builder's fields are written into that map through ParamsBuilder.
 */
public class DownloadRequest {
    /**
     * Same map object the builder filled, so putParam entries are already present.
     */
    private Map<String, Object> params;
    /**
     * ParamsBuilder view over params; its setters write straight into that map.
     */
    ParamsBuilder request;

    /**
     * Copies only non-empty strings and non-zero ints, so a field left unset or set to "" adds no
     * key.
     */
    private DownloadRequest(Builder builder) {
        TraceWeaver.i(34604);
        this.params = builder.params;
        request = ParamsBuilder.create(params);
        if (!TextUtils.isEmpty(builder.pkgName)) {
            request.setPackageName(builder.pkgName);
        }
        if (!TextUtils.isEmpty(builder.url)) {
            request.setUrl(builder.url);
        }
        if (!TextUtils.isEmpty(builder.path)) {
            request.setPath(builder.path);
        }
        if (!TextUtils.isEmpty(builder.name)) {
            request.setName(builder.name);
        }
        if (!TextUtils.isEmpty(builder.dir)) {
            request.setDir(builder.dir);
        }
        if (!TextUtils.isEmpty(builder.hash)) {
            request.setHash(builder.hash);
        }
        if (!TextUtils.isEmpty(builder.label)) {
            request.setLabel(builder.label);
        }
        // Zero means unset. The Builder starts at 1, so a task type is left out only after an
        // explicit setType(0).
        if (0 != builder.type) {
            request.setTaskType(builder.type);
        }
        if (0 != builder.flag) {
            request.setFlag(builder.flag);
        }
        if (!TextUtils.isEmpty(builder.extra1)) {
            request.setExtra1(builder.extra1);
        }
        if (!TextUtils.isEmpty(builder.extra2)) {
            request.setExtra2(builder.extra2);
        }
        if (!TextUtils.isEmpty(builder.tag)) {
            request.setTag(builder.tag);
        }
        if (!TextUtils.isEmpty(builder.channel)) {
            request.setChannel(builder.channel);
        }
        if (!TextUtils.isEmpty(builder.extra)) {
            request.setExtra(builder.extra);
        }
        TraceWeaver.o(34604);
    }

    /**
     * Each call returns a new Builder with its own map.
     */
    public static Builder builder() {
        TraceWeaver.i(34635);
        Builder builder = new Builder();
        TraceWeaver.o(34635);
        return builder;
    }

    /**
     * Returns the live map, not a copy; changing it changes this request.
     */
    public Map<String, Object> getParams() {
        TraceWeaver.i(34630);
        Map<String, Object> map = this.params;
        TraceWeaver.o(34630);
        return map;
    }

    /**
     * Setters only store values, and build() decides what reaches the map; putParam is the
     * exception and writes into the map at once.
     */
    public static class Builder {
        private String pkgName;
        private String url;
        private String path;
        private String name;
        private String dir;
        private String label;
        private int type;
        private int flag;
        private String hash;
        private String extra1;
        private String extra2;
        private String tag;
        private String channel;
        private String extra;
        private Map<String, Object> params;

        /**
         * Default task type 1, so a request built without setType still carries a type.
         */
        public Builder() {
            TraceWeaver.i(34545);
            this.type = 1;
            params = new HashMap<>();
            TraceWeaver.o(34545);
        }

        /**
         * @param key   非null & 非空 则加入map中
         * @param value 非null & 非空 则加入map中
         */
        public Builder putParam(String key, String value) {
            // Writes straight into the map, and a later call with the same key replaces the
            // earlier value.
            TraceWeaver.i(34583);
            if (!TextUtils.isEmpty(key) && null != value && !TextUtils.isEmpty(value.toString())) {
                params.put(key, value);
            }
            TraceWeaver.o(34583);
            return this;
        }

        public Builder setPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public Builder setDir(String dir) {
            TraceWeaver.i(34562);
            this.dir = dir;
            TraceWeaver.o(34562);
            return this;
        }

        public Builder setPath(String path) {
            TraceWeaver.i(34550);
            this.path = path;
            TraceWeaver.o(34550);
            return this;
        }

        public Builder setUrl(String url) {
            TraceWeaver.i(34548);
            this.url = url;
            TraceWeaver.o(34548);
            return this;
        }

        public Builder setTag(String tag) {
            TraceWeaver.i(34581);
            this.tag = tag;
            TraceWeaver.o(34581);
            return this;
        }

        public Builder setLabel(String label) {
            TraceWeaver.i(34564);
            this.label = label;
            TraceWeaver.o(34564);
            return this;
        }

        /** Where the download was started from (the store's "src"). */
        public Builder setSource(String source) {
            return putParam("src", source);
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /** The store's download token for the package. */
        public Builder setToken(String token) {
            return putParam("token", token);
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * DownloadClient uses 3 for download and 2 for stopDownload.
         */
        public Builder setType(int type) {
            TraceWeaver.i(34570);
            this.type = type;
            TraceWeaver.o(34570);
            return this;
        }

        /**
         * May be called more than once; each result wraps this builder's same map.
         */
        public DownloadRequest build() {
            TraceWeaver.i(34586);
            DownloadRequest downloadRequest = new DownloadRequest(this);
            TraceWeaver.o(34586);
            return downloadRequest;
        }
    }
}
