/*
 * Provides two shared charsets and two file helpers: one closes a Closeable and discards checked
 * failures, and one deletes everything inside a directory tree.
 */
package app.io;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

final class IoUtils {
    static final Charset US_ASCII;
    static final Charset UTF_8;

    static {
        TraceWeaver.i(14765);
        US_ASCII = Charset.forName("US-ASCII");
        UTF_8 = Charset.forName("UTF-8");
        TraceWeaver.o(14765);
    }

    /**
     * A null argument is ignored. A RuntimeException thrown by close is rethrown, and any other
     * Exception, such as an IOException, is discarded.
     */
    static void closeQuietly(Closeable closeable) {
        TraceWeaver.i(14757);
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                TraceWeaver.o(14757);
                throw e;
            } catch (Exception e) {
            }
        }
        TraceWeaver.o(14757);
    }

    /**
     * Deletes the whole contents of file depth first but leaves file itself in place. It throws if
     * listFiles returns null, which happens when file is not a directory or cannot be read. It
     * also throws at the first child that fails to delete, and children removed before that
     * failure stay deleted.
     */
    static void deleteContents(File file) throws IOException {
        TraceWeaver.i(14749);
        File[] files = file.listFiles();
        if (files != null) {
            int length = files.length;
            int i = 0;
            while (i < length) {
                File child = files[i];
                // A subdirectory is emptied first because File.delete fails on a directory that
                // still has entries.
                if (child.isDirectory()) {
                    deleteContents(child);
                }
                // The index advances only after a successful delete. A failed delete throws, so
                // the loop never retries the same child.
                if (child.delete()) {
                    i++;
                } else {
                    IOException deleteException = new IOException("failed to delete file: " + child);
                    TraceWeaver.o(14749);
                    throw deleteException;
                }
            }
            TraceWeaver.o(14749);
            return;
        }
        IOException readException = new IOException("not a readable directory: " + file);
        TraceWeaver.o(14749);
        throw readException;
    }
}
