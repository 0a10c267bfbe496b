/*
 * Resource that holds a File as it is; FileLoaderFactory creates one per decode.
 */
package file.loader;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.File;

import resource.SimpleResource;

public class FileFetcher extends SimpleResource<File> {
    public FileFetcher(File file) {
        super(file);
        TraceWeaver.i(26973);
        TraceWeaver.o(26973);
    }
}
