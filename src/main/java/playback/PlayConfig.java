/*
 * Holds playback settings, a URL and a looping flag, that are filled in through the nested
 * Builder. The fields are final and have no setters, so a built config keeps the values the
 * builder had when build was called.
 */
package playback;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * desc   : playback
 */

public class PlayConfig {

    final boolean looping;
    final String url;
    private PlayConfig(Builder builder) {
        TraceWeaver.i(91760);
        url = builder.url;
        looping = builder.looping;
        TraceWeaver.o(91760);
    }

    public boolean isLooping() {
        TraceWeaver.i(91759);
        boolean result = looping;
        TraceWeaver.o(91759);
        return result;
    }

    public String getUrl() {
        TraceWeaver.i(91754);
        String result = url;
        TraceWeaver.o(91754);
        return result;
    }

    /**
     * Collects values in any order. Values never set keep Java defaults, so building without
     * setUrl gives a null URL and looping false.
     */
    public static class Builder {
        private String url;
        private boolean looping;

        public Builder() {
            TraceWeaver.i(91730);
            TraceWeaver.o(91730);
        }

        /**
         * Returns this so that setter calls can be chained.
         */
        public Builder setLooping(boolean looping) {
            TraceWeaver.i(91739);
            this.looping = looping;
            TraceWeaver.o(91739);
            return this;
        }

        public Builder setUrl(String url) {
            TraceWeaver.i(91735);
            this.url = url;
            TraceWeaver.o(91735);
            return this;
        }

        /**
         * Each call creates a new config, so setter calls made later on the builder don't change
         * configs that were already built.
         */
        public PlayConfig build() {
            TraceWeaver.i(91743);
            PlayConfig config = new PlayConfig(this);
            TraceWeaver.o(91743);
            return config;
        }
    }
}
