package loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LocalUriLoaderTest {

    @Test
    public void pathUnderExternalStorageIsHandledAndFetchedAsAStream() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(Environment.getExternalStorageDirectory(), "cover.png");
        file.getParentFile().mkdirs();
        byte[] bytes = {1, 2, 3, 4};
        Files.write(file.toPath(), bytes);
        ModelLoader<String, InputStream> loader = new LocalUriLoader.LocalUriLoaderFactory(context).build(null);

        assertTrue(loader.handles(file.getPath()));
        assertFalse(loader.handles("https://example.invalid/cover.png"));

        AtomicReference<byte[]> read = new AtomicReference<>();
        loader.buildLoadData(file.getPath(), 0, 0, new Options()).fetcher.loadData(Priority.NORMAL,
                new DataFetcher.DataCallback<InputStream>() {
                    @Override
                    public void onDataReady(InputStream data) {
                        try {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            int b;
                            while ((b = data.read()) != -1) {
                                out.write(b);
                            }
                            read.set(out.toByteArray());
                        } catch (Exception e) {
                            throw new AssertionError(e);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                        throw new AssertionError(e);
                    }
                });
        assertArrayEquals(bytes, read.get());
    }
}
