/*
 * Keeps one process-wide map from a ResumeState key to the last SingleVideoCardItem stored for it.
 * The map is reached through the lazily created singleton returned by getInstance. Callers store
 * an item with setLastVideoCardItem, read it back with getLastVideoCardItem and drop it with
 * clearCache. Each of these three methods returns early on a null key.
 */
package com.nearme.play.card.impl.config;

import listener.ResumeState;

import com.nearme.play.card.impl.item.SingleVideoCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.concurrent.ConcurrentHashMap;

public class VideoCardCache {
    /**
     * Set in the static block to the class's simple name, "VideoCardCache".
     */
    public static final String TAG;

    /**
     * volatile so that a thread seeing a non-null value in the unlocked check of getInstance also
     * sees the fully constructed object.
     */
    private static volatile VideoCardCache sInstance;
    private final ConcurrentHashMap<ResumeState, SingleVideoCardItem> mVideoCardItemMap;

    static {
        TraceWeaver.i(121480);
        TAG = VideoCardCache.class.getSimpleName();
        sInstance = null;
        TraceWeaver.o(121480);
    }

    private VideoCardCache() {
        TraceWeaver.i(121457);
        mVideoCardItemMap = new ConcurrentHashMap<>();
        TraceWeaver.o(121457);
    }

    public static VideoCardCache getInstance() {
        TraceWeaver.i(121449);
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check under the class lock stops two racing threads from each creating one.
        if (sInstance == null) {
            try {
                synchronized (VideoCardCache.class) {
                    if (sInstance == null) {
                        sInstance = new VideoCardCache();
                    }
                }
            } catch (Throwable e) {
                // The trace exit call is made before rethrowing, so the trace entry above is
                // closed even when creation fails.
                TraceWeaver.o(121449);
                throw e;
            }
        }
        VideoCardCache videoCardCache = sInstance;
        TraceWeaver.o(121449);
        return videoCardCache;
    }

    public void clearCache(ResumeState resumeState) {
        TraceWeaver.i(121474);
        // ConcurrentHashMap rejects null keys, so a null state is a no-op here and in the two
        // methods below instead of throwing.
        if (resumeState == null) {
            TraceWeaver.o(121474);
            return;
        }
        mVideoCardItemMap.remove(resumeState);
        TraceWeaver.o(121474);
    }

    public SingleVideoCardItem getLastVideoCardItem(ResumeState resumeState) {
        TraceWeaver.i(121461);
        if (resumeState == null) {
            TraceWeaver.o(121461);
            return null;
        }
        SingleVideoCardItem video = mVideoCardItemMap.get(resumeState);
        TraceWeaver.o(121461);
        return video;
    }

    public void setLastVideoCardItem(ResumeState resumeState, SingleVideoCardItem videoItem) {
        TraceWeaver.i(121468);
        if (resumeState == null) {
            TraceWeaver.o(121468);
            return;
        }
        // ConcurrentHashMap also rejects null values, so videoItem must be non-null. Storing under
        // a key already present replaces the earlier item, matched by the key's equals and
        // hashCode.
        mVideoCardItemMap.put(resumeState, videoItem);
        TraceWeaver.o(121468);
    }

}
