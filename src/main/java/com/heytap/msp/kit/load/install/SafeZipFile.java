/*
 * Opens a zip archive whose entries() enumeration rejects entry names containing "../" or "./" by
 * throwing SecurityException. The check runs lazily in nextElement, so entries before a rejected
 * one are handed out normally and iteration stops at the first bad name. Because "../" contains
 * "./", the second test alone already catches both.
 */
package com.heytap.msp.kit.load.install;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SafeZipFile extends ZipFile {

    /**
     * Declared with a raw Enumeration type, so nextElement returns Object and callers must cast
     * each element to ZipEntry.
     */
    public static class SafeEntryEnumeration implements Enumeration {
        public final Enumeration<? extends ZipEntry> delegate;

        public SafeEntryEnumeration(Enumeration<? extends ZipEntry> enumeration) {
            TraceWeaver.i(57858);
            this.delegate = enumeration;
            TraceWeaver.o(57858);
        }

        @Override // java.util.Enumeration
        public boolean hasMoreElements() {
            TraceWeaver.i(57862);
            boolean hasMoreElements = this.delegate.hasMoreElements();
            TraceWeaver.o(57862);
            return hasMoreElements;
        }

        @Override // java.util.Enumeration
        public Object nextElement() {
            String name;
            TraceWeaver.i(57865);
            ZipEntry nextElement = this.delegate.nextElement();
            // A null entry, or an entry with a null name, is returned without any check.
            if (nextElement != null && (name = nextElement.getName()) != null && (name.contains("../") || name.contains("./"))) {
                SecurityException securityException = new SecurityException("illegal path: " + nextElement.getName());
                TraceWeaver.o(57865);
                throw securityException;
            }
            TraceWeaver.o(57865);
            return nextElement;
        }
    }

    public SafeZipFile(String name) throws IOException {
        // The superclass constructor has to run first, so the trace call comes after the archive
        // is already open.
        super(name);
        TraceWeaver.i(57878);
        TraceWeaver.o(57878);
    }

    @Override // java.util.zip.ZipFile
    public Enumeration<? extends ZipEntry> entries() {
        TraceWeaver.i(57881);
        SafeEntryEnumeration safeEntryEnumeration = new SafeEntryEnumeration(super.entries());
        TraceWeaver.o(57881);
        return safeEntryEnumeration;
    }
}
