/*
 * Model loader for strings that start with "http" in any letter case; for those it builds a UrlKey
 * cache key and a StreamFetcher that downloads the URL. The constructor is private, so loaders
 * come only from the nested factory, which needs no arguments and creates a new loader on each
 * build call.
 */
package loader;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import load.Options;

import com.dalreren.perftest.trace.TraceWeaver;

import modelloader.ModelLoader;
import modelloader.ModelLoaderFactory;
import modelloader.MultiModelLoaderFactory;
import signature.UrlKey;

import java.io.InputStream;
import java.util.Locale;

public class RemoteUrlLoader implements ModelLoader<String, InputStream> {

    private RemoteUrlLoader() {
        TraceWeaver.i(97466);

        TraceWeaver.o(97466);

    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull String model, int width, int height,
                                               @NonNull Options options) {
        TraceWeaver.i(97469);

        // The UrlKey and the fetcher are both built from the same untouched model string;
        // lowercasing is applied only in handles().
        LoadData loadData = new LoadData<>(new UrlKey(model),
                new StreamFetcher(model));

        TraceWeaver.o(97469);

        return loadData;
    }

    @Override
    public boolean handles(@NonNull String model) {
        TraceWeaver.i(97472);

        boolean handle = !TextUtils.isEmpty(model) && model.toLowerCase(Locale.US).startsWith("http");

        TraceWeaver.o(97472);

        return handle;
    }

    public static class RemoteUrlLoaderFactory implements ModelLoaderFactory<String, InputStream> {
        public RemoteUrlLoaderFactory() {
            TraceWeaver.i(97433);

            TraceWeaver.o(97433);

        }

        @NonNull
        @Override
        public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            TraceWeaver.i(97436);

            RemoteUrlLoader loader = new RemoteUrlLoader();

            TraceWeaver.o(97436);

            return loader;
        }
    }
}
