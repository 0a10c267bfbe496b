package app.glide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ImageFileCheckerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void imageFilePassesAndOtherFileIsRejectedOnceParsersAreSet() throws Exception {
        File png = folder.newFile("cover.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File text = folder.newFile("notes.txt");
        Files.write(text.toPath(), "not an image at all".getBytes(StandardCharsets.UTF_8));

        ImageFileChecker.setImageHeaderParsers(Collections.singletonList(new DefaultImageHeaderParser()));
        try {
            assertTrue(ImageFileChecker.isImageFile(png));
            assertFalse(ImageFileChecker.isImageFile(text));
        } finally {
            ImageFileChecker.setImageHeaderParsers(null);
        }
    }
}
