package logapi;

import android.content.Context;

/**
 * Settings of a log backend: the tag its lines go under, the lowest level written to the console and
 * to the log file (1 verbose .. 5 error, 6 off), and the context it runs in. Made by Builder.build.
 */
public class LogConfig {
    public final Context context;
    public final String tag;
    public final int consoleLevel;
    public final int fileLevel;

    private LogConfig(Builder builder, Context context) {
        this.context = context;
        this.tag = builder.tag;
        this.consoleLevel = builder.logLevel;
        this.fileLevel = builder.fileLevel;
    }

    public static class Builder {
        private String tag = "";
        private int logLevel = 6;
        private int fileLevel = 6;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLogLevel(int level) {
            this.logLevel = level;
            return this;
        }

        public Builder setFileLevel(int level) {
            this.fileLevel = level;
            return this;
        }

        public LogConfig build(Context context) {
            return new LogConfig(this, context);
        }
    }
}
