package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.oplus.play.middleware.comp.common.app.TestSetup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import app.glide.ImageLoadingListener;

@RunWith(RobolectricTestRunner.class)
public class ColorImageLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void displayImageWithCallbackShowsTheCoverAndReportsItsBitmap() throws Exception {
        File cover = folder.newFile("cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(40, 30));
        final Bitmap[] loaded = new Bitmap[1];
        ColorImageLoader.displayImageWithCallback(imageView, "file://" + cover.getAbsolutePath(),
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri) {
                    }

                    @Override
                    public boolean onLoadingFailed(String imageUri, Exception exception) {
                        return false;
                    }

                    @Override
                    public boolean onLoadingComplete(String imageUri, Bitmap bitmap) {
                        loaded[0] = bitmap;
                        return false;
                    }
                });
        TestSetup.await(() -> loaded[0] != null);
        assertNotNull(loaded[0]);
        assertTrue(imageView.getDrawable() != null);
    }

    @Test
    public void aCategoryCoverWithAHueBetweenWholeDegreesTakesItsBandsColor() {
        Bitmap cover = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        cover.eraseColor(Color.rgb(255, 88, 0)); // hue 20.7: the orange band
        assertEquals(0xFFEF8844, CategoryColorCache.getInstance().loadCategoryColor("orange-cover", cover));
    }
}
