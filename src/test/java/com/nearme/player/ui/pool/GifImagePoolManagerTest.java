package com.nearme.player.ui.pool;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifImagePoolManagerTest {

    // a 1x1 GIF
    private static final byte[] GIF = {
            0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 0x01, 0x00, 0x01, 0x00, (byte) 0x80, 0x00, 0x00,
            0x00, 0x00, 0x00, (byte) 0xff, (byte) 0xff, (byte) 0xff, 0x21, (byte) 0xf9, 0x04, 0x01,
            0x00, 0x00, 0x00, 0x00, 0x2c, 0x00, 0x00, 0x00, 0x00, 0x01, 0x00, 0x01, 0x00, 0x00,
            0x02, 0x02, 0x44, 0x01, 0x00, 0x3b};

    @After
    public void destroyPool() {
        GifImagePoolManager.Companion.getInstance().destroy();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void stoppingAllGifsShowsTheCoverInTheCoverView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File gif = new File(app.getCacheDir(), "card.gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            out.write(GIF);
        }
        File cover = new File(app.getCacheDir(), "cover.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(cover)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView gifView = new ImageView(app);
        ImageView coverView = new ImageView(app);
        GifImagePoolManager manager = GifImagePoolManager.Companion.getInstance();
        final GifImagePoolManager.GifConfig[] loaded = new GifImagePoolManager.GifConfig[1];
        final boolean[] called = new boolean[1];

        manager.loadAsync(app, "card", Uri.fromFile(gif).toString(), Uri.fromFile(cover).toString(),
                gifView, coverView, config -> {
                    loaded[0] = config;
                    called[0] = true;
                });
        waitFor(() -> called[0]);
        assertNotNull(loaded[0]);

        manager.stopAll(null);
        waitFor(() -> coverView.getDrawable() != null || gifView.getDrawable() != null);

        assertNotNull(coverView.getDrawable());
        assertEquals(View.VISIBLE, coverView.getVisibility());
        assertEquals(View.GONE, gifView.getVisibility());
    }
}
