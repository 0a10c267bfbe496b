package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadRouterTest {

    @Test
    public void aLargePictureIsDecodedScaledDownTowardsTheWantedSize() {
        Bitmap big = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        big.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        big.compress(Bitmap.CompressFormat.PNG, 100, png);

        Bitmap small = DownloadRouter.decodeStream(new ByteArrayInputStream(png.toByteArray()), 200, 200);
        assertEquals(266, small.getWidth());
        assertEquals(200, small.getHeight());

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.outWidth = 4000;
        bounds.outHeight = 3000;
        assertEquals(3, DownloadRouter.calculateInSampleSize(bounds, 1000, 1000));
        assertEquals(1, DownloadRouter.calculateInSampleSize(bounds, 0, 1000));
    }

    @Test
    public void aPhotoIsCompressedUntilItFitsOrTheQualityFloorIsReached() {
        Bitmap noise = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        java.util.Random random = new java.util.Random(1);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                noise.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
            }
        }
        HashMap<String, Integer> result = new HashMap<>();
        byte[] jpeg = DownloadRouter.compressToSize(noise, 1, result);
        assertEquals(Integer.valueOf(70), result.get("quality"));
        assertTrue(jpeg.length > 0);

        byte[] roomy = DownloadRouter.compressToSize(noise, Long.MAX_VALUE, result);
        assertEquals(Integer.valueOf(100), result.get("quality"));
        assertTrue(roomy.length > jpeg.length);
    }
}
