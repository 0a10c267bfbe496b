package com.dalreren.perftest.trace.core;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The method trace's position marks: maskIndex records a named point of the trace (such as the
 * start of application creation) in order, so later marks compare with earlier ones.
 */
public class AppMethodBeat {

    private static final AppMethodBeat sInstance = new AppMethodBeat();

    private final AtomicInteger markCount = new AtomicInteger();

    private AppMethodBeat() {
    }

    public static AppMethodBeat getInstance() {
        return sInstance;
    }

    public IndexRecord maskIndex(String source) {
        IndexRecord record = new IndexRecord(markCount.getAndIncrement());
        record.source = source;
        return record;
    }

    /**
     * A mark in the trace; one made with no index stands for "not marked yet".
     */
    public static final class IndexRecord {
        public int index;
        public boolean isValid;
        public String source;

        public IndexRecord() {
            this.isValid = false;
        }

        public IndexRecord(int index) {
            this.index = index;
            this.isValid = true;
        }
    }
}
