/*
 * Shared stateless transform that scales an image and shifts it so the focus point sits as near
 * the centre of the view rect as the image edges allow.
 */
package app.view2;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.dalreren.perftest.trace.TraceWeaver;

/*
 * 给定裁剪焦点和尺寸，将新的缩放及位移值更新到矩阵中
 */
class FocusCropTransform extends BaseTransform {
    public static final Transform INSTANCE;

    static {
        TraceWeaver.i(51804);
        INSTANCE = new FocusCropTransform();
        TraceWeaver.o(51804);
    }

    private FocusCropTransform() {
        TraceWeaver.i(51794);
        TraceWeaver.o(51794);
    }

    @Override
    public void transform(
            Matrix m,
            Rect imageRect,
            int imageWidth,
            int imageHeight,
            float focusX,
            float focusY,
            float lastScale,
            float newScale
    ) {
        TraceWeaver.i(51797);
        float newX = 0;
        float newY = 0;

        // Only when zooming in is newScale adopted; otherwise the old scale is kept and only the
        // vertical offset is recomputed.
        if (newScale > lastScale) { // scale fit x
            // Clamped between 0 and rect width minus scaled width; e.g. rect 100, image 200, scale
            // 1, focusX 0.5 gives min(50 - 100, 0) = -50, then max(-50, -100) = -50.
            float offset = Math.max(
                Math.min(imageRect.width() * 0.5f - imageWidth * newScale * focusX, 0f),
                imageRect.width() - imageWidth * newScale
            );
            newX = imageRect.left + offset;
            newY = imageRect.top;
            lastScale = newScale;

        } else { // scale fit y
            newX = imageRect.left;

            // Same clamp vertically with the kept scale, so when the scaled image is taller than
            // the rect its edges never move inside it.
            float offset =
                Math.max(
                    Math.min(imageRect.height() * 0.5f - imageHeight * lastScale * focusY, 0f),
                    imageRect.height() - imageHeight * lastScale
                );
            newY = imageRect.top + offset;
        }

        /*
         * 图片view矩阵变换：先缩放，再位移
         */
        m.setScale(lastScale, lastScale);
        // Adds 0.5 and truncates to whole pixels, which rounds non-negative positions to the
        // nearest pixel.
        m.postTranslate((int) (newX + 0.5f), (int) (newY + 0.5f));
        TraceWeaver.o(51797);
    }

    @Override
    public String toString() {
        TraceWeaver.i(51801);
        TraceWeaver.o(51801);
        return "focus_crop";
    }
}
