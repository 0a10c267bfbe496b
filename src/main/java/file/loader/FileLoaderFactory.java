/*
 * Decoder that passes a File through as its own resource. buildLoadData wraps the given file in a
 * new FileFetcher without reading it. The width, height and options have no effect on the result.
 */
package file.loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.File;

import load.Options;
import load.ResourceDecoder;

public class FileLoaderFactory implements ResourceDecoder<File, File> {
    public FileLoaderFactory() {
        TraceWeaver.i(26955);
        TraceWeaver.o(26955);
    }

    @Override
    public Resource<File> buildLoadData(@NonNull File file, int width, int height, @NonNull Options options) {
        TraceWeaver.i(26963);
        FileFetcher fileFetcher = new FileFetcher(file);
        TraceWeaver.o(26963);
        return fileFetcher;
    }

    @Override
    public boolean handles(@NonNull File file, @NonNull Options options) {
        TraceWeaver.i(26959);
        TraceWeaver.o(26959);
        // No file or options are rejected, so this decoder accepts every File input.
        return true;
    }
}
