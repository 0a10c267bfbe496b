package com.dalreren.perftest.memoryleak.capture;

import java.io.File;

/**
 * A heap dump taken for a leaked object: the hprof file and the key of the watched reference.
 */
public class HeapDumpBean {
    private final File hprofFile;
    private final String referenceKey;

    public HeapDumpBean(File hprofFile, String referenceKey) {
        this.hprofFile = hprofFile;
        this.referenceKey = referenceKey;
    }

    public File getHprofFile() {
        return hprofFile;
    }

    public String getReferenceKey() {
        return referenceKey;
    }
}
