/*
 * Glide model loader that accepts path strings under the external storage root and streams them
 * through a file Uri and a ContentResolver. Glide asks handles() first and then buildLoadData,
 * which wraps the path in a StreamLocalUriFetcher. The nested factory creates each loader and sets
 * its resolver from the factory's Context. A loader built without setResolver passes a null
 * resolver to the fetcher, so setResolver must run before buildLoadData.
 */
package loader;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import com.dalreren.perftest.trace.TraceWeaver;

import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.io.InputStream;

public class LocalUriLoader implements ModelLoader<String, InputStream> {
    /**
     * Read once when the class loads, so a later change of the storage directory is not seen by
     * handles().
     */
    private static final String externalRoot;
    private ContentResolver resolver;

    static {
        TraceWeaver.i(97367);
        externalRoot = Environment.getExternalStorageDirectory().toString();
        TraceWeaver.o(97367);
    }

    public void setResolver(ContentResolver resolver) {
        TraceWeaver.i(97358);

        this.resolver = resolver;

        TraceWeaver.o(97358);

    }

    public LocalUriLoader() {
        TraceWeaver.i(97357);
        TraceWeaver.o(97357);
    }

    /**
     * Converts the String path to a file Uri.
     *
     * @param path The local file path.
     */
    private static Uri toFileUri(String path) {
        TraceWeaver.i(97363);

        Uri fileUri = Uri.fromFile(new File(path));

        TraceWeaver.o(97363);

        return fileUri;
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull String model, int width, int height,
                                               @NonNull Options options) {
        TraceWeaver.i(97359);

        // The cache key is the path string itself, so two loads of the same path share a key even
        // if the file changed on disk in between.
        LoadData loadData = new LoadData<>(new ObjectKey(model),
                new StreamLocalUriFetcher(resolver, toFileUri(model)));

        TraceWeaver.o(97359);

        return loadData;
    }

    @Override
    public boolean handles(@NonNull String model) {
        TraceWeaver.i(97361);

        // A plain prefix test: with a root of "/storage/emulated/0",
        // "/storage/emulated/0/DCIM/a.jpg" is accepted, while an empty string or a relative path
        // is rejected.
        boolean handle = !TextUtils.isEmpty(model) && model.startsWith(externalRoot);

        TraceWeaver.o(97361);

        return handle;
    }

    public static class LocalUriLoaderFactory implements ModelLoaderFactory<String, InputStream> {
        private Context context;

        public LocalUriLoaderFactory(Context context) {
            TraceWeaver.i(97341);

            this.context = context;

            TraceWeaver.o(97341);

        }

        @NonNull
        @Override
        public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            TraceWeaver.i(97344);

            LocalUriLoader loader = new LocalUriLoader();
            // Each build call makes a fresh loader, and every loader gets the resolver of the one
            // Context this factory holds.
            loader.setResolver(context.getContentResolver());

            TraceWeaver.o(97344);

            return loader;
        }

        @Override
        public void teardown() {
            // The factory holds nothing to release.
        }
    }
}
