package app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.oplus.play.middleware.imagepicker.imagepicker.vo.ImageItem;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PickerOption;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PickerResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.stat2.ExposureReporterTest;

/** The chat's picked images are copied as JPEGs into the cache before they are sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class ImageCompressorTest {

    @Test
    public void aPickedImageIsCopiedAsAJpegIntoTheCacheAndTheResultPointsAtTheCopy() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem("photo.jpg", Uri.fromFile(picked).toString(), picked.length(), 40, 30,
                "image/png", 0L);
        PickerResult result = new PickerResult(PickerOption.multipleMode(9));
        result.addSelected(item);

        CountDownLatch finished = new CountDownLatch(1);
        AtomicReference<PickerResult> answered = new AtomicReference<>();
        ImageCompressor.compressSelected(result, pickerResult -> {
            answered.set(pickerResult);
            finished.countDown();
        });

        assertTrue(finished.await(10, TimeUnit.SECONDS));
        String copy = answered.get().getSelectedImage().get(0).path;
        assertEquals(ImageCompressor.cachePath("photo.jpg"), copy);
        Bitmap stored = BitmapFactory.decodeFile(copy);
        assertNotNull(stored);
        assertEquals(40, stored.getWidth());
    }
}
