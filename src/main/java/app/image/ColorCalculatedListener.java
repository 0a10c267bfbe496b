/*
 * Callback for the palette path of ColorImageLoader.loadCategoryDrawable. It first receives the
 * color array, then the gradient drawable built from it.
 */
package app.image;

import android.graphics.drawable.Drawable;

public interface ColorCalculatedListener {
    void onColorCalculated(int[] colors);
    void onDrawableCalculated(Drawable drawable);
}
