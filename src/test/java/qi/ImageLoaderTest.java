package qi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.oplus.play.middleware.comp.common.app.TestSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    private static String redPng(Context context) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(context.getCacheDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        TestSetup.await(done);
    }

    @Test
    public void loadsTheImageIntoTheView() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageView view = new ImageView(context);
        view.layout(0, 0, 8, 8);
        ImageLoader.load(view, redPng(context));
        waitFor(() -> view.getDrawable() != null);
        assertNotNull(view.getDrawable());
    }

    @Test
    public void colourOfTheImageReachesTheListener() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AtomicInteger colour = new AtomicInteger(0);
        ImageLoader.getColorFromImage(context, redPng(context), "", 8, 8, colour::set);
        waitFor(() -> colour.get() != 0);
        assertEquals(Color.RED, colour.get());
    }

    @Test
    public void defaultColourWhenTheImageIsMissing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AtomicInteger colour = new AtomicInteger(0);
        ImageLoader.getColorFromImage(context, "/no/such/file.png", "#00ff00", 8, 8, colour::set);
        waitFor(() -> colour.get() != 0);
        assertEquals(Color.GREEN, colour.get());
    }
}
