package com.nearme.play.feature.gray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.stat2.ExposureReporterTest;

/** The grey frame draws its content through a colourless layer while the config greys the pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class GreyscaleFrameLayoutTest {

    /** Records the layer paints and restores the frame asks for. */
    static class RecordingCanvas extends Canvas {
        Paint layerPaint;
        int layers;
        int restores;

        RecordingCanvas() {
            super(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        }

        @Override
        public int saveLayer(RectF bounds, Paint paint, int saveFlags) {
            layers++;
            layerPaint = paint;
            return super.saveLayer(bounds, paint, saveFlags);
        }

        @Override
        public void restore() {
            restores++;
            super.restore();
        }
    }

    @After
    public void tearDown() throws Exception {
        CommonConfigUtil.applyWhiteListConfig(new JSONObject(), true);
    }

    private static RecordingCanvas draw() {
        GreyscaleFrameLayout frame = new GreyscaleFrameLayout(RuntimeEnvironment.getApplication());
        frame.layout(0, 0, 10, 10);
        RecordingCanvas canvas = new RecordingCanvas();
        frame.draw(canvas);
        return canvas;
    }

    @Test
    public void pagesAreGreyedOnlyWhileTheConfigSaysSo() throws Exception {
        CommonConfigUtil.applyWhiteListConfig(new JSONObject().put("is_gray_page", "1"), true);
        RecordingCanvas grey = draw();
        // the whole view and its children each go through a layer, and each layer is restored
        assertEquals(2, grey.layers);
        assertEquals(2, grey.restores);
        assertNotNull(grey.layerPaint.getColorFilter());

        CommonConfigUtil.applyWhiteListConfig(new JSONObject().put("is_gray_page", "0"), true);
        RecordingCanvas plain = draw();
        assertEquals(0, plain.layers);
        assertNull(plain.layerPaint);
    }
}
