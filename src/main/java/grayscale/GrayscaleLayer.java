/*
 * Draws a canvas region gray when the global gray flag is on. saveLayer opens an offscreen layer
 * using a paint with the grayscale filter, and restoreLayer pops it, which composites the drawn
 * content in gray. Calls must be paired, with saveLayer before the drawing and restoreLayer after
 * it.
 */
package grayscale;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * @description GrayscaleLayer
 * 主要用于图层的灰度设置
 */
public class GrayscaleLayer {

   private final Paint paint;
    /**
     * 灰度需要判断的config的key
     */
   private final String configKey;



    public GrayscaleLayer(String configKey) {
        TraceWeaver.i(129161);
        // The paint and its filter are built once per layer object and reused for every save.
        paint = new Paint();
        this.configKey = configKey;
        paint.setColorFilter(GrayscaleFilter.createGrayFilter());
        TraceWeaver.o(129161);
    }

    public void restoreLayer(Canvas canvas) {
        TraceWeaver.i(129172);
        // Restores only under the same flag check as saveLayer, so it pops only a layer that
        // saveLayer pushed.
        if (GrayscaleFilter.getInstance().isEnabled(configKey)) {
            canvas.restore();
        }
        TraceWeaver.o(129172);
    }

    public void saveLayer(Canvas canvas) {
        TraceWeaver.i(129166);
        if (GrayscaleFilter.getInstance().isEnabled(configKey)) {
            // Null bounds make the layer cover the whole current clip.
            canvas.saveLayer(null, paint, Canvas.ALL_SAVE_FLAG);
        }
        TraceWeaver.o(129166);
    }
}
