/*
 * Mutable settings object handed to DownloadClient.init2 and on to DownloadQuery; each setter
 * returns this so calls can be chained. The constructor sets notifiable and resumable to true,
 * silent to false, maxThreads to 2 and extraInfo to null, while key and secret start as null.
 * DownloadQuery checks key and secret before every query. Nothing in this class assigns channel,
 * so getChannel returns null.
 */
package app.download;

import com.dalreren.perftest.trace.TraceWeaver;

public class DownloadConfig {
    /**
     * Goes with the secret on each request; DownloadQuery will not query while either is null or
     * empty.
     */
    private String key;
    private String secret;
    private String channel;
    private boolean notifiable;
    /**
     * No range check: 0, negative or very large values are stored as given.
     */
    private int maxThreads;
    private String extraInfo;
    private boolean resumable;
    private boolean silent;

    /**
     * Only these five fields get defaults; key, secret and channel keep Java's null.
     */
    public DownloadConfig() {
        TraceWeaver.i(34433);
        this.notifiable = true;
        this.maxThreads = 2;
        this.extraInfo = null;
        this.resumable = true;
        this.silent = false;
        TraceWeaver.o(34433);
    }

    /**
     * Like every setter here, overwrites the field and returns this.
     */
    public DownloadConfig setSilent(boolean silent) {
        TraceWeaver.i(34442);
        this.silent = silent;
        TraceWeaver.o(34442);
        return this;
    }

    public boolean isSilent() {
        TraceWeaver.i(34444);
        boolean silent = this.silent;
        TraceWeaver.o(34444);
        return silent;
    }

    public DownloadConfig setNotifiable(boolean notifiable) {
        TraceWeaver.i(34464);
        this.notifiable = notifiable;
        TraceWeaver.o(34464);
        return this;
    }

    public DownloadConfig setResumable(boolean resumable) {
        TraceWeaver.i(34437);
        this.resumable = resumable;
        TraceWeaver.o(34437);
        return this;
    }

    public boolean isNotifiable() {
        TraceWeaver.i(34463);
        boolean notifiable = this.notifiable;
        TraceWeaver.o(34463);
        return notifiable;
    }

    public boolean isResumable() {
        TraceWeaver.i(34440);
        boolean resumable = this.resumable;
        TraceWeaver.o(34440);
        return resumable;
    }

    /**
     * Stored unchecked; an empty key is caught only later, when DownloadQuery validates it.
     */
    public DownloadConfig setKey(String key) {
        TraceWeaver.i(34451);
        this.key = key;
        TraceWeaver.o(34451);
        return this;
    }

    /**
     * Accepts any int without validation.
     */
    public DownloadConfig setMaxThreads(int maxThreads) {
        TraceWeaver.i(34466);
        this.maxThreads = maxThreads;
        TraceWeaver.o(34466);
        return this;
    }

    public DownloadConfig setExtraInfo(String extraInfo) {
        TraceWeaver.i(34469);
        this.extraInfo = extraInfo;
        TraceWeaver.o(34469);
        return this;
    }

    /**
     * Stored unchecked; DownloadQuery masks a non-empty secret as *** in its error log.
     */
    public DownloadConfig setSecret(String secret) {
        TraceWeaver.i(34457);
        this.secret = secret;
        TraceWeaver.o(34457);
        return this;
    }

    public String getChannel() {
        TraceWeaver.i(34459);
        String channel = this.channel;
        TraceWeaver.o(34459);
        return channel;
    }

    public String getKey() {
        TraceWeaver.i(34448);
        String key = this.key;
        TraceWeaver.o(34448);
        return key;
    }

    public int getMaxThreads() {
        TraceWeaver.i(34465);
        int maxThreads = this.maxThreads;
        TraceWeaver.o(34465);
        return maxThreads;
    }

    public String getExtraInfo() {
        TraceWeaver.i(34467);
        String extraInfo = this.extraInfo;
        TraceWeaver.o(34467);
        return extraInfo;
    }

    public String getSecret() {
        TraceWeaver.i(34453);
        String secret = this.secret;
        TraceWeaver.o(34453);
        return secret;
    }
}
