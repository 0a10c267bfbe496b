package app.splash;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import imageloader.DisplayOptions;
import imageloader.GlideImageLoader;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashImageLoaderTest {

    @Test
    public void splashPictureIsLoadedAheadAndAMissingUrlGivesNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "splash.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GlideImageLoader loader = new GlideImageLoader(app);
        DisplayOptions options = new DisplayOptions.Builder().setCacheInMemory(false).setCacheOnDisk(false).build();

        ExecutorService worker = Executors.newSingleThreadExecutor();
        Future<Object> loaded = worker.submit(() ->
                SplashImageLoader.instance.loadImage(loader, options, Uri.fromFile(picture).toString(), false));
        long deadline = System.currentTimeMillis() + 10000;
        while (!loaded.isDone() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(loaded.get(1, TimeUnit.SECONDS) instanceof Drawable);
        assertNull(SplashImageLoader.instance.loadImage(loader, options, null, false));
        worker.shutdown();
    }
}
